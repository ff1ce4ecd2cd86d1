/*
 * Handles taps on the subcategory strip. A tap records the position, restyles the visible rows and
 * swaps the ViewPager to a new NewsPagerAdapter built from that subcategory's news, resetting the
 * page index and the page count. Setup needs this order: setCategory and setPageCountTV, then
 * setNewsList, which writes the page count, then setViewPager and setPagerIndexTV, which both read
 * the first entry. One PageChangeListener is reused across every adapter swap and is given the
 * current category names each time.
 */
package com.dorrenia.newslist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.GTMmap;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.SortNewsVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HLVItemClickListener implements AdapterView.OnItemClickListener{
	private NewsPagerAdapter mPageAdapter;
	private ArrayList<SortNewsVO> mNewsList;
	private ViewPager mViewPager;
	private String mCName, mEName, mColor;
	private TextView mPageIndex, mPageCount;
	
	private PageChangeListener mPageChangeListener = new PageChangeListener();
	private DisplayImageOptions options;

	public void setViewPager(ViewPager viewpager){
		mViewPager = viewpager;
		mViewPager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mPageAdapter = new NewsPagerAdapter(
					mNewsList.get(0).getNewsList(),
					mCName,
					mNewsList.get(0).getName(), 
					mEName,
					mColor,
					mViewPager); 
		
		mPageChangeListener.setCategory(mCName, mNewsList.get(0).getName());
		
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		
	} 

	public void setCategory(String cname, String ename, String color){
		mCName = cname;
		mEName = ename;
		mColor = color;
	}

	public void setNewsList(ArrayList<SortNewsVO> newslist){
		mNewsList = newslist;
		
		BigDecimal newsCount = new BigDecimal(String.valueOf(mNewsList.get(0).getNewsList().size()));
		BigDecimal newsPerPage =  new BigDecimal(String.valueOf(6));
		
		// The page count is the news count divided by 6, rounded up. For example, 13 items give
		// 2.17, shown as "/3", and an empty list gives "/0".
		mPageCount.setText("/" + newsCount.divide(newsPerPage,0,BigDecimal.ROUND_UP).toString());

	}

	public void setPagerIndexTV(TextView pageindex){
		mPageIndex = pageindex;
		mPageChangeListener.setPageIndexTV(mPageIndex);
		mPageIndex.setText("1");
		// A GTMmap is created for the first subcategory here, just as onItemClick creates one for
		// each tapped subcategory.
		new GTMmap(mCName, mNewsList.get(0).getName());
	}
	

	public void setPageCountTV(TextView pageCount){
		mPageCount = pageCount;
	} 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mNewsList != null){
			if(mNewsList.size() > 0){
				
				// Stored first, so that HLVAdapter.getView highlights this position whenever rows
				// are rebound.
				CtiZacker.setHlvCurrPostion(position);
				
				// This resets only the strip's currently attached rows. Rows that are scrolled
				// away get their styling from getView when they are bound again.
				for(int i = 0 ; i < parent.getChildCount() ; i++){
					((TextView)parent.getChildAt(i).findViewById(R.id.subcategory_txt)).setTextColor(Color.parseColor("#999999"));
					parent.getChildAt(i).findViewById(R.id.subcategory_txt).setBackgroundColor(Color.TRANSPARENT);
				}

				((TextView)view.findViewById(R.id.subcategory_txt)).setTextColor(Color.parseColor("#000000"));
				view.findViewById(R.id.subcategory_txt).setBackgroundResource(R.drawable.hlv_item_textlines);

				// Same count-per-6 rounding as setNewsList, applied to the tapped subcategory.
				BigDecimal newsCount = new BigDecimal(String.valueOf(mNewsList.get(position).getNewsList().size()));
				BigDecimal newsPerPage =  new BigDecimal(String.valueOf(6));
				mPageCount.setText("/" + newsCount.divide(newsPerPage,0,BigDecimal.ROUND_UP).toString());
				// A fresh adapter replaces the old one, the shared page listener is reattached
				// with the new names, and the index display restarts at 1.
				mPageAdapter = new NewsPagerAdapter(
										mNewsList.get(position).getNewsList(), 
										mCName, 
										mNewsList.get(position).getName(),
										mEName,
										mColor,
										mViewPager);
				mViewPager.setAdapter(mPageAdapter);
				mViewPager.setOnPageChangeListener(mPageChangeListener);
				mPageChangeListener.setCategory(mCName, mNewsList.get(position).getName());
				mPageIndex.setText("1");

				new GTMmap(mCName, mNewsList.get(position).getName());
			}
		}
	
		
	}
	
	private DisplayImageOptions getOption(){
		
		if(options == null){
			options = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true) 
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return options;
	}

}
