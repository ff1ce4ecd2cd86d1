/*
 * Builds a pull-to-refresh page panel from an inflated layout: a title bar with a progress bar,
 * close and share buttons, a web view and a no-network image. The constructor runs init to find
 * the views and wire the listeners, then WebSetting to attach CtiChromeClient and CtiWebClient,
 * which drive the same bar and image. getLayout returns the root for callers to place, and
 * Connection loads a URL. The close button destroys the web view, so an instance cannot load again
 * after closing.
 */
package webview;

import WeChatShare.ParseHandler;
import WeChatShare.Util;
import WeChatShare.WebParseTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.TopToDownCloseListener;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PulltoRefreshWebView {
		
	private RelativeLayout TitleBar,WebLayout ;
	private WebView mWebView ;
	private TextView title;
	private ImageView NoNetWork;
	private ProgressBar mBar;
	/**
	 * Default bar color, used until setTitle supplies another.
	 */
	private String mColor ="#3B81DE";
	public PulltoRefreshWebView(){
		// init must come first, because WebSetting reads mWebView, mBar and NoNetWork, which init
		// assigns.
		init();
		WebSetting();
		
	}
	public RelativeLayout getLayout(){
		return WebLayout;
	}
	
	public void Connection(String url){
		// When offline, the web view and bar are hidden and no load starts. CtiWebClient repeats
		// this check on every later page start.
		if (!CtiZacker.isNetworkAvailable()) {
			mWebView.setVisibility(View.GONE);
			mBar.setVisibility(View.GONE);
			NoNetWork.setVisibility(View.VISIBLE);

		} else {		
			mWebView.setVisibility(View.VISIBLE);
			mBar.setVisibility(View.VISIBLE);
			NoNetWork.setVisibility(View.GONE);	
			// Any load still running is stopped and the view cleared before the new URL starts.
			mWebView.stopLoading();
			mWebView.clearView();
			mWebView.loadUrl(url);
		}
	}
	/**
	 * color must be a string Color.parseColor accepts, such as "#3B81DE". Otherwise it throws
	 * IllegalArgumentException after the text is set but before the bar becomes visible.
	 */
	public void setTitle(String str,String color){
		title.setText(str);
		TitleBar.setBackgroundColor(Color.parseColor(color));
		TitleBar.setVisibility(View.VISIBLE);
		mBar.setBackgroundColor(Color.parseColor(color));
	}
	public void clearView(){	
		mWebView.loadUrl("about:blank");
		mWebView.clearCache(true);
		mWebView.freeMemory();
		mWebView.clearHistory();
	}
	public void setTopToDownCloseListener(){
		mWebView.setOnTouchListener(new TopToDownCloseListener(mWebView));
	}
	
	private void init(){
		WebLayout = (RelativeLayout)CtiZacker.getInstance().getInflater().inflate(R.layout.pulltorefresh_webview, null);		
		PullToRefreshWebView mPullRefreshWebView = (PullToRefreshWebView)	WebLayout.findViewById(R.id.pr_pull_refresh_webview);
		mPullRefreshWebView.getLoadingLayoutProxy().setTextTypeface(Typeface.DEFAULT);
		mWebView=mPullRefreshWebView.getRefreshableView();	   
		TitleBar = (RelativeLayout)WebLayout.findViewById(R.id.pr_wbview_title);
		title = (TextView)TitleBar.findViewById(R.id.pr_wb_txtTitle);
		mBar = (ProgressBar)TitleBar.findViewById(R.id.pr_wb_progressBar);		
		NoNetWork = (ImageView)WebLayout.findViewById(R.id.pr_web_no_network);
		// With null radii the RoundRectShape draws a plain rectangle. Clipped horizontally from
		// the left, the white fill grows with progress over the colored background: progress 40 of
		// 100 shows the left 40% white.
		ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
		          null, null, null));    
		pgDrawable.getPaint().setColor(Color.parseColor("#ffffff"));
		ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT,
		                         ClipDrawable.HORIZONTAL);
		mBar.setProgressDrawable(progress);
		mBar.setBackgroundColor(Color.parseColor(mColor));
		ImageView downward = (ImageView)TitleBar.findViewById(R.id.pr_wb_downward);
		downward.setOnClickListener(new CloseWebView(WebLayout,mWebView));		
		mPullRefreshWebView.setOnRefreshListener(new RefreshWebView());
		
////////////////////Wechat Share/////////////////////////////////////////////////////////////////////
		ImageView wechatShare = (ImageView) TitleBar.findViewById(R.id.wechat_share);
		
		// The share button is shown only when the com.tencent.mm package is installed; the click
		// listener is attached either way.
		if(Util.isAppInstalled("com.tencent.mm", wechatShare.getContext())){
			wechatShare.setVisibility(View.VISIBLE);
			
		}else{
			wechatShare.setVisibility(View.GONE);
		}
		
		
		wechatShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The URL is read at tap time. If no page has loaded it is null, and the tap does
				// nothing.
				URL = mWebView.getUrl();
				if (URL == null)
					return;
				URL = URL.replace("/m/", "/");
				// A new API object is made on each tap and stored in the field that the dialog's
				// listener reads.
				mWechatApi = WXAPIFactory.createWXAPI(v.getContext(), "YOUR_WECHAT_APP_ID", true);
				
				new AlertDialog.Builder(v.getContext())
				.setTitle(v.getContext().getResources().getString(R.string.wechat_share))
				.setCancelable(true)
				.setSingleChoiceItems(v.getContext().getResources().getStringArray(R.array.wechat_share_item), 0, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						int shareFlag ;
						// Indexes 0 and 1 pass through and any other index becomes 2, so the flag
						// is always 0, 1 or 2.
						if(which == 0){
							shareFlag = 0;
						}else if(which ==1 ){
							shareFlag = 1;
						}else{
							shareFlag = 2;
						}
						ParseHandler handler = new ParseHandler(mWechatApi, shareFlag);
						new WebParseTask().execute(URL, handler);		
						dialogInterface.dismiss();
					}
				}).show();				
			}
		});
	}	
	private IWXAPI mWechatApi;
	/**
	 * Instance field initializers run before the constructor body, so URL is already "" when init
	 * wires the listener.
	 */
	private String URL = "";
	
	
	
	/**
	 * The bar and no-network image passed here are the same views that Connection toggles, so both
	 * code paths control one set of views.
	 */
	private void WebSetting(){
		new WebViewSetting(mWebView);
		Activity mActivity = CtiZacker.getInstance().getActivity();
		mWebView.setWebChromeClient(new CtiChromeClient(mActivity,mBar));
		mWebView.setWebViewClient(new CtiWebClient(mActivity,mBar,NoNetWork));
	}
}
