/*
 * Drives GCMIntentService directly to check the GCM lifecycle. Registration must hand the
 * registrar's id to the test server, and unregistration must take it away again. A RECEIVE intent
 * with alert, sound, badge and url extras posts notification 0. The tests then take the intent
 * saved in that notification's PendingIntent and give it to MainActivity, either as the launch
 * intent of a new activity or through newIntent on a running one. They check which url the WebView
 * screen last loaded. The "is push sound available" setting, written before each push, decides
 * whether the notification gets a sound.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.melmerio.newsserver.NewsServer;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** GCM registration with the app server, pushed notifications and opening their url. */
public class PushTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent startedService(Class<?> cls) {
		// Each call pops one intent off the shadow queue, so intents of other services are dropped
		// for good, and the method returns null once the queue is empty without a match.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(cls.getName()))
				return i;
		return null;
	}

	private void runGcm(Intent intent) {
		// handleIntent runs onHandleIntent on the test thread, so the service's server calls and
		// notifications are done when this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	private Notification push(String url) {
		runGcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "颱風警報")
				.putExtra("sound", "Ding.OGG").putExtra("badge", "3").putExtra("url", url));
		// The service is expected to post under id 0, so the second push of a test is read from
		// the same slot as the first.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
	}

	private static String loadedUrl() {
		View web = screen("WebView");
		// Unwraps the pull-to-refresh wrapper to reach the WebView it holds. This throws if no
		// WebView screen is showing, so callers wait for that screen first.
		WebView view = ((PullToRefreshWebView) web.findViewById(R.id.pr_pull_refresh_webview))
				.getRefreshableView();
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void registersWithAppServerAndUnregisters() {
		startApp();
		// The start queued a GCMIntentService intent, and running it completes registration, so
		// the registrar's stored id must then be the only token the server holds.
		runGcm(startedService(GCMIntentService.class));
		String id = GCMRegistrar.getRegistrationId(app);
		assertEquals(Collections.singleton(id), server.registeredTokens());
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// Unregistering queues another service intent, which must empty the server's token set and
		// clear the registered-on-server flag.
		GCMRegistrar.unregister(app);
		runGcm(startedService(GCMIntentService.class));
		assertTrue(server.registeredTokens().isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void pushShowsNotificationWhoseTapOpensUrl() {
		// Sound off: a push before the app runs, tapped to start it.
		CtiZacker.saveSetting("is push sound available", false);
		String first = NewsServer.WWW + "/m/news/9001";
		Notification n = push(first);
		// The badge extra is the string "3" but must arrive as the int number 3, and the sound
		// stays null because the setting was saved false.
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("颱風警報", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(3, n.number);
		assertNull(n.sound);
		// The saved intent becomes the launch intent of a new MainActivity, as a tap on the
		// notification would start the app. Replacing controller also makes the later newIntent
		// reach this activity.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
		waitFor(() -> MainActivity.getCover() != null && screen("WebView") != null);
		assertEquals(first, loadedUrl());

		// Sound on: a push while the app runs.
		CtiZacker.saveSetting("is push sound available", true);
		String second = NewsServer.WWW + "/m/news/9002";
		n = push(second);
		assertNotNull(n.sound);
		controller.newIntent(shadowOf(n.contentIntent).getSavedIntent());
		// Lets the main looper run what newIntent posted, so the WebView has loaded the second url
		// before it is read.
		idle();
		assertEquals(second, loadedUrl());
	}

	/** A push without a url opens nothing, at start or while running; its sound is the app's. */
	@Test
	public void pushWithoutUrlOpensNothingAndPlaysTheAppsSound() throws Exception {
		runGcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "颱風警報")
				.putExtra("sound", "Ding.OGG").putExtra("badge", "1"));
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		// read returns -1 on an empty stream, so a result of 0 or more proves the sound uri opens
		// and has at least one byte.
		assertTrue(app.getContentResolver().openInputStream(n.sound).read() >= 0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		startApp(tap);
		assertNull(screen("WebView"));
		// The same tap, delivered to the running activity, must also open no WebView.
		controller.newIntent(tap);
		idle();
		assertNull(screen("WebView"));
	}
}
