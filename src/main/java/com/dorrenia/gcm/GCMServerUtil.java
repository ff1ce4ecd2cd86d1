package com.dorrenia.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.zaldano.android.app.AppException;
import com.zaldano.android.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the app server about this device's GCM registration id. Runs network calls, so it must not
 * be called on the main thread.
 */
public final class GCMServerUtil {

	private static final String TAG = "GCMServerUtil";

	public static boolean register(Context context, String regId) {
		boolean registered = post(regId, "register");
		// The outcome is stored either way, so a failed register leaves the device marked
		// unregistered.
		GCMRegistrar.setRegisteredOnServer(context, registered);
		return registered;
	}

	public static boolean unregister(Context context, String regId) {
		boolean unregistered = post(regId, "unregister");
		// Only a confirmed unregister clears the flag. A failed one leaves it as it was.
		if (unregistered)
			GCMRegistrar.setRegisteredOnServer(context, false);
		return unregistered;
	}

	/**
	 * The web service answers a boolean in XML; anything but "true" counts as refused.
	 */
	private static boolean post(String regId, String status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("DeviceToken", regId));
		params.add(new BasicNameValuePair("Status", status));
		try {
			String answer = NetHelper.doHttpPost(GCMConfig.SERVER_URL_V201503, params);
			// Tags are stripped first: "<boolean>true</boolean>" reads as "true". The match is
			// case-sensitive, so "True" counts as refused.
			return answer.replaceAll("<[^>]*>", "").trim().equals("true");
		} catch (AppException e) {
			Log.e(TAG, status + " failed: " + e.getMessage());
			// A network failure counts as refused, the same as a "false" answer.
			return false;
		}
	}
}
