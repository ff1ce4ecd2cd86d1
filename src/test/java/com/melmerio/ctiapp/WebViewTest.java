/*
 * Robolectric tests of the web category screen that the first tile opens, each starting from
 * openWebCategory and checking results through shadows of the web view, activity and package
 * manager. They cover the loaded page and title, a pull-to-refresh reload, closing and the offline
 * view, then the link rules of the WebViewClient and the JavaScript dialogs, popup windows and
 * full-screen video of the WebChromeClient. The last test drags the web view and the news pager by
 * 10 px and checks that both settle back to the top and stop.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pull-to-refresh web view of a web category, its clients and its drag. */
public class WebViewTest extends TileTestBase {

	/**
	 * The subscription is saved before startApp, and tile 0 then opens its first entry, 觀點, as the
	 * title check in the first test confirms; the web view is returned so callers can reach its
	 * clients.
	 */
	private WebView openWebCategory() {
		CtiZacker.saveSetting("user_subscribe", "[\"觀點\",\"財經\"]");
		startApp();
		tile(0).performClick();
		idle();
		return webView(screen("WebView"), R.id.pr_pull_refresh_webview);
	}

	@Test
	public void webViewLoadsRefreshesAndCloses() {
		WebView web = openWebCategory();
		View screen = screen("WebView");
		assertEquals("觀點", ((TextView) screen.findViewById(R.id.pr_wb_txtTitle)).getText().toString());
		// The category page is loaded with loadUrl, so the shadow records it as the last loaded
		// URL.
		assertEquals("http://www.newsportal.example/m/web/10", shadowOf(web).getLastLoadedUrl());

		// A pull down past the header, delivered as to a view whose web view took the touch
		PullToRefreshWebView pull = screen.findViewById(R.id.pr_pull_refresh_webview);
		// The finger goes from y 10 through 40 and 60 to 300. The first two events reach
		// onInterceptTouchEvent, as a parent would send them before the pull view takes over, the
		// rest go to onTouchEvent, and only the release at 300 should start the refresh.
		pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 40, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 60, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
		// A refresh calls reload, not loadUrl, so it is counted by the reload invocations and
		// leaves the last loaded URL as it was.
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// The downward button both removes the screen and destroys its web view, as the two checks
		// below show.
		screen.findViewById(R.id.pr_wb_downward).performClick();
		assertNull(screen("WebView"));
		assertTrue(shadowOf(web).wasDestroyCalled());

		// With no active network, opening the same tile again should show the no-network view and
		// hide the web view instead of loading.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		tile(0).performClick();
		assertEquals(View.VISIBLE, screen("WebView").findViewById(R.id.pr_web_no_network).getVisibility());
		assertEquals(View.GONE, webView(screen("WebView"), R.id.pr_pull_refresh_webview).getVisibility());
	}

	/** CtiWebClient: the app's own domain loads inside; other pages, intent:// and mailto: open
	 * outside only when something handles them. */
	@Test
	public void linkRules() throws Exception {
		WebView web = openWebCategory();
		WebViewClient client = shadowOf(web).getWebViewClient();

		// Links on the app's own domain return true and load in the same web view, starting no
		// activity.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.melmerio.com/news/1"));
		assertEquals("http://m.melmerio.com/news/1", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Robolectric resolves no intent by default, so a handler is registered for this exact
		// VIEW intent before the outside link can start anything.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.org/page")), browser);
		client.shouldOverrideUrlLoading(web, "http://www.example.org/page");
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://www.example.org/page", outside.getDataString());

		String mail = "mailto:news@newsportal.example";
		String scan = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
		// No handler is registered yet for the mailto and intent links, so neither may start an
		// activity.
		client.shouldOverrideUrlLoading(web, mail);
		client.shouldOverrideUrlLoading(web, scan);
		assertNull(shadowOf(activity).getNextStartedActivity());

		for (String url : new String[] {mail, scan}) {
			// The client should start the intent parsed from the URL with CATEGORY_BROWSABLE
			// added; filterEquals compares action, data, type, component, package and categories,
			// not extras.
			Intent browsable = Intent.parseUri(url, 0).addCategory(Intent.CATEGORY_BROWSABLE);
			ResolveInfo handler = new ResolveInfo();
			handler.activityInfo = new android.content.pm.ActivityInfo();
			handler.activityInfo.packageName = "com.example.handler";
			handler.activityInfo.name = "Handler";
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browsable, handler);
			client.shouldOverrideUrlLoading(web, url);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertTrue(started.filterEquals(browsable));
		}
	}

