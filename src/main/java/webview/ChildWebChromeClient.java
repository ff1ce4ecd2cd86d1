package webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of a popup window: the popup closes when its page calls window.close().
 */
public class ChildWebChromeClient extends WebChromeClient {

	@Override
	public void onCloseWindow(WebView window) {
		// Super runs first, then the child view is closed through GenerateChildWebView.
		super.onCloseWindow(window);
		GenerateChildWebView.CloseChildWebView();
	}
}
