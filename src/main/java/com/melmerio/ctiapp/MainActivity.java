/*
 * Hosts the whole interface in one RelativeLayout whose tagged children are stacked screens: a
 * splash first, then Home and Cover, then web and panel layers on top. onCreate makes MainHandler
 * the listener of CtiZackerController and requests the subscription (1001) and cover (1000) files.
 * When the cover file is handled, MainHandler calls the static init, which builds Home and Cover
 * and opens any push url. The layout, Cover and launch intent sit in static fields so that static
 * callers can reach them. A back press acts on the topmost visible child, chosen by its tag.
 */
package com.melmerio.ctiapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.comscore.analytics.comScore;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.cover.Cover;
import com.dorrenia.data.MenuVO;
import com.dorrenia.data.NewsVO;
import com.dorrenia.gcm.GCMStartRegistar;
import com.dorrenia.home.Home;
import com.dorrivex.modules.ipc.activity.UploadIPCIDTask;
import com.dorrivex.modules.ipc.activity.WMDevices;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import finish.application.FiveSecFinsh;

import java.util.ArrayList;

import webview.ClearWebView;
import webview.CtiChromeClient;
import webview.PulltoRefreshWebView;

public class MainActivity extends Activity {

	/**
	 * Root of every screen. Each child needs a non-null tag, because setMainLayoutVisibility and
	 * onBackPressed call getTag().equals on it.
	 */
	private static RelativeLayout mMainLayout;

	private GCMStartRegistar mGCMStartRegistar;

	private static Cover mCover;
	private static Home mHome;
	/**
	 * Reused by onBackPressed for whichever exit animation the top layer gets.
	 */
	private Animation anim;
	/**
	 * Launch intent, kept for the static init, which cannot call getIntent().
	 */
	private static Intent mintent;
	private FiveSecFinsh mFiveSecFinsh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("MainLayout", "onCreate");

		Log.v("MainActivity", "does'nt have key and looking for.");
		// Registers this device with the sibling apps' server until one upload has succeeded.
		if (!CtiZacker.getBooleanSetting("upload success", false)) {
			// A key is generated and saved only when none exists, and is then reused by later
			// uploads.
			if (WMDevices.getWMAppKEY() == null)
				WMDevices.saveWMAppKey(WMDevices.generateWMAppKEY());
			new UploadIPCIDTask().execute(getString(R.string.app_name),
					CtiZacker.getInstance().getCurVersionName(), WMDevices.getWMAppKEY(),
					Build.DEVICE, Build.MODEL, Build.VERSION.RELEASE);
		}
		// Comes before the lines that reach this activity through
		// CtiZacker.getInstance().getActivity().
		CtiZacker.init(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// set blank
		CtiZacker.getInstance().getActivity().setContentView(R.layout.blank);
		mMainLayout = ((RelativeLayout) CtiZacker.getInstance().getActivity()
				.findViewById(R.id.blank));

		// add first splash
		RelativeLayout splash = (RelativeLayout) LayoutInflater
				.from(getApplicationContext()).inflate(R.layout.splash, null);
		splash.setTag("Splash");
		// Takes the root's own layout params, as the Home, Cover and web layers do later.
		mMainLayout.addView(splash, mMainLayout.getLayoutParams());
		mFiveSecFinsh = new FiveSecFinsh(this);
		// The listener is set before the downloads are requested, so their finished messages reach
		// MainHandler, which branches on the codes 1000 and 1001 used here.
		CtiZackerController.getInstance().setListener(new MainHandler());
		CtiZackerController.getInstance().setDownLoadTask(
				"http://api.newsportal.example/api/Home/SubscribePackage", 1001,
				CtiZacker.getInstance().getCacheDirPath(), "Subscribe");
		CtiZackerController.getInstance().setDownLoadTask(
				"http://api.newsportal.example/api/Home/CoverV2", 1000,
				CtiZacker.getInstance().getCacheDirPath(), "Cover");

		if (CtiZacker.isNetworkAvailable()) {
			// Created only when a network is present, so onDestroy checks it for null.
			mGCMStartRegistar = new GCMStartRegistar(this);
		}

		// MainHandler was created on this thread, so its messages run only after onCreate returns;
		// mintent is therefore set before init reads it.
		mintent = getIntent();

	}