	@Test
	public void jsDialogsPopupsAndFullScreenVideo() {
		WebView web = openWebCategory();
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		String page = "http://www.newsportal.example/m/web/10";
		// Three separate results let each button be checked on its own: OK on the alert, OK on one
		// confirm and Cancel on the other.
		JsResult alerted = new JsResult(r -> {}), confirmed = new JsResult(r -> {}), cancelled = new JsResult(r -> {});
		chrome.onJsAlert(web, page, "已送出", alerted);
		assertEquals("已送出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		chrome.onJsConfirm(web, page, "確定刪除？", confirmed);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		chrome.onJsConfirm(web, page, "確定刪除？", cancelled);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(alerted.getResult() && confirmed.getResult() && shadowOf(cancelled).wasCancelled());

		// Back on an alert still counts as confirmed, while Back on a confirm cancels it.
		JsResult alertBack = new JsResult(r -> {}), confirmBack = new JsResult(r -> {});
		chrome.onJsAlert(web, page, "已送出", alertBack);
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		chrome.onJsConfirm(web, page, "確定刪除？", confirmBack);
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		idle();
		assertTrue(alertBack.getResult() && shadowOf(confirmBack).wasCancelled());

		ViewGroup main = MainActivity.getMainLayout();
		int screens = main.getChildCount();
		// onCreateWindow gets a Message carrying a WebViewTransport; returning true and setting
		// the new web view in it is what WebView expects. The popup is added as the last child of
		// the main layout, so its index is the old child count.
		WebView.WebViewTransport transport = web.new WebViewTransport();
		Message created = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
		assertTrue(chrome.onCreateWindow(web, false, true, created));
		View popup = main.getChildAt(screens);
		assertSame(transport.getWebView(), ((ViewGroup) popup.findViewById(R.id.lytWeb)).getChildAt(0));
		activity.onBackPressed(); // the popup is tagged like every screen, so Back passes it by
		// Only the popup's close button removes it, which brings the child count back.
		popup.findViewById(R.id.txtClose).performClick();
		assertEquals(screens, main.getChildCount());

		// A one-element array lets the callback lambda record that the custom view was hidden.
		boolean[] hidden = new boolean[1];
		FrameLayout video = new FrameLayout(activity);
		video.addView(new View(activity));
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertSame(video, screen("custom webview"));
		// Back while the video is shown should call the hide callback and remove the custom view
		// screen.
		activity.onBackPressed();
		assertTrue(hidden[0]);
		assertNull(screen("custom webview"));
	}

	/** A link that nothing handles opens nothing, in a popup or in the web view; nor does a
	 * broken intent link in a popup, which closes it. */
	@Test
	public void linksNothingHandlesOpenNothing() {
		WebView web = openWebCategory();
		WebView.WebViewTransport transport = web.new WebViewTransport();
		shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true,
				Message.obtain(new Handler(Looper.getMainLooper()), 1, transport));
		// The popup web view is the one the chrome client put into the transport, with its own
		// WebViewClient.
		WebView popup = transport.getWebView();
		WebViewClient child = shadowOf(popup).getWebViewClient();
		child.shouldOverrideUrlLoading(popup, "market://details?id=com.example.app");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.app");
		child.shouldOverrideUrlLoading(popup, "intent://scan/#Intent;scheme=zxing");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The intent link in the popup must have closed it, since its child webview screen is
		// gone.
		assertNull(screen("child webview"));
	}

	/** A drag of under 15 px, released, slides back to the top and stops. */
	@Test
	public void shortDragSettlesBack() throws Exception {
		WebView web = openWebCategory();
		// The drag moves the web view's parent frame, so the frame's top shows how far it was
		// pulled: a move from 100 to 110 sets it to 10.
		View webFrame = (View) web.getParent();
		View.OnTouchListener webDrag = shadowOf(web).getOnTouchListener();
		touch(webDrag, web, MotionEvent.ACTION_DOWN, 100);
		touch(webDrag, web, MotionEvent.ACTION_MOVE, 110);
		assertEquals(10, webFrame.getTop());
		touch(webDrag, web, MotionEvent.ACTION_UP, 110);

		// The news screen of tile 1 has its own drag listener on its pager; the wait lets its list
		// appear before the drag.
		tile(1).performClick();
		View news = screen("Sort news");
		waitFor(() -> news.findViewById(R.id.news_list).getVisibility() == View.VISIBLE);
		ViewPager pager = news.findViewById(R.id.news_viewPager);
		View.OnTouchListener newsDrag = shadowOf(pager).getOnTouchListener();
		touch(newsDrag, pager, MotionEvent.ACTION_DOWN, 100);
		touch(newsDrag, pager, MotionEvent.ACTION_MOVE, 110);
		assertEquals(10, news.getTop());
		touch(newsDrag, pager, MotionEvent.ACTION_UP, 110);

		// One second of main looper time lets both released frames slide back to a top of 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, webFrame.getTop());
		assertEquals(0, news.getTop());
		// Each listener's private _moveHandler must hold no queued message whose what is 1, so the
		// settling has stopped rather than kept reposting.
		for (Object listener : new Object[] {webDrag, newsDrag}) {
			java.lang.reflect.Field f = listener.getClass().getDeclaredField("_moveHandler");
			f.setAccessible(true);
			assertFalse(((Handler) f.get(listener)).hasMessages(1));
		}
	}
}
