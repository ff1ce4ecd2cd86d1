package com.melmerio.ctiapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmerio.newsserver.NewsServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.net.ResponseCache;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the news-server stand-in and the app the way a user does, and gives the tests ways to
 * wait for the app's downloads and to find its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected NewsServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startServer() throws Exception {
		server = NewsServer.start();
		// Clears server state left by an earlier test.
		server.reset();
		// The app keeps singletons in statics, which outlive one test's application.
		setStatic("com.dorrenia.file.UserRecord", "instance", null);
		setStatic("com.dorrenia.latest.SortNewsHandler", "instance", null);
		setStatic("com.melmerio.ctiapp.CtiZackerController", "instance", null);
		setStatic("com.melmerio.ctiapp.MainActivity", "mCover", null);
		// Back-key timing starts fresh, so BackKeyTest doesn't inherit an earlier press.
		setStatic("finish.application.FiveSecFinsh", "DOUBLE_CLICK_BACK_KEY", 0);
		// Null, so the new application sets its cache dir again.
		setStatic("com.zaldano.android.app.App", "cacheDir", null);
		// The default ResponseCache is process-wide, so the cache installed by the previous test's
		// app is removed.
		ResponseCache.setDefault(null);
	}

	@After
	public void stopImageLoader() {
		// The ImageLoader singleton outlives the test, so destroying it lets the next
		// application's init take effect.
		ImageLoader.getInstance().destroy();
	}

	static void setStatic(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		// The fields are private, hence setAccessible.
		f.setAccessible(true);
		// A null target, as the fields are static.
		f.set(null, value);
	}

	/** Starts MainActivity and waits until the splash is gone and Home and Cover show. */
	protected MainActivity startApp() {
		return startApp(null);
	}

	protected MainActivity startApp(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		// Done only once the cover exists and the splash is GONE. Visibility alone can pass before
		// Cover is built.
		waitFor(() -> MainActivity.getCover() != null && screen("Splash").getVisibility() == View.GONE);
		return activity;
	}

	/** Runs the main looper until the condition holds, letting background threads work. */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after 20 s, which fails the test.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs posted main-thread work such as onPostExecute. The sleep below lets background
			// downloads move on.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The topmost child of the main layout with that tag, or null. */
	protected static View screen(String tag) {
		ViewGroup main = MainActivity.getMainLayout();
		// Later children draw on top, so the search runs from the end.
		for (int i = main.getChildCount() - 1; i >= 0; i--) {
			if (tag.equals(main.getChildAt(i).getTag()))
				return main.getChildAt(i);
		}
		return null;
	}

	/** The first visible TextView under root showing exactly that text, or null. */
	protected static TextView findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Sends one touch event at the given raw y to the view's touch handling. */
	protected static boolean touch(View.OnTouchListener listener, View v, int action, float y) {
		// x is fixed at 10, and downTime is 0.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
		e.setLocation(10, y);
		return listener.onTouch(v, e);
	}
}
