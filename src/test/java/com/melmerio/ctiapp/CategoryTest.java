/*
 * Drives the Latest page's category tiles under Robolectric, using the TileTestBase helpers
 * (startApp, tile, screen, findText, waitFor, runRecordUpdates) and a stub server. Each test that
 * needs a particular record saves "user_subscribe" as a JSON array before startApp, because the
 * tiles are built from that record at start. A tap is judged by the screen or outside intent it
 * produces. A long-press opens the "arrange" screen, whose delete and sort actions change
 * UserRecord at once. The tiles only show such a change after runRecordUpdates.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorrenia.file.UserRecord;
import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.mobeta.android.dslv.DragSortListView;

import java.util.Arrays;

import org.junit.Test;

/** The Latest category tiles, tapped and long-pressed. */
public class CategoryTest extends TileTestBase {

	@Test
	public void tileTapOpensItsCategory() {
		// Four categories are saved, so tile(4) is the "+" tile that the test taps last.
		CtiZacker.saveSetting("user_subscribe", "[\"財經\",\"政治\",\"觀點\",\"爆料\"]");
		startApp();

		tile(0).performClick();
		waitFor(() -> screen("Sort news").findViewById(R.id.news_list).getVisibility() == View.VISIBLE);
		assertTrue(server.fetched("api.newsapp.example /api/News/Category?id=1"));
		assertNotNull(findText(screen("Sort news"), "市場綜合報導 2"));

		// Failing the second category's path makes the same "Sort news" screen show its no-network
		// view in place of the list.
		server.failPaths().add("/api/News/Category?id=2");
		tile(1).performClick();
		waitFor(() -> screen("Sort news").findViewById(R.id.no_network).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen("Sort news").findViewById(R.id.news_list).getVisibility());

		// The third tile opens an in-app web view rather than a category list. The fourth leaves
		// the app through an ACTION_VIEW intent.
		tile(2).performClick();
		assertEquals("http://www.newsportal.example/m/web/10",
				shadowOf(webView(screen("WebView"), R.id.pr_pull_refresh_webview)).getLastLoadedUrl());

		tile(3).performClick();
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://i-reporter.newsapp.example/Complain.aspx", outside.getDataString());

		// Subscribe must be absent before the tap, so the later assertNotNull proves the "+" tile
		// created it.
		assertNull(screen("Subscribe"));
		tile(4).performClick();
		assertNotNull(screen("Subscribe"));
	}

	@Test
	public void longPressDeletesAndSortScreenSavesRecord() {
		// Nothing is saved here, so the default five-name record applies. Deleting tile(1) removes
		// the second of those names.
		startApp();
		tile(1).performLongClick();
		View arrange = screen("arrange");
		arrange.findViewById(R.id.delete).performClick();
		// Delete hides the arrange screen and updates UserRecord right away, but tile(1) shows the
		// shifted name only after runRecordUpdates.
		assertEquals(View.GONE, arrange.getVisibility());
		assertEquals(Arrays.asList("政治", "國際", "生活", "娛樂"), UserRecord.getInstance().getUserRecord());
		runRecordUpdates();
		assertNotNull(findText(tile(1), "國際"));

		// The arrange view is reused for the second long-press, so its visibility flips back to
		// VISIBLE.
		tile(0).performLongClick();
		assertEquals(View.VISIBLE, arrange.getVisibility());
		arrange.findViewById(R.id.sort).performClick();
		idle();
		DragSortListView list = screen("sort layout").findViewById(android.R.id.list);
		assertNotNull(findText(list, "生活"));
		// Removing row 0 drops the record's first name. The drop(0, 2) below then moves the first
		// entry to the third place, so [國際, 生活, 娛樂] becomes [生活, 娛樂, 國際].
		list.getChildAt(0).findViewById(R.id.click_remove).performClick();
		assertEquals(Arrays.asList("國際", "生活", "娛樂"), UserRecord.getInstance().getUserRecord());
		((DragSortCursorAdapter) list.getInputAdapter()).drop(0, 2);
		assertEquals(Arrays.asList("生活", "娛樂", "國際"), UserRecord.getInstance().getUserRecord());
	}

	/** With a stale name in the record, delete takes the tile's own category; "+" holds none. */
	@Test
	public void deleteRemovesTheLongPressedTilesCategory() {
		// The first saved name matches no category, so the tiles start at 財經 and tile(1) is 國際.
		// Deleting it leaves the stale name untouched.
		CtiZacker.saveSetting("user_subscribe", "[\"已停刊\",\"財經\",\"國際\"]");
		startApp();
		tile(1).performLongClick();
		screen("arrange").findViewById(R.id.delete).performClick();
		assertEquals(Arrays.asList("已停刊", "財經"), UserRecord.getInstance().getUserRecord());
		runRecordUpdates();
		// After the update, tile(1) is the "+" tile. Its delete finds no category, so the record
		// stays as it was.
		tile(1).performLongClick();
		screen("arrange").findViewById(R.id.delete).performClick();
		assertEquals(Arrays.asList("已停刊", "財經"), UserRecord.getInstance().getUserRecord());
	}

	/** A recorded name that no category has is skipped; the others keep the record's order. */
	@Test
	public void recordNameWithoutCategoryIsSkipped() {
		CtiZacker.saveSetting("user_subscribe", "[\"國際\",\"已停刊\",\"財經\"]");
		startApp();
		assertNotNull(findText(tile(0), "國際"));
		assertNotNull(findText(tile(1), "財經"));
		// "+" in slot 2 and no slot 3 show that the stale middle name got no tile.
		assertEquals(View.VISIBLE, tile(2).findViewById(R.id.coln2_full_icon).getVisibility());
		assertNull(tile(3));
	}
}
