/*
 * Opens the Settings tab and drives its five rows by position: version, push-sound switch, cache,
 * feedback and intro. The first start shows an intro over Home, so openSettings closes it before
 * switching tabs. The cache test puts files, databases and a download in place, confirms deletion
 * and reads the row's size text again after the adapter is refreshed. The intro test checks that
 * the intro can be opened again after back, and that it reuses its view.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerio.newsserver.NewsServer;
import com.zaldano.android.net.NetHelper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Test;

/** The Settings page, and the faults mended in its cache rows and intro row. */
public class SettingsTest extends AppTestBase {

	private ListView openSettings() {
		startApp();
		activity.onBackPressed(); // closes the intro of the first start
		screen("Home").findViewById(R.id.tab_setting).performClick();
		idle();
		return (ListView) screen("Home").findViewById(R.id.setting_list);
	}

	/**
	 * getChildAt counts visible children, so positions match adapter positions only while the list
	 * sits at its top with all five rows laid out.
	 */
	private static String info(ListView rows, int position) {
		return ((TextView) rows.getChildAt(position).findViewById(R.id.item_intro)).getText().toString();
	}

	private static void click(ListView rows, int position) {
		rows.performItemClick(rows.getChildAt(position), position, 0);
		// Advances the main looper one second, so work the click posted with a delay up to that
		// long has run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void versionSoundSwitchClearCacheAndFeedback() throws Exception {
		ListView rows = openSettings();
		assertEquals(5, rows.getChildCount());
		assertEquals("1.0", info(rows, 0));
		assertTrue(info(rows, 2).startsWith("目前快取："));

		CheckBox sound = (CheckBox) rows.getChildAt(1).findViewById(R.id.item_switch);
		assertTrue(sound.isChecked());
		sound.performClick();
		// The default true means this passes only if the click really stored false.
		assertFalse(CtiZacker.getBooleanSetting("is push sound available", true));

		click(rows, 2);
		View clean = screen("CleanCache");
		assertEquals(View.VISIBLE, clean.getVisibility());
		// Cancel must only hide the dialog. The files written below show what confirm removes.
		clean.findViewById(R.id.delete_cancel).performClick();
		assertEquals(View.GONE, clean.getVisibility());

		// confirm deletes every app file and database, not every other one
		write("a", 10);
		write("b", 10);
		// Each database is opened and closed so it exists and appears in databaseList.
		activity.openOrCreateDatabase("a.db", 0, null).close();
		activity.openOrCreateDatabase("b.db", 0, null).close();
		// This gives the cache dir content, which the walk below must find gone.
		NetHelper.downloadBitmap(NewsServer.WWW + "/images/share.png"); // as a WeChat share does
		click(rows, 2);
		assertEquals(View.VISIBLE, clean.getVisibility());
		clean.findViewById(R.id.delete_sure).performClick();
		idle();
		assertEquals(View.GONE, clean.getVisibility());
		assertEquals("[]", Arrays.toString(activity.fileList()));
		assertEquals("[]", Arrays.toString(activity.databaseList()));
		// Files.walk holds directory handles, so it is closed by the try. Only regular files are
		// counted, so empty folders left behind don't fail the check.
		try (Stream<Path> left = Files.walk(activity.getCacheDir().toPath())) {
			assertEquals(0, left.filter(Files::isRegularFile).count());
		}
		assertEquals("目前快取：0Byte", info(rows, 2));

		// the size sums the files of the app's files dir and keeps fractions
		write("c", 1024);
		// 1024 + 512 = 1536 bytes = 1.5 × 1024, shown as "1.5KB". Integer division would show
		// "1KB".
		write("d", 512);
		((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
		idle();
		assertEquals("目前快取：1.5KB", info(rows, 2));

		click(rows, 3);
		View feedback = screen("FeedBack");
		assertEquals(View.VISIBLE, feedback.getVisibility());
		assertEquals("http://www.newsportal.example/m/Customer/contact",
				shadowOf(StartupTest.firstWebView(feedback)).getLastLoadedUrl());
	}

	@Test
	public void introRowOpensAgainAfterBack() {
		ListView rows = openSettings();
		click(rows, 4);
		View intro = screen("introduction");
		assertEquals(View.VISIBLE, intro.getVisibility());
		activity.onBackPressed();
		assertEquals(View.GONE, intro.getVisibility());
		click(rows, 4);
		assertEquals(View.VISIBLE, intro.getVisibility());
		// The second open must show the same view again instead of adding another screen.
		assertEquals(intro, screen("introduction"));
	}

	private void write(String name, int bytes) throws Exception {
		// Mode 0 is MODE_PRIVATE, which truncates an existing file. The zeroed bytes matter only
		// by their count.
		try (FileOutputStream out = activity.openFileOutput(name, 0)) {
			out.write(new byte[bytes]);
		}
	}

}
