/*
 * Builds the subscription panel. It has two tabs, brand and content, a list that shows one tab's
 * categories, an image shown when that list is empty, and a button that closes the panel. One
 * onSubscribeClickListener serves both tabs. It resets the text colors and then calls setFocus
 * with the tapped tab's id. setFocus recolors the tabs and rebuilds the list's adapter and item
 * listener from UserRecord. Construction inflates the layout and selects the brand tab.
 */
package com.dorrenia.subscribe;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.file.UserRecord;

@SuppressLint("ResourceAsColor")
public class Subscribe{
	/**
	 * Root view returned by getLayout. The close button removes this view from the main layout.
	 */
	private RelativeLayout mSubscribe;
	private TextView mBrandText;
	private RelativeLayout mBrand;
	private TextView mContentText;
	private RelativeLayout mContent;
	private ListView mListView;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it to both tabs.
	 */
	private onSubscribeClickListener Listener = new onSubscribeClickListener(this);
	private ImageView mNoNewtWork;

	public Subscribe() {
		init();
	}
	
	public RelativeLayout getLayout() {
		return mSubscribe;
	}
	
	public void setDefault() {
		 mBrandText.setTextColor(R.color.tab_text_default);
		 mContentText.setTextColor(R.color.tab_text_default);	
	}
	
	@SuppressLint("ResourceAsColor")
	public void setFocus(int resid) {
			if(resid == R.id.brand) {
				mBrandText.setTextColor(Color.parseColor("#DA251D"));
				mContentText.setTextColor(Color.parseColor("#999999"));
				mBrand.setBackgroundColor(Color.parseColor("#FFFFFF"));
				mContent.setBackgroundColor(Color.parseColor("#CCCCCC"));
				if(UserRecord.getInstance().getBrandList().size()>0) {
					mListView.setVisibility(View.VISIBLE);
					mNoNewtWork.setVisibility(View.GONE);
					mListView.setAdapter(new SubscribeAdapter("brand"));
					mListView.setOnItemClickListener(new SubcribeListViewItemClickListener("brand"));
				} else {
					mListView.setVisibility(View.GONE);
					mNoNewtWork.setVisibility(View.VISIBLE);
				}
			} else if(resid == R.id.content) {
				mContentText.setTextColor(Color.parseColor("#DA251D"));
				mBrandText.setTextColor(Color.parseColor("#999999"));
				mBrand.setBackgroundColor(Color.parseColor("#CCCCCC"));
				mContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
				if(UserRecord.getInstance().getContentList().size()>0) {
					mListView.setVisibility(View.VISIBLE);
					mNoNewtWork.setVisibility(View.GONE);
					mListView.setAdapter(new SubscribeAdapter("content"));
					mListView.setOnItemClickListener(new SubcribeListViewItemClickListener("content"));
				} else {
					mListView.setVisibility(View.GONE);
					mNoNewtWork.setVisibility(View.VISIBLE);
				}
			}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		 // The layout is inflated with no parent. The caller attaches the root view, and the close
		 // handler removes it.
		 mSubscribe = (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.subscribe, null);
		 mBrand = (RelativeLayout) mSubscribe.findViewById(R.id.brand);
		 mBrandText = (TextView) mSubscribe.findViewById(R.id.brand_txt);
		 mBrand.setOnClickListener(Listener);
		 mContent = (RelativeLayout) mSubscribe.findViewById(R.id.content);
		 mContentText = (TextView) mSubscribe.findViewById(R.id.content_txt);
		 mContent.setOnClickListener(Listener);
		 mListView = (ListView)mSubscribe.findViewById(R.id.subscribe_list);
		 mNoNewtWork = (ImageView) mSubscribe.findViewById(R.id.subcribe_no_network);
		 ImageView downforward = (ImageView) mSubscribe.findViewById(R.id.sub_downward);
		 downforward.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			 // The page_out_bottom animation is set, and then the view is taken out of the main
			 // layout in the same step, without waiting for the animation to end.
			 Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_out_bottom);
			 anim.setAnimationListener(new ViewVisibleAnimListener(mSubscribe));
			 mSubscribe.setAnimation(anim);
			 MainActivity.getMainLayout().removeView(mSubscribe);
			}
		 });
		 // The colors are reset first, and then the brand tab is selected, so a new panel always
		 // opens on brand.
		 setDefault();
		 setFocus(R.id.brand);
	}
}
