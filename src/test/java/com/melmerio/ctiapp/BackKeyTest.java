/*
 * Runs one session through MainActivity's back handling. Back first hides the introduction, then
 * closes the Subscribe screen opened from Home's plus button, returning to Cover. From there a
 * Back shows the exit toast, and the pair's window is tested on the looper's clock.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Back closes the top overlay; at Home/Cover two Backs within 5 s leave the app. */
public class BackKeyTest extends AppTestBase {

	private static void idleFor(int seconds) {
		// Advances the main looper's clock, so posts delayed up to that time run without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void backClosesOverlaysThenTwoBacksWithinFiveSecondsExit() {
		startApp();
		activity.onBackPressed();
		assertEquals(View.GONE, screen("introduction").getVisibility());

		screen("Home").findViewById(R.id.plus).performClick();
		idleFor(1);
		View subscribe = screen("Subscribe");
		assertEquals(View.VISIBLE, subscribe.getVisibility());
		activity.onBackPressed();
		assertEquals(View.GONE, subscribe.getVisibility());
		assertEquals(View.VISIBLE, screen("Cover").getVisibility());

		// a second Back after the 5 s have run out starts over
		activity.onBackPressed();
		assertEquals("再按一次返回鍵離開", ShadowToast.getTextOfLatestToast());
		// Six seconds pass the five-second window, so the next Back counts only as the first of a
		// new pair.
		idleFor(6);
		activity.onBackPressed();
		idleFor(1);
		// The app must still run after that lone Back; only the following Back, within a second,
		// finishes it.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		idleFor(1);
		assertTrue(activity.isFinishing());
	}
}
