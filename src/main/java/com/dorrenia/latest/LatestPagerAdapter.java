/*
 * Feeds the news pager. Each page shows one news item's image and title. With a non-empty list the
 * page count is Integer.MAX_VALUE, so positions wrap around the list by modulo for endless
 * scrolling. A "latest pager" broadcast swaps in a new list, forces every page to be rebuilt and
 * starts a countdown; when it ends, the countdown starts UpdateService if the network is
 * available. Images load through ImageLoader with text placeholders shown while loading and on
 * failure.
 */
package com.dorrenia.latest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.backgournd_update.UpdateService;
import com.dorrenia.data.NewsVO;
import com.zaldano.android.comp.AImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LatestPagerAdapter extends PagerAdapter{
	
	private final String TAG = "LatestPagerAdapter";
	// ArrayList
	private ArrayList<NewsVO> mNewsList ;
	
	/**
	 * Views of the page most recently built by instantiateItem; each call overwrites them.
	 */
	private RelativeLayout mImageLayout;
	private RelativeLayout mPagerItem ;
	private AImageView mLatestImage ;
	private TextView mNewsTitle ;
	
	// for infinite Loop
	private boolean IsInfiniteLoop = true ; 
	
	// object of the adapter
	private LatestPagerAdapter mAdapter ;
	
	/**
	 * Registers the receiver with the application context as soon as the adapter exists, and also
	 * passes it to CtiZacker.addReceiver.
	 */
	public LatestPagerAdapter( ArrayList<NewsVO> newslist ){
		mAdapter = this ;
		mNewsList = newslist ; 
		CtiZacker.getAppContext().registerReceiver( LastestPagerReceiver , new IntentFilter("latest pager"));
		CtiZacker.getInstance().addReceiver(LastestPagerReceiver);
	}
	
	/**
	 * Text drawable shown while a page image loads.
	 */
	private TextDrawable mLoadingTextdrawable = TextDrawable.builder()
			.beginConfig()
				.textColor(Color.BLACK)
				.useFont(Typeface.MONOSPACE)
				.fontSize(50)
			.endConfig()
			.buildRect("正在載入中", Color.WHITE);
	
	/**
	 * Text drawable shown when a page image fails to load.
	 */
	private TextDrawable mFailTextdrawable = TextDrawable.builder()
			.beginConfig()
				.textColor(Color.BLACK)
				.useFont(Typeface.MONOSPACE)
				.fontSize(50)
			.endConfig()
			.buildRect("下載失敗", Color.WHITE);
	
	private DisplayImageOptions getOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(mLoadingTextdrawable)
		.showImageOnFail(mFailTextdrawable)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		return options ;
	}
	
	/**
	 * Reads the list from the "latest pager" extra; a missing list is ignored, otherwise the list
	 * is replaced, pages are rebuilt and the countdown starts.
	 */
	private BroadcastReceiver LastestPagerReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			ArrayList<NewsVO> newslist = (ArrayList<NewsVO>) intent.getExtras().get("latest pager");
			
			if(newslist != null ){
				mNewsList = newslist;
				mAdapter.notifyDataSetChanged();
				counter.start();
				
			}
			
		};
	};
	
	/**
	 * Returns the title view of the page built last, which need not be the page on screen.
	 */
	public TextView getTitleLayout(){return mNewsTitle ;}
	
	@Override
	public View instantiateItem(View container, int position) {
		
		int POS;	
		
		// Wraps the large position into the list, e.g. size 5, position 12 gives item 2. The size
		// check avoids dividing by zero.
		if(IsInfiniteLoop && mNewsList.size() > 0) {
			POS = (position) % mNewsList.size();
		}
		else
			POS = position;
		
		mPagerItem = (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.latest_viewpager_item, null);
		mImageLayout = (RelativeLayout)mPagerItem.findViewById(R.id.latest_image_layout);
		mLatestImage = (AImageView)mPagerItem.findViewById(R.id.latest_image);
		mNewsTitle = (TextView)mPagerItem.findViewById(R.id.news_title);
		
		// With an empty list the single page is still added, with its image block hidden.
		if( mNewsList.size() > 0 ){
			
			mImageLayout.setVisibility(View.VISIBLE);
			mNewsTitle.setText(mNewsList.get(POS).getTitle());
			
			// Both the image and its layout are tagged with the resolved list index.
			mLatestImage.setTag(POS);
			
			ImageLoader.getInstance().displayImage(mNewsList.get(POS).getImgURL(), mLatestImage, getOptions());
			mImageLayout.setTag(POS);
			
			// item on Touch listener lets the ancestors intercept touch events again
			mImageLayout.setOnTouchListener( new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Walks four parents up from the touched layout and lets that view intercept
					// touches again. Returning false leaves the event to the click listener.
					v.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});
			
			// The listener gets the whole news list, two copies of the "newest" string and a fixed
			// color.
			mImageLayout.setOnClickListener( new ClickforWebListener(
								 mImageLayout.getContext().getString(R.string.newest),
								 mImageLayout.getContext().getString(R.string.newest),
								 "#3B81DE",
								 mNewsList));
			}
			else {
				mImageLayout.setVisibility(View.GONE);
			}
			
			((ViewPager)container).addView(mPagerItem);
		
		return mPagerItem ;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		int POS ;
		if(IsInfiniteLoop && mNewsList.size() > 0)
			POS = (position) % mNewsList.size();
		else
			POS = position ;
		
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public int getCount() {
		// An empty list still reports one page so the pager has something to show.
		if( mNewsList.size() > 0 && mNewsList!=null)
			return IsInfiniteLoop ? Integer.MAX_VALUE : mNewsList.size();
		else
			return 1 ;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object ;
	}
	
	// Pages are built from the list they were instantiated with, so a new list rebuilds them all.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * Counts down the "Cover" setting in minutes, 10 by default, so 10*60*1000 = 600000 ms; ticks
	 * are ignored.
	 */
	private CountDownTimer counter = new CountDownTimer(CtiZacker.getIntSetting("Cover", 10)*60*1000,1000){

		@Override
		public void onFinish() {
			Log.v(TAG,"After 3 min start service!");
			// The update service is started only when the network is available at the moment the
			// countdown ends.
			if(CtiZacker.isNetworkAvailable()){
				CtiZacker.getInstance().getActivity().
				startService( new Intent(CtiZacker.getInstance().getActivity(),UpdateService.class));
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	};
}
