package com.melmerio.ctiapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrenia.backgournd_update.UserRecordUpdateService;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For the tests of the Latest tiles and the screens they open. */
public abstract class TileTestBase extends AppTestBase {

	/** The visible Latest tile (a COL or DYNCOL view) whose tag is that index, or null. */
	static View tile(int index) {
		return tile(screen("Home"), index);
	}

	/**
	 * Depth first, skipping invisible views and their subtrees; the first match in child order
	 * wins.
	 */
	private static View tile(View v, int index) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// A null or non-Integer tag never equals the boxed index, so untagged views are passed
		// over.
		if (((View) v.getParent()).getId() == R.id.item_lv && Integer.valueOf(index).equals(v.getTag()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = tile(((ViewGroup) v).getChildAt(i), index);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Runs the record-update services the app started, as Android would, and lets their
	 * broadcasts land. */
	static void runRecordUpdates() {
		Intent started;
		// Pops every started service; only UserRecordUpdateService intents are run, the rest are
		// dropped.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(UserRecordUpdateService.class.getName()))
				Robolectric.buildIntentService(UserRecordUpdateService.class, started).create().handleIntent();
		}
		// Delivers what the services posted before the caller asserts.
		idle();
	}

	static WebView webView(View screen, int id) {
		return ((PullToRefreshWebView) screen.findViewById(id)).getRefreshableView();
	}
}
