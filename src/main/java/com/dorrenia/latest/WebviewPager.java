/*
 * Builds the full-screen pager that shows a category's news items as web pages. init inflates the
 * layout, colors the title bar, attaches WebPageAdapter and WebPageChangeListener and moves to the
 * starting page, and setPage asks that listener to load a page directly. The close button destroys
 * every WebView the pager still holds and removes the layout with a slide-out animation. When the
 * package com.tencent.mm is installed, a share button appears. It takes the current page's URL,
 * lets the user pick one of the R.array.wechat_share_item choices and hands both to WebParseTask.
 */
package com.dorrenia.latest;

import WeChatShare.ParseHandler;
import WeChatShare.Util;
import WeChatShare.WebParseTask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.GTMmap;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.data.NewsVO;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class WebviewPager {
	/**
	 * URL and mWechatApi are set by the share click and read later by the dialog's choice
	 * listener.
	 */
	private String URL = "";
	private RelativeLayout mainLayout;
	private ViewPager WebViewPager;//依據滑動的位置來顯示要第幾個子頁面
	private TextView TitleName;//網頁主題名稱
	private RelativeLayout TitleBackground;//網頁主題背景
	private ImageView DownwardImg;//關閉網頁
	private WebPageChangeListener PagerListener;
	private IWXAPI mWechatApi;
	public WebviewPager(String mainName,String subName,String color,List<NewsVO> newsList,int setPage )
	{
		init(mainName,subName,color,newsList,setPage);
	}
	
	public View getLayout()
	{
		return mainLayout;
	}
	
	public ViewPager getViewPager(){
		return WebViewPager;
	}
	public void setPage(int setPage){
		// Calls the listener directly, so the page loads and GTMmap runs even if the pager's
		// selection does not change.
		PagerListener.onPageSelected(setPage);
	}
	
	private void init(String mainName,String subName,String color,List<NewsVO> newsList,int setPage)
	{
		
		mainLayout = (RelativeLayout)CtiZacker.getInstance().getInflater().inflate(R.layout.webviewpager, null);
		TitleBackground = (RelativeLayout)mainLayout.findViewById(R.id.webviewpager_title);
		TitleName = (TextView)mainLayout.findViewById(R.id.txtTitle);
		WebViewPager = (ViewPager)mainLayout.findViewById(R.id.webview_pager);
		DownwardImg = (ImageView)mainLayout.findViewById(R.id.downward);
		DownwardImg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				WebView mWebView;
				// Clears, detaches and destroys every WebView still held by the pager before the
				// layout is removed.
				for(int j=0;j<WebViewPager.getChildCount();j++)
				{
					mWebView = ((PullToRefreshWebView) WebViewPager.getChildAt(j).findViewById(R.id.pull_refresh_webview)).getRefreshableView();
					mWebView.clearView();
					mWebView.clearCache(true);
					mWebView.clearHistory();
					mWebView.freeMemory();
					((ViewGroup) mWebView.getParent()).removeView(mWebView);
					mWebView.removeAllViews();
					mWebView.destroy();
				}
				Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_out_bottom);

				anim.setAnimationListener(new ViewVisibleAnimListener(mainLayout));

				mainLayout.setAnimation(anim);
				MainActivity.getMainLayout().removeView(mainLayout);
			}
		});
		TitleName.setText(mainName);
		TitleBackground.setBackgroundColor(Color.parseColor(color));
		WebViewPager.setAdapter( new WebPageAdapter(newsList,color,setPage) );
		PagerListener = new WebPageChangeListener(WebViewPager, newsList, mainName, subName);
		WebViewPager.setOnPageChangeListener( PagerListener );
		// A new pager already sits at item 0, so setCurrentItem(0) reports no selection. GTMmap is
		// created here for that case, while other start pages reach it through the listener.
		if(setPage==0)
		{
			new GTMmap(mainName, subName);//GTM
		}
		WebViewPager.setCurrentItem(setPage);
		
		//分享訊息到微信
		
		ImageView wechatShare = (ImageView) mainLayout.findViewById(R.id.wechat_share);
		if( Util.isAppInstalled("com.tencent.mm", wechatShare.getContext()) )  {
			wechatShare.setVisibility( View.VISIBLE );
			wechatShare.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					
					// Finds the current page by its position tag; getUrl is null if that page has
					// not loaded, and then there is nothing to share.
					WebView mWebView = (WebView) WebViewPager.findViewWithTag( WebViewPager.getCurrentItem() ).findViewById(R.id.webview);
					URL = mWebView.getUrl();
					if (URL == null)
						return;
					// Every "/m/" in the URL becomes "/", so a path such as /m/news/1 is shared as
					// /news/1.
					URL = URL.replace("/m/","/");
					// A new API object is created on each share click and kept in the field for
					// the dialog's listener.
					mWechatApi = WXAPIFactory.createWXAPI(v.getContext(), "YOUR_WECHAT_APP_ID", true);
					
					new AlertDialog.Builder( v.getContext()).setTitle( v.getContext().getResources().getString( R.string.wechat_share ) )
							.setCancelable(true)
					        .setSingleChoiceItems( v.getContext().getResources().getStringArray( R.array.wechat_share_item ),
					        					   0,
					        					   new DialogInterface.OnClickListener() {
					        				           public void onClick(DialogInterface dialogInterface, int i) {
					        				        	   int shareFlag;
					        				        	   // Choice 0 maps to flag 0, choice 1 to flag 1, and
					        				        	   // any other index to flag 2.
					        				        	   if( i == 0 )
					        				        		   shareFlag = 0;
					        				        	   else if( i == 1 )
					        				        		   shareFlag = 1;
					        				        	   else
					        				        		   shareFlag = 2;
					        				        		   
					        				        	   // Each choice creates a new handler and a new parse
					        				        	   // task, both fed by the URL and API object saved by
					        				        	   // the enclosing click.
					        				        	   ParseHandler handler = new ParseHandler(mWechatApi, shareFlag);
					        							   new WebParseTask().execute(URL, handler);
					        							   dialogInterface.dismiss();
					        				           }
					        })
					        .show();
				}
			});
			
		}
	}
}
