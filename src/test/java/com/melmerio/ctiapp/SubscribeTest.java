/*
 * Opens the Subscribe screen from a tile and checks its brand and content tabs. Checking and
 * unchecking content rows must edit UserRecord's list, and the Latest tiles follow once the
 * record-update services run. With the default record the "+" tile has index 5; with an empty
 * record it is tile 0 and the only tile. A failed SubscribePackage fetch leaves the brand list
 * empty, so the no-network image shows until the content tab is chosen.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dorrenia.file.UserRecord;

import java.util.Arrays;

import org.junit.Test;

/** The Subscribe screen, opened from the "+" tile. */
public class SubscribeTest extends TileTestBase {

	@Test
	public void subscribeScreen() {
		startApp();
		tile(5).performClick();
		idle();
		View subscribe = screen("Subscribe");
		assertEquals(View.VISIBLE, subscribe.getVisibility());
		ListView rows = subscribe.findViewById(R.id.subscribe_list);
		// The brand tab is shown first.
		assertNotNull(findText(rows, "記者爆料"));
		subscribe.findViewById(R.id.content).performClick();
		idle();
		assertNotNull(findText(rows, "觀點"));
		// 觀點 is a content category, and 週刊 appears in neither tab.
		assertNull(findText(rows, "週刊"));

		// 財經, the first content row, unchecked and checked again; the Latest tiles follow
		rows.getChildAt(0).findViewById(R.id.check).performClick();
		assertEquals(Arrays.asList("政治", "國際", "生活", "娛樂"), UserRecord.getInstance().getUserRecord());
		// Tiles only change after the update services run and their broadcasts land.
		runRecordUpdates();
		// With 財經 removed, 國際 moves up to tile 1, so 財經 was ahead of it.
		assertNotNull(findText(tile(1), "國際"));
		rows.getChildAt(0).findViewById(R.id.check).performClick();
		// Checking the row again appends 財經 at the end, where tile 4 shows it.
		assertEquals(Arrays.asList("政治", "國際", "生活", "娛樂", "財經"), UserRecord.getInstance().getUserRecord());
		runRecordUpdates();
		assertNotNull(findText(tile(4), "財經"));

		subscribe.findViewById(R.id.brand).performClick();
		idle();
		rows.getChildAt(0).findViewById(R.id.item).performClick();
		// A brand row opens the WebView screen at its own url.
		assertEquals("http://www.newsportal.example/m/web/20",
				shadowOf(webView(screen("WebView"), R.id.pr_pull_refresh_webview)).getLastLoadedUrl());

		subscribe.findViewById(R.id.sub_downward).performClick();
		// Closing removes the screen rather than hiding it.
		assertNull(screen("Subscribe"));
	}

	/** An emptied record shows only "+", whose Subscribe screen subscribes again. */
	@Test
	public void emptyRecordShowsPlusAndSubscribesAgain() {
		CtiZacker.saveSetting("user_subscribe", "[]");
		startApp();
		// coln0 with no tile 1 means "+" is the only tile.
		assertEquals(R.id.coln0, tile(0).getId());
		assertNull(tile(1));
		tile(0).performClick();
		View subscribe = screen("Subscribe");
		subscribe.findViewById(R.id.content).performClick();
		idle();
		ListView rows = subscribe.findViewById(R.id.subscribe_list);
		rows.getChildAt(0).findViewById(R.id.check).performClick();
		// Checking into an empty record gives a one-item list.
		assertEquals(Arrays.asList("財經"), UserRecord.getInstance().getUserRecord());
	}

	@Test
	public void emptyListShowsNoNetworkImage() {
		server.failPaths().add("/api/Home/SubscribePackage");
		startApp();
		tile(5).performClick();
		View subscribe = screen("Subscribe");
		assertEquals(View.VISIBLE, subscribe.findViewById(R.id.subcribe_no_network).getVisibility());
		assertEquals(View.GONE, subscribe.findViewById(R.id.subscribe_list).getVisibility());
		subscribe.findViewById(R.id.content).performClick();
		// The content tab's rows don't come from the failed fetch, so its list shows.
		assertEquals(View.VISIBLE, subscribe.findViewById(R.id.subscribe_list).getVisibility());
		assertEquals(View.GONE, subscribe.findViewById(R.id.subcribe_no_network).getVisibility());
	}
}
