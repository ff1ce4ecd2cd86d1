/*
 * Handles navigation inside the child web view used for new windows. Intent and mailto links are
 * resolved into browsable-only intents and handed to another app, and then the child view closes.
 * URLs that contain one of two fixed substrings load in place. Any other URL goes out through
 * ACTION_VIEW. The progress bar is shown when a page starts and hidden when it finishes.
 */
package webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.net.URISyntaxException;

public class ChildWebViewClient extends WebViewClient {
	
	private ProgressBar _loadingBar;
	private Activity mActivity;
	
	public ChildWebViewClient(Activity act, ProgressBar bar){
	    this._loadingBar = bar;
		this.mActivity = act;
	}
		
	/**
	 * With the browsable category added and the component and selector cleared, only activities
	 * that accept browsable links can match the intent, not a component named inside the URL.
	 */
	private static void restrictToBrowsable(Intent intent) {
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {	
		if(url.indexOf("intent://") >= 0 || url.startsWith("mailto:")){
			view.onPause();
			Intent intent = null;
			 try {
				 intent = Intent.parseUri(url, 0);
				 restrictToBrowsable(intent);
			 } catch (URISyntaxException e) {
				e.printStackTrace();
			 }
			 if (intent != null && intent.resolveActivity(mActivity.getPackageManager()) != null)
				 mActivity.startActivity(intent);
			 GenerateChildWebView.CloseChildWebView();
		}else {
			if (url.indexOf("melmerio.com") >=0)  //from CT app	
				view.loadUrl(url);	
			else {
				//other
				if (url.indexOf("line") >=0)
					view.loadUrl(url);	
				else 
				{
					// The view is paused before the URL is handed to another app. If no activity
					// resolves it, nothing opens and the child view stays open.
					view.onPause();
					Intent viewIntent =
						new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					if (viewIntent.resolveActivity(mActivity.getPackageManager()) != null)
						mActivity.startActivity(viewIntent);
				}
			}			
		}			
	    // Returning true means the web view never loads a URL on its own here; every in-place load
	    // goes through the explicit loadUrl calls above.
	    return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Intent URLs that reach a page start are caught here as well, so they too are handed off
		// and the child view is closed.
		if (url.indexOf("intent://") >= 0){
			view.onPause();
			Intent intent = null;
			 try {
				 intent = Intent.parseUri(url, 0);
				 restrictToBrowsable(intent);
			 } catch (URISyntaxException e) {
				e.printStackTrace();
			 }
			 if (intent != null && intent.resolveActivity(mActivity.getPackageManager()) != null)
				 mActivity.startActivity(intent);
			 GenerateChildWebView.CloseChildWebView();
		}else
			super.onPageStarted(view, url, favicon);
	    _loadingBar.setVisibility(View.VISIBLE);
	}
		
	@Override
	public void onPageFinished(WebView view, String url) {
		  super.onPageFinished(view, url);
		  if (url.indexOf("intent://") < 0)
		      super.onPageFinished(view, url);
		  _loadingBar.setVisibility(View.GONE);		 
	}
}
