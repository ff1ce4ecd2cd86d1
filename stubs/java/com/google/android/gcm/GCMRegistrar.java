/* Stand-in for the GCM client library (com.google.android.gcm), which no registry serves:
 * keeps the registration state in a SharedPreferences file of its own, and, since Google's push
 * service isn't reachable here, register() makes a registration id itself and hands it to the
 * app's <package>.GCMIntentService through the REGISTRATION intent the real service would send. */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String TAG = "GCMRegistrar";

    /** Preferences file holding the registration state. */
    public static final String PREFERENCES = "com.google.android.gcm";
    static final String PROPERTY_REG_ID = "regId";
    static final String PROPERTY_ON_SERVER = "onServer";

    static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_SENDER = "sender";
    static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private GCMRegistrar() {
    }

    /** GCM needs Android 2.2 (API 8) or later. */
    public static void checkDevice(Context context) {
        // Only the API level is checked; the real library also throws when the Google Services
        // Framework package is missing.
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /** Logs a warning when the package declares no &lt;package&gt;.GCMIntentService. */
    public static void checkManifest(Context context) {
        String serviceName = serviceClassName(context);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    if (serviceName.equals(service.name)) {
                        return;
                    }
                }
            }
            // Only logs; the real check throws IllegalStateException when the manifest's
            // permissions or receivers are missing.
            Log.w(TAG, "No service " + serviceName + " declared in the manifest");
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Package " + context.getPackageName() + " not found", e);
        }
    }

    /** The stored registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        // Unlike the real library, an id stored under an older app version is still returned.
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Makes a new registration id and delivers it to the app's GCMIntentService, the way Google's
     * service answers a registration request.
     */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No sender ids");
        }
        StringBuilder senders = new StringBuilder();
        for (String id : senderIds) {
            if (senders.length() > 0) {
                senders.append(',');
            }
            senders.append(id);
        }
        String regId = "APA91" + UUID.randomUUID().toString().replace("-", "");
        Intent intent = registrationIntent(context);
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        intent.putExtra(EXTRA_SENDER, senders.toString());
        Log.v(TAG, "Registering senders " + senders + " as " + regId);
        context.startService(intent);
    }

    /** Tells the app's GCMIntentService that the device is unregistered. */
    public static void unregister(Context context) {
        Intent intent = registrationIntent(context);
        intent.putExtra(EXTRA_UNREGISTERED, context.getPackageName());
        context.startService(intent);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    /** Nothing is held for a context (no receivers, no threads), so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    /** Stores a new id; a changed id is not yet known to the app server. */
    static void setRegistrationId(Context context, String regId) {
        SharedPreferences p = prefs(context);
        String old = p.getString(PROPERTY_REG_ID, "");
        SharedPreferences.Editor editor = p.edit().putString(PROPERTY_REG_ID, regId);
        if (!old.equals(regId)) {
            editor.putBoolean(PROPERTY_ON_SERVER, false);
        }
        editor.commit();
    }

    static void clearRegistrationId(Context context) {
        prefs(context).edit().putString(PROPERTY_REG_ID, "").commit();
    }

    private static Intent registrationIntent(Context context) {
        Intent intent = new Intent(INTENT_REGISTRATION);
        intent.setClassName(context.getPackageName(), serviceClassName(context));
        return intent;
    }

    private static String serviceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
