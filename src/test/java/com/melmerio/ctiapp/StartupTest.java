/*
 * Starts MainActivity against the test server and checks what the start produces: splash hidden,
 * home, cover and intro shown, and the update service queued. It then drives the cover with
 * MotionEvents, the intro's buttons across a restart, and the bottom tabs. restartApp destroys the
 * activity and nulls static singletons, so the next startApp rebuilds them as a new process would.
 * Stored settings, such as the intro's don't-show-again choice, persist. Screens are looked up by
 * tag through screen(), and firstWebView finds a page's WebView inside any wrapper.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.backgournd_update.UpdateService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start, the cover, the intro and the tabs. */
public class StartupTest extends AppTestBase {

	@Test
	public void startBuildsHomeAndCoverFromTheServer() {
		startApp();
		assertTrue(server.fetched("api.newsportal.example /api/Home/SubscribePackage"));
		assertTrue(server.fetched("api.newsportal.example /api/Home/CoverV2"));
		assertEquals(View.GONE, screen("Splash").getVisibility());
		assertEquals(View.VISIBLE, screen("Home").getVisibility());
		assertEquals(View.VISIBLE, screen("Cover").getVisibility());
		for (String menu : new String[] { "影音", "專題", "直播" })
			assertNotNull(menu, findText(screen("Home"), menu));
		assertNotNull(findText(screen("Home"), "頭條焦點 1"));
		assertEquals(View.VISIBLE, screen("introduction").getVisibility());
		boolean updateStarted = false;
		// Drains the whole started-service queue, noting whether any intent was for UpdateService.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			updateStarted |= UpdateService.class.getName().equals(i.getComponent().getClassName());
		assertTrue(updateStarted);
	}

	@Test
	public void coverTapOpensItsUrlDragUpHidesItPullOnLatestShowsIt() {
		startApp();
		View cover = screen("Cover");
		// Down and up at the same y make a tap, which must start an ACTION_VIEW of the cover's
		// url.
		touch(cover, MotionEvent.ACTION_DOWN, 500);
		touch(cover, MotionEvent.ACTION_UP, 500);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.newsportal.example/m/web/0", view.getDataString());

		touch(cover, MotionEvent.ACTION_DOWN, 500);
		// An upward drag of half the cover's height. The one-second idle lets the hide finish
		// before visibility is read.
		touch(cover, MotionEvent.ACTION_MOVE, 500 - cover.getHeight() / 2);
		touch(cover, MotionEvent.ACTION_UP, 500 - cover.getHeight() / 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, cover.getVisibility());

		PullToRefreshListView latest = (PullToRefreshListView) screen("Home").findViewWithTag("latest")
				.findViewById(R.id.latest_listview);
		// Pulls from 100 to 900 in 50-pixel steps, so the pull-to-refresh list sees a gradual
		// drag. The cover must come back.
		touch(latest, MotionEvent.ACTION_DOWN, 100);
		for (int y = 150; y <= 900; y += 50)
			touch(latest, MotionEvent.ACTION_MOVE, y);
		touch(latest, MotionEvent.ACTION_UP, 900);
		idle();
		assertEquals(View.VISIBLE, cover.getVisibility());
	}

	@Test
	public void introPagesJumpCloseNoShowAgainAndSettingsReopen() throws Exception {
		startApp();
		View intro = screen("introduction");
		ViewPager pages = (ViewPager) intro.findViewById(R.id.intro_viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		// "不再顯示" removes the intro screen entirely, not just hides it.
		findText(intro, "不再顯示").performClick();
		assertNull(screen("introduction"));

		// the next start shows no intro
		restartApp();
		idle();
		assertNull(screen("introduction"));

		// Settings' last row opens it again, without "don't show again"; "jump" closes it
		screen("Home").findViewById(R.id.tab_setting).performClick();
		idle();
		ListView rows = (ListView) screen("Home").findViewById(R.id.setting_list);
		rows.performItemClick(rows.getChildAt(4), 4, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		intro = screen("introduction");
		assertEquals(View.VISIBLE, intro.getVisibility());
		// Opened from Settings, the intro lacks the don't-show-again button, and "略過" removes it.
		assertNull(findText(intro, "不再顯示"));
		findText(intro, "略過").performClick();
		assertNull(screen("introduction"));
	}

	private void restartApp() throws Exception {
		// Nulling these statics makes the next start build a new record, controller and cover,
		// instead of reusing those of the destroyed activity.
		controller.pause().stop().destroy();
		setStatic("com.dorrenia.file.UserRecord", "instance", null);
		setStatic("com.melmerio.ctiapp.CtiZackerController", "instance", null);
		setStatic("com.melmerio.ctiapp.MainActivity", "mCover", null);
		startApp();
	}

	private static void assertIntroOnTop() {
		ViewGroup main = MainActivity.getMainLayout();
		// The last child of the main layout is drawn on top, so its tag must be "introduction".
		assertEquals("introduction", main.getChildAt(main.getChildCount() - 1).getTag());
	}

	/** Cover finishes at once without a cover image, or with the image already in memory. */
	@Test
	public void introStandsAboveHomeAndCoverWhenTheCoverIsDoneAtOnce() throws Exception {
		// The first start has no cover image. The second start, given time to idle, loads one, and
		// the third start finds it already in memory. The intro must end on top in all three.
		server.failPaths().add("/api/Home/CoverV2");
		startApp();
		assertIntroOnTop();
		server.failPaths().clear();
		restartApp();
		idle();
		assertIntroOnTop();
		restartApp();
		assertIntroOnTop();
	}

	@Test
	public void tabsSwitchTitleHighlightAndPage() {
		startApp();
		View home = screen("Home");
		TextView title = (TextView) home.findViewById(R.id.txtTitle);
		// The highlight colour of the selected tab's text. Each switch checks that the new tab has
		// it and the old one lost it.
		int red = Color.parseColor("#DA251D");
		TextView latestTxt = (TextView) home.findViewById(R.id.tab_new_txt);
		TextView webTxt = (TextView) home.findViewById(R.id.tab_web1_txt);
		TextView settingTxt = (TextView) home.findViewById(R.id.tab_setting_txt);

		home.findViewById(R.id.tab_web1).performClick();
		idle();
		assertEquals("專題", title.getText().toString());
		assertEquals(red, webTxt.getCurrentTextColor());
		assertNotEquals(red, latestTxt.getCurrentTextColor());
		View web = home.findViewWithTag("Webview0");
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, home.findViewWithTag("latest").getVisibility());
		// The 專題 tab's first WebView must have loaded that page's url.
		assertEquals("http://www.newsportal.example/m/web/2",
				shadowOf(firstWebView(web)).getLastLoadedUrl());

		home.findViewById(R.id.tab_setting).performClick();
		assertEquals("設定", title.getText().toString());
		assertEquals(red, settingTxt.getCurrentTextColor());
		assertNotEquals(red, webTxt.getCurrentTextColor());
		assertEquals(View.VISIBLE, home.findViewWithTag("Setting").getVisibility());

		home.findViewById(R.id.tab_new).performClick();
		assertEquals("最新", title.getText().toString());
		assertEquals(red, latestTxt.getCurrentTextColor());
		assertNotEquals(red, settingTxt.getCurrentTextColor());
		assertEquals(View.VISIBLE, home.findViewWithTag("latest").getVisibility());
	}

	/**
	 * Searches depth-first in child order and returns the first WebView met, or null if the tree
	 * has none.
	 */
	static WebView firstWebView(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = firstWebView(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	private static void touch(View v, int action, float y) {
		// downTime 0 and x fixed at 10, so only y changes between the events of one gesture.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
