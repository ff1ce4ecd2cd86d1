/*
 * Opens the sort-news screen of a category tile on the Latest page and checks its page counter,
 * subcategory strip, subscribe button and drag-to-close. It also checks its fallbacks for an
 * unreadable category response and for a category whose only subcategory has an empty name. Each
 * test waits until news_list turns visible, the sign that the category's data has been shown. The
 * first test seeds the record with one category, so subscribing from the screen can be checked as
 * an exact list.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.file.UserRecord;

import java.util.Arrays;

import org.junit.Test;

/** The sort-news screen of a json category. */
public class SortNewsTest extends TileTestBase {

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void sortNewsScreen() {
		// The record is stored as a JSON array of category names.
		CtiZacker.saveSetting("user_subscribe", "[\"政治\"]");
		startApp();
		// 財經, not yet subscribed, opened from the Subscribe screen's content tab
		tile(1).performClick();
		screen("Subscribe").findViewById(R.id.content).performClick();
		idle();
		ListView rows = screen("Subscribe").findViewById(R.id.subscribe_list);
		// Tapping a content row's item opens that category's screen, rather than toggling its
		// check box.
		rows.getChildAt(0).findViewById(R.id.item).performClick();
		View news = screen("Sort news");
		waitFor(() -> news.findViewById(R.id.news_list).getVisibility() == View.VISIBLE);

		ViewPager pager = news.findViewById(R.id.news_viewPager);
		// The page index is one-based, and the count is shown with its own leading slash.
		assertEquals("1", text(news, R.id.page_index));
		assertEquals("/3", text(news, R.id.newspage_count));
		// The page boundary falls between the items named 6 and 7.
		assertNotNull(findText(pager.getChildAt(0), "市場綜合報導 6"));
		assertNull(findText(pager.getChildAt(0), "市場綜合報導 7"));
		// Pager position 1 shows as "2".
		pager.setCurrentItem(1);
		assertEquals("2", text(news, R.id.page_index));

		AdapterView<?> strip = news.findViewById(R.id.news_subcategory);
		TextView sub = findText(strip, "產業");
		// The row view is the text's parent. Switching to the 產業 subcategory resets the index to 1
		// and the count to "/2".
		strip.performItemClick((View) sub.getParent(), 1, 1);
		assertEquals("1", text(news, R.id.page_index));
		assertEquals("/2", text(news, R.id.newspage_count));
		// Lets the new subcategory's pages be built before an item is looked up in them.
		idle();

		((View) findText(pager.getChildAt(0), "產業綜合報導 3").getParent()).performClick();
		View webPager = screen("WebPager");
		ViewPager pages = webPager.findViewById(R.id.webview_pager);
		// The item named 3 opens at pager position 2, so the web pager is zero-based over the same
		// list.
		assertEquals(2, pages.getCurrentItem());
		assertEquals("財經", text(webPager, R.id.txtTitle));

		news.findViewById(R.id.instance).performClick();
		// Subscribing appends the category after the existing ones and hides the button.
		assertEquals(Arrays.asList("政治", "財經"), UserRecord.getInstance().getUserRecord());
		assertEquals(View.GONE, news.findViewById(R.id.instance).getVisibility());

		View.OnTouchListener drag = shadowOf(pager).getOnTouchListener();
		// Down at y 100 and up at 400 makes a 300-pixel downward drag, which must close the
		// screen.
		touch(drag, pager, MotionEvent.ACTION_DOWN, 100);
		touch(drag, pager, MotionEvent.ACTION_MOVE, 400);
		touch(drag, pager, MotionEvent.ACTION_UP, 400);
		assertEquals(View.GONE, news.getVisibility());
	}

	@Test
	public void unreadableCategoryShowsNoNetworkImage() {
		startApp();
		tile(1).performClick();
		// The same view is reused for every category, so it is held here and read again after tile
		// 2 opens.
		View news = screen("Sort news");
		waitFor(() -> news.findViewById(R.id.news_list).getVisibility() == View.VISIBLE);
		activity.onBackPressed();
		// Serves a truncated JSON body for category 3.
		server.override("/api/News/Category?id=3", "{\"broken");
		tile(2).performClick();
		waitFor(() -> server.fetched("api.newsapp.example /api/News/Category?id=3"));
		// The fetch has happened, but parsing and showing run as background tasks, which are
		// drained before the views are read.
		BackgroundRefreshTest.drainTasks();
		assertEquals(View.VISIBLE, news.findViewById(R.id.no_network).getVisibility());
		assertEquals(View.GONE, news.findViewById(R.id.news_list).getVisibility());
	}

	/** 娛樂 has one subcategory named "": the strip hides and the index bar grows by its 70 once. */
	@Test
	public void categoryWithoutSubcategoriesKeepsIndexBarHeight() {
		startApp();
		tile(4).performClick();
		View news = screen("Sort news");
		waitFor(() -> news.findViewById(R.id.news_list).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, news.findViewById(R.id.hlv).getVisibility());
		// The height after the first open, with the strip hidden.
		int height = news.findViewById(R.id.index).getLayoutParams().height;

		activity.onBackPressed();
		tile(4).performClick();
		waitFor(() -> news.findViewById(R.id.news_list).getVisibility() == View.VISIBLE);
		// A second open must not add to the height again.
		assertEquals(height, news.findViewById(R.id.index).getLayoutParams().height);
	}
}
