/*
 * Opens a web pager from the first Latest headline and checks three things. Each page loads its
 * url only once selected, and back first walks the selected page's WebView history before closing
 * the pager. The share button hands the shown page to WXAPIFactory as a timeline request. The
 * share button shows only once a package named com.tencent.mm is installed in the shadow
 * PackageManager. page finds a page by its integer tag inside the pager, so it only sees pages the
 * pager has already created.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The web pager over a news list, opened from the Latest news pager. */
public class WebPagerTest extends TileTestBase {

	private View openFirstNews() {
		((View) findText(screen("Home"), "頭條焦點 1").getParent()).performClick();
		return screen("WebPager");
	}

	private static WebView page(View webPager, int position) {
		ViewPager pager = webPager.findViewById(R.id.webview_pager);
		return webView(pager.findViewWithTag(position), R.id.pull_refresh_webview);
	}

	@Test
	public void pagesLoadOnSelectionAndBackWalksHistory() {
		startApp();
		View webPager = openFirstNews();
		idle();
		// No com.tencent.mm package is installed here, so the share button stays hidden.
		assertEquals(View.GONE, webPager.findViewById(R.id.wechat_share).getVisibility());
		assertEquals("http://www.newsportal.example/m/news/9001", shadowOf(page(webPager, 0)).getLastLoadedUrl());
		// The neighbouring page exists but loads nothing until it is selected.
		assertNull(shadowOf(page(webPager, 1)).getLastLoadedUrl());

		((ViewPager) webPager.findViewById(R.id.webview_pager)).setCurrentItem(1);
		WebView second = page(webPager, 1);
		assertEquals("http://www.newsportal.example/m/news/9002", shadowOf(second).getLastLoadedUrl());

		// With two history entries the WebView can go back, so the first back must call goBack
		// once and leave the pager open. The second back closes it.
		shadowOf(second).pushEntryToHistory("http://www.newsportal.example/m/news/9002");
		shadowOf(second).pushEntryToHistory("http://www.melmerio.com/m/more");
		activity.onBackPressed();
		assertEquals(1, shadowOf(second).getGoBackInvocations());
		assertNotNull(screen("WebPager"));
		activity.onBackPressed();
		assertNull(screen("WebPager"));

		// The downward button closes a freshly opened pager as well.
		openFirstNews().findViewById(R.id.downward).performClick();
		assertNull(screen("WebPager"));
	}

	private static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// A bare PackageInfo with only the package name is enough for the share button to show.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	@Test
	public void weChatShareSendsThePage() {
		installWeChat();
		startApp();
		View share = openFirstNews().findViewById(R.id.wechat_share);
		idle();
		assertEquals(View.VISIBLE, share.getVisibility());
		// sent() keeps earlier requests, so the count taken first lets the wait detect a new one.
		int before = WXAPIFactory.sent().size();

		share.performClick();
		// The dialog's second item chooses the timeline scene checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> WXAPIFactory.sent().size() > before);
		List<?> sent = WXAPIFactory.sent();
		// The newest request is the one made by this click.
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://www.newsportal.example/news/9001",
				((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The desktop page ("/m/" dropped) is what is shared, with the page's title.
		assertEquals("頭條焦點 1", req.message.title);
	}

	/** Opened without network, the news page and the web category have no URL: share does nothing. */
	@Test
	public void shareWithoutLoadedPageDoesNothing() {
		// Subscribing only to 觀點 makes tile 0 a web category that opens the WebView screen.
		CtiZacker.saveSetting("user_subscribe", "[\"觀點\"]");
		installWeChat();
		startApp();
		// Network is removed after the start, so only the pages opened below lack it.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		View webPager = openFirstNews();
		idle();
		webPager.findViewById(R.id.wechat_share).performClick();
		tile(0).performClick();
		screen("WebView").findViewById(R.id.wechat_share).performClick();
		// Neither share click may open the choice dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
