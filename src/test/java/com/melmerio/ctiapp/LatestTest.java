/*
 * Exercises the Latest list on Home: its self-turning news pager, the single row of category tiles
 * built from the saved record, and how adding a category changes the last tile. The first test
 * saves the record straight into the "Preference" SharedPreferences, then scans the
 * pull-to-refresh list's rows to find the pager row and the tile row. Time is advanced with the
 * main looper's idleFor, which drives both the pager's turn and the opening of the web pager after
 * a tap.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.file.UserRecord;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Latest page's news pager and category tiles. */
public class LatestTest extends TileTestBase {

	@Test
	public void pagerTurnsAndOpensNewsTilesFollowTheRecord() {
		// commit() writes synchronously, so the record is stored before startApp reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0).edit()
				.putString("user_subscribe", "[\"娛樂\",\"國際\"]").commit();
		startApp();
		ListView list = ((PullToRefreshListView) screen("Home").findViewById(R.id.latest_listview))
				.getRefreshableView();
		ViewPager pager = null;
		View tiles = null;
		// A row may contain both sections' views, so each row is classified by which section is
		// VISIBLE rather than by findViewById alone.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.big_image_rv) != null && row.findViewById(R.id.big_image_rv).getVisibility() == View.VISIBLE)
				pager = (ViewPager) row.findViewById(R.id.latest_viewpager);
			else if (row.findViewById(R.id.item_lv) != null && row.findViewById(R.id.item_lv).getVisibility() == View.VISIBLE) {
				assertNull("one row of tiles", tiles);
				tiles = row;
			}
		}
		// tiles: the record's categories in its order, then "+"
		assertEquals("娛樂", ((TextView) tiles.findViewById(R.id.coln0_item_name)).getText().toString());
		assertEquals("國際", ((TextView) tiles.findViewById(R.id.coln1_item_name)).getText().toString());
		ImageView plus = (ImageView) tiles.findViewById(R.id.coln2_full_icon);
		assertEquals(View.VISIBLE, plus.getVisibility());
		// With two categories in the record, the third slot holds the add drawable.
		assertEquals(R.drawable.subscribe_add, shadowOf(plus.getDrawable()).getCreatedFromResId());

		// the pager turns by itself, with its indicator
		assertEquals(View.VISIBLE, ((View) pager.getParent()).findViewById(R.id.viewpager_indicator).getVisibility());
		assertEquals(0, pager.getCurrentItem());
		// Ten seconds of looper time move the pager by one page, from item 0 to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, pager.getCurrentItem());

		// a tap on the shown news opens the web pager at that news
		View item = pager.findViewWithTag(1);
		assertNotNull(findText(item, "頭條焦點 2"));
		item.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View webPager = screen("WebPager");
		assertEquals(View.VISIBLE, webPager.getVisibility());
		ViewPager pages = (ViewPager) webPager.findViewById(R.id.webview_pager);
		// The web pager opens at the same index as the tapped news, and its page tagged 1 loads
		// that news's article.
		assertEquals(1, pages.getCurrentItem());
		WebView page = ((PullToRefreshWebView) pages.findViewWithTag(1).findViewById(R.id.pull_refresh_webview))
				.getRefreshableView();
		assertEquals("http://www.newsportal.example/m/news/9002", shadowOf(page).getLastLoadedUrl());
	}

	/** An image category put where "+" stood shows its name on the image tile. */
	@Test
	public void imageTileInThePlusSlotShowsItsName() {
		// Starting with one category puts "+" in the second slot. Adding a category then fills
		// that slot with it.
		CtiZacker.saveSetting("user_subscribe", "[\"財經\"]");
		startApp();
		UserRecord.getInstance().addCategory("政治");
		runRecordUpdates();
		// Waits until tile(1) has become the dynColn1 image tile before checking that it shows the
		// added name.
		waitFor(() -> tile(1) != null && tile(1).getId() == R.id.dynColn1);
		assertNotNull(findText(tile(1), "政治"));
	}
}
