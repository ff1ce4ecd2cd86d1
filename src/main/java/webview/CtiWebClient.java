/*
 * Web view client for the main pull-to-refresh page. URLs that contain the domain substring load
 * in place. Intent and mailto links go to other apps through browsable-only intents, and any other
 * URL opens through ACTION_VIEW. Each page start resets the progress bar and chooses between the
 * web view and a no-network image. Each finish scrolls to the top and strips target="_blank" from
 * the page's links.
 */
package webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melmerio.ctiapp.CtiZacker;
import com.zaldano.android.util.Logger;

import java.net.URISyntaxException;

public class CtiWebClient extends WebViewClient {

	private Activity mActivity;
	private ProgressBar mProgressBar;
	private ImageView mNoNetWork;
	/**
	 * The field is reused by every override call, and it is set to null when parsing fails, so a
	 * previous call's intent is never started again.
	 */
	private Intent intent;

	public CtiWebClient(Activity activity, ProgressBar progressbar, ImageView nonet) {
		mActivity = activity;
		mProgressBar = progressbar;
		mNoNetWork = nonet;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d("WebView", "Override:" + url);
		// Unlike the child client, this branch closes no view afterward, and only the one domain
		// substring loads in place.
		if (url.indexOf("intent://") >= 0 || url.startsWith("mailto:")) {
			view.onPause();
			try {
				intent = Intent.parseUri(url, 0);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				intent = null;
			}

			if (intent != null && intent.resolveActivity(mActivity.getPackageManager()) != null) {
				Logger.d("WebView", "intent resolve : " + intent.resolveActivity(mActivity.getPackageManager()));
				mActivity.startActivity(intent);
			}
		} else {
			if (url.indexOf("melmerio.com") >= 0) { // from CT app
				view.loadUrl(url);
			} else {
				// other
				view.onPause();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				if (viewIntent.resolveActivity(mActivity.getPackageManager()) != null)
					mActivity.startActivity(viewIntent);
			}
		}
		// Returning true stops the web view from loading the URL itself, so in-place loads happen
		// only through loadUrl above.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.d("WebView", "PageStart:" + url);
		// The progress bar may be null, but the no-network image may not, because it is used below
		// without a check.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
		}
		
		
		// The network is checked on every page start. When offline, the view is hidden and the
		// image shown, but the load itself is not stopped here.
		if (!CtiZacker.isNetworkAvailable()) {

			view.setVisibility(View.GONE); // 隱藏webview

			mNoNetWork.setVisibility(View.VISIBLE); // 裝置提示尚未聯網
		} else {
			view.setVisibility(View.VISIBLE);
			mNoNetWork.setVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
		}
		view.setFocusable(true);
		// The page is scrolled to the top on start and again on finish, so a new page never keeps
		// the previous scroll position.
		view.scrollTo(0, 0);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.d("WebView", "PageFinish:" + url);
		view.scrollTo(0, 0);
		
		// Runs after every finish. Removing target="_blank" makes those links navigate in this
		// view and pass through shouldOverrideUrlLoading, instead of asking for a new window.
		String js = "javascript:( function() {" +
					"    var links = document.links;" +
					"    for (var i = 0; i < links.length; i++) {" +
					"        if (links[i].target == '_blank') { links[i].removeAttribute('target'); }" +
					"    }" +
					"})()";
		view.loadUrl(js);
	}
}
