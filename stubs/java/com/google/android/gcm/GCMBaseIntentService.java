/* Stand-in for the GCM client library (com.google.android.gcm), which no registry serves: the
 * base of the app's GCMIntentService. It turns the REGISTRATION intents (from GCMRegistrar here)
 * and RECEIVE intents (pushed messages) into the app's callbacks, keeping the id in
 * GCMRegistrar's preferences. */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {

    private static final String TAG = "GCMBaseIntentService";

    private final String[] mSenderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : "none"));
        mSenderIds = senderIds;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /** Called for SERVICE_NOT_AVAILABLE; returning true registers again, false reports onError. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.INTENT_REGISTRATION.equals(action)) {
            handleRegistration(context, intent);
        } else if (GCMRegistrar.INTENT_RECEIVE.equals(action)) {
            onMessage(context, intent);
        } else {
            Log.w(TAG, "Unknown action " + action);
        }
    }

    private void handleRegistration(Context context, Intent intent) {
        String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
        String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
        String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);

        if (regId != null) {
            GCMRegistrar.setRegistrationId(context, regId);
            onRegistered(context, regId);
        } else if (unregistered != null) {
            String oldId = GCMRegistrar.getRegistrationId(context);
            GCMRegistrar.clearRegistrationId(context);
            onUnregistered(context, oldId);
        } else if (error != null) {
            if (GCMRegistrar.ERROR_SERVICE_NOT_AVAILABLE.equals(error)
                    && mSenderIds.length > 0 && onRecoverableError(context, error)) {
                // This stub registers again at once; the GCM library instead retries after a
                // backoff delay.
                GCMRegistrar.register(context, mSenderIds);
            } else {
                onError(context, error);
            }
        } else {
            Log.w(TAG, "Registration intent without id, error or unregistered");
        }
    }
}