	public static Cover getCover() {
		return mCover;
	}

	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Called from MainHandler after the cover data is read. Home and Cover go right above the
	 * splash, Cover over Home, so an intro that Cover adds at once still stands above both.
	 */
	public static void init(String coverImgURL,
			ArrayList<MenuVO> menuList, ArrayList<NewsVO> newsList,
			String coverURL) {
		Log.v("MainLayout", "coverImgURL:  " + coverImgURL);
		Log.v("MainLayout", "menuList: " + menuList);
		Log.v("MainLayout", "newsList: " + newsList);
		Log.v("MainLayout", "newsList: " + coverURL);
		mCover = new Cover(CtiZacker.getAppContext(), coverImgURL, coverURL);
		mHome = new Home(menuList, newsList);
		mMainLayout.addView(mHome.getHomeLayout(), 1, mMainLayout.getLayoutParams());
		mMainLayout
				.addView(mCover.getCoverLayout(), 2, mMainLayout.getLayoutParams());

		// Opens a url from a push notification that launched the activity. The url arrives wrapped
		// in a Bundle under the "url" extra; a push without one opens nothing.
		if (mintent.hasExtra("url")) {
			String url = mintent.getBundleExtra("url").getString("url", "");

			if (!url.equals("") && isWebUrl(url)) {
				Log.d("Main onNewIntent: url : ", "" + url);

				// A new PulltoRefreshWebView per push. Its layout is tagged "WebView" so that
				// onBackPressed can find it and step back through its history.
				PulltoRefreshWebView mWeb = new PulltoRefreshWebView();
				mWeb.Connection(url);
				mWeb.setTitle("\u5feb\u8a0a", "#3B81DE");
				
				if (mWeb.getLayout().getTag() == null) {
					mWeb.getLayout().setTag("WebView");
					mWeb.getLayout().setVisibility(View.VISIBLE);
					getMainLayout().addView(mWeb.getLayout(),
							getMainLayout().getLayoutParams());

				} else {
					setMainLayoutVisibility("WebView", View.VISIBLE);
				}

				// Slides the layer in from the bottom; onBackPressed later slides it out with
				// page_out_bottom.
				Animation anim = AnimationUtils.loadAnimation(
						CtiZacker.getAppContext(), R.anim.page_in_bottom);
				anim.setAnimationListener(new ViewVisibleAnimListener(mWeb
						.getLayout()));
				mWeb.getLayout().setAnimation(anim);
				mWeb.setTopToDownCloseListener();
			}

		}
	}

	public static RelativeLayout getMainLayout() {
		return mMainLayout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.v("MainLayout", "onSaveInstanceState");
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Log.v("MainLayout", "onRestart");

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("MainLayout", "onStart");

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("MainLayout", "onStop");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onEnterForeground here is paired with onExitForeground in onPause.
		comScore.setAppName("newsportal");
		comScore.onEnterForeground();
		comScore.enableAutoUpdate();
		Log.v("MainLayout", "Resume");

	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.v("MainLayout", "onNewIntent");
		// setIntent updates getIntent() only; mintent keeps the launch intent, which init reads.
		setIntent(intent);

		// Same handling as at the end of init, for a push tapped while the activity is already
		// running and receives the intent here.
		if (getIntent().hasExtra("url")) {
			String url = getIntent().getBundleExtra("url").getString("url", "");

			if (!url.equals("") && isWebUrl(url)) {
				Log.d("Main onNewIntent: url : ", "" + url);

				PulltoRefreshWebView mWeb = new PulltoRefreshWebView();
				mWeb.Connection(url);
				mWeb.setTitle("\u5feb\u8a0a", "#3B81DE");
				
				if (mWeb.getLayout().getTag() == null) {
					mWeb.getLayout().setTag("WebView");
					mWeb.getLayout().setVisibility(View.VISIBLE);
					getMainLayout().addView(mWeb.getLayout(),
							getMainLayout().getLayoutParams());

				} else {
					setMainLayoutVisibility("WebView", View.VISIBLE);
				}

				Animation anim = AnimationUtils.loadAnimation(
						CtiZacker.getAppContext(), R.anim.page_in_bottom);
				anim.setAnimationListener(new ViewVisibleAnimListener(mWeb
						.getLayout()));
				mWeb.getLayout().setAnimation(anim);
				mWeb.setTopToDownCloseListener();
			}

		}

	}

	@Override
	protected void onDestroy() {
		Log.v("MainLayout", "Destroy");
		if (mGCMStartRegistar != null)
			mGCMStartRegistar.onDestroyed();
		finish();
		super.onDestroy();
	}

