/*
 * Starts Google Cloud Messaging registration when constructed. With no stored registration ID it
 * asks GCM for one. With an ID the server does not yet know, it sends that ID to the server on a
 * background task. onDestroyed should be called when the owner goes away, to cancel that task and
 * release registrar resources.
 */
package com.dorrenia.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class GCMStartRegistar {

    private Context mContext;
    private AsyncTask<Void, Void, Void> mRegisterTask;

    public GCMStartRegistar(Context c) {
        mContext = c;

        GCMRegistrar.checkDevice(mContext);
        GCMRegistrar.checkManifest(mContext);


        final String regId = GCMRegistrar.getRegistrationId(mContext);

        Log.v("GCMStartRegistar", "token:   " + regId);

        // An empty ID means no GCM registration is stored yet.
        if (regId.equals("")) {
            GCMRegistrar.register(mContext, GCMConfig.SENDER_ID);

        } else {
            if (!GCMRegistrar.isRegisteredOnServer(mContext)) {
                mRegisterTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        boolean registered = GCMServerUtil.register(mContext, regId);

                        // If the server rejects the ID, the device is unregistered from GCM, so a
                        // later start begins again from an empty ID.
                        if (!registered) {
                            GCMRegistrar.unregister(mContext);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clearing the field keeps onDestroyed from cancelling a finished task.
                        mRegisterTask = null;
                    }

                };
                mRegisterTask.execute(null, null, null);
            }
        }

    }

    public void onDestroyed() {
        if (mRegisterTask != null)
            mRegisterTask.cancel(true);

        GCMRegistrar.onDestroy(mContext);
    }
}
