/*
 * Blanks a web view, then clears its cache, memory and history when constructed.
 */
package webview;

import android.webkit.WebView;

public class ClearWebView {
	
	public ClearWebView(WebView webview){		
		webview.loadUrl("about:blank");
		webview.clearCache(true);
		webview.freeMemory();
		webview.clearHistory();
	}
}
