/*
 * Pull-to-refresh listener that reloads the web view and ends the refresh state at once, without
 * waiting for the reload to finish.
 */
package webview;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RefreshWebView implements PullToRefreshBase.OnRefreshListener<WebView>{

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		WebView webView = refreshView.getRefreshableView();	 
		webView.reload();
		refreshView.onRefreshComplete();
	}
}