	/**
	 * Changes only the first child whose tag matches and does nothing when none matches; each
	 * child must have a tag.
	 */
	public static void setMainLayoutVisibility(String tag, int visibility) {
		for (int i = 0; i < mMainLayout.getChildCount(); i++) {
			if (mMainLayout.getChildAt(i).getTag().equals(tag)) {
				mMainLayout.getChildAt(i).setVisibility(visibility);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		Log.v("MainLayout", "" + mMainLayout.getChildCount());

		// Walks from the top child down, and the first visible one decides the action. A visible
		// "Splash" matches no branch, so a press does nothing while it is on top.
		for (int i = mMainLayout.getChildCount() - 1; i >= 0; i--) {
			if (mMainLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
				if (mMainLayout.getChildAt(i).getTag().equals("FeedBack")
						|| mMainLayout.getChildAt(i).getTag()
								.equals("introduction")
						|| mMainLayout.getChildAt(i).getTag()
								.equals("CleanCache")
						|| mMainLayout.getChildAt(i).getTag()
								.equals("sort layout")
						|| mMainLayout.getChildAt(i).getTag()
								.equals("Sort news")
						|| mMainLayout.getChildAt(i).getTag()
								.equals("custom webview")
						|| mMainLayout.getChildAt(i).getTag()
								.equals("Subscribe")) {
					// FeedBack and introduction slide out to the right and the other panels slide
					// downward. All are hidden with GONE and stay in the layout, except the custom
					// webview layer.
					if (mMainLayout.getChildAt(i).getTag().equals("FeedBack")
							|| mMainLayout.getChildAt(i).getTag()
									.equals("introduction")) {
						anim = AnimationUtils.loadAnimation(
								CtiZacker.getAppContext(),
								R.anim.page_out_right);

					} else if (mMainLayout.getChildAt(i).getTag()
							.equals("CleanCache")
							|| mMainLayout.getChildAt(i).getTag()
									.equals("sort layout")
							|| mMainLayout.getChildAt(i).getTag()
									.equals("Sort news")
							|| mMainLayout.getChildAt(i).getTag()
									.equals("custom webview")
							|| mMainLayout.getChildAt(i).getTag()
									.equals("Subscribe")) {
						anim = AnimationUtils.loadAnimation(
								CtiZacker.getAppContext(),
								R.anim.page_out_bottom);

					}
					mMainLayout.getChildAt(i).setAnimation(anim);
					mMainLayout.getChildAt(i).setVisibility(View.GONE);

					if (mMainLayout.getChildAt(i).getTag()
							.equals("custom webview")) {

						// The custom view layer reports itself hidden through the callback stored
						// in CtiChromeClient, drops its first child, leaves the layout and
						// restores portrait.
						CtiChromeClient._mainCustomViewCallback
								.onCustomViewHidden();
						((ViewGroup) mMainLayout.getChildAt(i)).removeView(((ViewGroup) mMainLayout
								.getChildAt(i)).getChildAt(0));
						getMainLayout().removeView(mMainLayout.getChildAt(i));

						if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}

				} else if (mMainLayout.getChildAt(i).getTag().equals("Home")
						|| mMainLayout.getChildAt(i).getTag().equals("Cover")) {
					// exit hook
					mFiveSecFinsh.start();

				} else if (mMainLayout.getChildAt(i).getTag()
						.equals("arrange")) {
					// The arrange panel is hidden at once, without animation.
					mMainLayout.getChildAt(i).setVisibility(View.GONE);

				} 
				else if (mMainLayout.getChildAt(i).getTag().equals("WebPager")) {

					// Pages are matched by tag: the page whose tag equals the current item index,
					// for example Integer 2 for page 2, supplies the web view.
					ViewPager mViewPager = (ViewPager) mMainLayout.getChildAt(i).findViewById(R.id.webview_pager);
					int currentPage=mViewPager.getCurrentItem();
					WebView mWebView = null;
					
					for(int c=0;c<mViewPager.getChildCount();c++){
						
						if(mViewPager.getChildAt(c).getTag().equals(currentPage)){
							
							mWebView=((PullToRefreshWebView) mViewPager.getChildAt(c).findViewById(R.id.pull_refresh_webview)).getRefreshableView();
							break;
						}
						
					}

					// A page with history goes back one step and the break leaves the outer loop.
					// Otherwise every page's web view is cleared and the pager layer is removed.
					if (mWebView.canGoBack()) {
						mWebView.goBack();
						break;
					} else {
						for(int j=0;j<mViewPager.getChildCount();j++){
						WebView webView=((PullToRefreshWebView) mViewPager.getChildAt(j).findViewById(R.id.pull_refresh_webview)).getRefreshableView();
						
						webView.clearView();
						new ClearWebView(webView);
						}
						anim = AnimationUtils.loadAnimation(
								CtiZacker.getAppContext(), R.anim.page_out_bottom);
						mMainLayout.getChildAt(i).setAnimation(anim);
						mMainLayout.getChildAt(i).setVisibility(View.GONE);
						mMainLayout.removeView(mMainLayout.getChildAt(i));
						// exit to home
						

					}

					
				}
				else if (mMainLayout.getChildAt(i).getTag()
						.equals("WebView")) {
					// Same rule for a single push or link web view: go back if it can, else clear
					// it and remove the layer.
					WebView mWeb = ((PullToRefreshWebView) mMainLayout
							.getChildAt(i).findViewById(R.id.pr_pull_refresh_webview)).getRefreshableView();

					if (mWeb.canGoBack()) {
						mWeb.goBack();
						break;
					} else {
						mWeb.clearView();
						new ClearWebView(mWeb);
						mWeb.removeAllViews();
						anim = AnimationUtils.loadAnimation(
								CtiZacker.getAppContext(), R.anim.page_out_bottom);
						mMainLayout.getChildAt(i).setAnimation(anim);
						mMainLayout.getChildAt(i).setVisibility(View.GONE);
						getMainLayout().removeView(mMainLayout.getChildAt(i));
						// exit to home

					}

				}

				// Reached for any visible child, handled or not, so one press never looks past the
				// topmost visible layer.
				break;
			}
		}
	}
}
