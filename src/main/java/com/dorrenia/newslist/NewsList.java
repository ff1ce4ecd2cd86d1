/*
 * Builds the news list screen from one inflated layout. The screen holds a horizontal subcategory
 * strip, a ViewPager of news pages and an index bar showing the page number and count, plus a
 * spinner and a no-network image exposed through getters. setNewsList sizes the strip, the index
 * bar and the pager to share the screen height, then passes the same list to HLVAdapter and
 * HLVItemClickListener. setCategory must run before setNewsList, because the listener's pager
 * setup reads the names it stores. Tapping the instance view records the current category in
 * UserRecord and hides that view.
 */
package com.dorrenia.newslist;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.SortNewsVO;
import com.dorrenia.file.UserRecord;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;

public class NewsList {
	private RelativeLayout mNewsListLayout, mNewsList, mHLVParent, mIndexParent, mInstance;
	private HorizontalListView mSubCategoryHLV;
	private ImageView mNoNetwork;
	private ProgressBar mProgressBar;
	private ViewPager mNewsPager;
	private TextView mPageindex, mPageCount;
	private HLVAdapter mHLVAdapter = new HLVAdapter();
	private HLVItemClickListener mHLVListener = new HLVItemClickListener();
	/**
	 * Static, so every NewsList shares this value and each init or setNewsList overwrites it.
	 * mIndexBaseHeight keeps this instance's own starting height.
	 */
	private static int INDEX_HIGHT;
	private int mIndexBaseHeight;
	private String CurCName="";
	
	public 	NewsList(){
		init();
	}
	
	public ImageView getNoNetWorkImg(){
		return mNoNetwork;
	}
	public ProgressBar getProgressBar(){
		return mProgressBar;
	}
	
	public RelativeLayout getNewsListLayout(){
		return mNewsList;
	}
	
	public RelativeLayout getLayout(){
		return mNewsListLayout;
	}
	
	public void setCategory(String cname, String ename, String color){
		CurCName = cname;
		
		mHLVListener.setCategory(cname, ename, color);
		
		ArrayList<String> mRecord = UserRecord.getInstance().getUserRecord();
		// The instance view is shown only while cname is absent from the user's record list.
		if(mRecord.indexOf(cname) < 0){
			mInstance.setVisibility(View.VISIBLE);
		}else{ 
			mInstance.setVisibility(View.GONE);
		}
		
	}
	
	public void setNewsList(ArrayList<SortNewsVO> newslist){
		RelativeLayout.LayoutParams HLVParentParams;
		// Each call starts from the base height, so repeated calls do not keep adding 70.
		INDEX_HIGHT = mIndexBaseHeight;
		
		// A single entry with an empty name stands for a category without subcategories, so the
		// strip collapses to zero height.
		if(newslist.size() == 1 && newslist.get(0).getName().equals("")){
			//hide hlv list
			
			HLVParentParams = (RelativeLayout.LayoutParams)mHLVParent.getLayoutParams();
			HLVParentParams.height = 0;
			mHLVParent.setLayoutParams(HLVParentParams);
			mHLVParent.setVisibility(View.GONE);
			
			
			// The 70 the strip gave up is added to the index bar, on top of the layout's own
			// height, which every call starts from.
			INDEX_HIGHT = INDEX_HIGHT + 70;
			RelativeLayout.LayoutParams IndexParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					INDEX_HIGHT
					);
			IndexParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			IndexParams.addRule(RelativeLayout.BELOW , R.id.news_viewPager);
			mIndexParent.setLayoutParams(IndexParams);
			
			
		}else{
			HLVParentParams = (RelativeLayout.LayoutParams)mHLVParent.getLayoutParams();
			// 70dp converted to pixels. For example, at density 2.0 this is 140px.
			HLVParentParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, CtiZacker.getInstance().getApplicationContext().getResources().getDisplayMetrics());
			HLVParentParams.addRule(RelativeLayout.BELOW, R.id.index);
			mHLVParent.setLayoutParams(HLVParentParams);
			mHLVParent.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams IndexParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					INDEX_HIGHT
					);
			IndexParams.addRule(RelativeLayout.BELOW , R.id.news_viewPager);
			
			mIndexParent.setLayoutParams(IndexParams);	
			mIndexParent.getLayoutParams().height = INDEX_HIGHT;

		}
		
		// The pager gets the height left over. For example, a 1200px screen minus a 140px strip
		// and a 100px index bar leaves 1000px. In the collapsed case the strip contributes 0.
		mNewsPager.getLayoutParams().height = CtiZacker.getScreenHeight(false)- HLVParentParams.height - INDEX_HIGHT;
		
		
		// The adapter receives the list first, which resets the shared selection to 0. The
		// listener calls follow the order it requires.
		mHLVAdapter.setNewsList(newslist);
		mSubCategoryHLV.setAdapter(mHLVAdapter);

		mHLVListener.setNewsList(newslist);
		mHLVListener.setViewPager(mNewsPager);
		mHLVListener.setPagerIndexTV(mPageindex);
		mSubCategoryHLV.setOnItemClickListener(mHLVListener);

		}
	
	private void init(){
		
		mNewsListLayout = (RelativeLayout)  CtiZacker.getInstance().getInflater().inflate(R.layout.news_list_layout, null);
		mNewsList =  (RelativeLayout) mNewsListLayout.findViewById(R.id.news_list);
		mHLVParent = (RelativeLayout) mNewsList.findViewById(R.id.hlv);
		mSubCategoryHLV= (HorizontalListView) mHLVParent.findViewById(R.id.news_subcategory);
		mInstance = (RelativeLayout) mHLVParent.findViewById(R.id.instance);
		mIndexParent = (RelativeLayout) mNewsList.findViewById(R.id.index);
		mPageCount = (TextView) mIndexParent.findViewById(R.id.newspage_count);
		mPageindex = (TextView) mIndexParent.findViewById(R.id.page_index); 
		mNewsPager = (ViewPager) mNewsList.findViewById(R.id.news_viewPager);
		mProgressBar = (ProgressBar) mNewsListLayout.findViewById(R.id.newslist_spinner);
		mNoNetwork = (ImageView) mNewsListLayout.findViewById(R.id.no_network);
		
		// Taken from the inflated layout's params, so this is the height declared in the layout
		// resource.
		INDEX_HIGHT = mIndexParent.getLayoutParams().height;
		mIndexBaseHeight = INDEX_HIGHT;
		
		mNewsPager.setOnTouchListener(
		                new NewsListTouchListener(mNewsListLayout,mNewsPager));
		
		// Handed over at construction because the listener's setNewsList writes the page count
		// before any other setter supplies views.
		mHLVListener.setPageCountTV(mPageCount);
		
		mInstance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CurCName is read at click time, so the most recently set category is the one
				// recorded.
				UserRecord.getInstance().addCategory(CurCName);
				mInstance.setVisibility(View.GONE);
			}
		});
		
	}

}
