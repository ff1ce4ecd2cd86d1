package webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by every web view of the app: JavaScript on, and pages may open popup windows,
 * which CtiChromeClient.onCreateWindow serves.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewSetting {

	public WebViewSetting(WebView webview) {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// Both are needed for window.open to reach onCreateWindow. Without multiple-window support
		// the page loads into the same view.
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportMultipleWindows(true);
	}
}
