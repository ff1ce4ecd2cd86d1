/*
 * Handles GCM callbacks for the sender ID from GCMConfig. Registration ids are passed to
 * GCMServerUtil, errors are only logged, and each incoming message becomes a status-bar
 * notification that reopens MainActivity. The push's "alert", "sound", "url" and "badge" extras
 * set the text, sound, target url and count. The url is packed into a Bundle, which MainActivity
 * unwraps in init or onNewIntent.
 */
package com.melmerio.ctiapp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dorrenia.gcm.GCMConfig;
import com.dorrenia.gcm.GCMServerUtil;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		super(GCMConfig.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		GCMServerUtil.register(context, registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		// Clears the server side only when GCMRegistrar records that this device was registered
		// there.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			GCMServerUtil.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("alert");
		Log.d(TAG, "Received message->" + message);
		generateNotification(context, intent);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.e(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.e(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	private static void generateNotification(Context context, Intent intent) {

		String message = intent.getStringExtra("alert");

		long when = System.currentTimeMillis();

		PendingIntent pendingintent;
		Bundle bundle = new Bundle();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Uri sound = null;
		if (CtiZacker.getBooleanSetting("is push sound available", true)) {

			String soundName = intent.getStringExtra("sound").toLowerCase()
					.replace(".ogg", "");

			Log.v(TAG, "Sound: " + soundName);

			// resID is only logged; the uri below is built from the name alone.
			int resID = Resources.getSystem().getIdentifier(soundName, "raw",
					context.getPackageName());
			Log.v(TAG, "Sound: " + resID);

			sound = Uri.parse("android.resource://" + context.getPackageName()
					+ "/raw/" + soundName);

		}

		if (intent.hasExtra("url")) {
			bundle.putString("url", intent.getStringExtra("url"));
			Log.v(TAG, "url" + intent.getStringExtra("url"));
		}

		String title = context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The Bundle is attached even when the push has no url, so MainActivity finds the extra
		// and reads an empty string from it.
		notificationIntent.putExtra("url", bundle);

		// Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent, whose
		// extras are replaced by the newest url.
		pendingintent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The "badge" extra must parse as a decimal integer, for example "3" shows 3; otherwise
		// Integer.parseInt throws.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon2).setContentTitle(title)
				.setContentText(message).setWhen(when).setSound(sound)
				.setContentIntent(pendingintent)
				.setNumber(Integer.parseInt(intent.getStringExtra("badge")))
				.setAutoCancel(true).build();
		// Id 0 means each new push replaces the previous notification.
		nm.notify(0, notification);
	}

}
