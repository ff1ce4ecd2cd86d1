/*
 * Supplies one pull-to-refresh web page per NewsVO to a ViewPager. instantiateItem builds each
 * page, gives its progress bar a white fill over the category color and wires the browser clients.
 * It loads a URL right away only for the page that was selected when the adapter was made;
 * WebPageChangeListener loads the other pages when they are selected. Each page is tagged with its
 * position so the listener and WebviewPager can find it, and destroyItem clears and destroys the
 * page's WebView before removing it.
 */
package com.dorrenia.latest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.NewsVO;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.List;

import webview.CtiChromeClient;
import webview.CtiWebClient;
import webview.RefreshWebView;
import webview.WebViewSetting;

@SuppressLint("SetJavaScriptEnabled")
public class WebPageAdapter extends PagerAdapter {
	
	/**
	 * mBar and mWebView are overwritten by each instantiateItem call, so they refer only to the
	 * most recently built page.
	 */
	private ProgressBar mBar;
	private WebView mWebView;
	private int mSelectPage;
	private List<NewsVO> NewsList;
	private String mColor;
	public WebPageAdapter(List<NewsVO> newslist,String color,int setPage){
		NewsList = newslist;
		mColor = color;
		mSelectPage = setPage;
	}
	
	@Override
	public int getCount() {
		return NewsList.size();
	}
	//加入WebView
	@Override
	public View instantiateItem(View container, int position) {
		
		RelativeLayout WebLayout = (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.refreshable_webview, null);
		mBar = (ProgressBar) WebLayout.findViewById( R.id.progressBar);
		final PullToRefreshWebView mPullRefreshWebView = (PullToRefreshWebView) WebLayout.findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.getLoadingLayoutProxy().setTextTypeface(Typeface.DEFAULT);
		mWebView = mPullRefreshWebView.getRefreshableView();
		ImageView NoNetWork = (ImageView) WebLayout.findViewById(R.id.web_no_network);
		
		//process bar 
		ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(null, null, null));
	    pgDrawable.getPaint().setColor(Color.parseColor("#ffffff"));
	    // Clipping from the left by level draws the white fill across the bar in proportion to
	    // progress, with mColor showing behind it.
	    ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
	    mBar.setProgressDrawable(progress);
	    // Color.parseColor throws IllegalArgumentException if mColor is not a color string it
	    // accepts.
	    mBar.setBackgroundColor( Color.parseColor(mColor) );
		
		mPullRefreshWebView.setOnRefreshListener(new RefreshWebView());
		new WebViewSetting(mWebView);
		Activity mActivity = CtiZacker.getInstance().getActivity();
		mWebView.setWebChromeClient(new CtiChromeClient(mActivity,mBar));
		mWebView.setWebViewClient(new CtiWebClient(mActivity,mBar,NoNetWork));
		// Offline, the page shows the no-network image and nothing is loaded.
		if (!CtiZacker.isNetworkAvailable()) {
			mWebView.setVisibility(View.GONE);
			NoNetWork.setVisibility(View.VISIBLE);
		} else {
			mWebView.setVisibility(View.VISIBLE);
			NoNetWork.setVisibility(View.GONE);
			mWebView.stopLoading();
			mWebView.clearView();
			// Only the page chosen at construction loads here; other pages stay empty until
			// WebPageChangeListener loads them on selection.
			if (position == mSelectPage)
				mWebView.loadUrl(NewsList.get(position).getURL());
		}
		((ViewPager) container).addView(WebLayout);
		// findViewWithTag(position) in the listener and the share button matches this Integer tag.
		WebLayout.setTag(position);
		return WebLayout;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the page layout itself.
		return (view == object);
	}
	
	//移除資源，釋放記憶體
	@Override
	public void destroyItem(View container, int position, Object object) {
		WebView mWebView = ((PullToRefreshWebView) ((View) object).findViewById( R.id.pull_refresh_webview ) ).getRefreshableView();
		mWebView.clearHistory();
		mWebView.clearView();
		mWebView.clearCache( true );
		mWebView.freeMemory();
		mWebView.destroy();
		((ViewPager) container).removeView((View) object);
	}

}
