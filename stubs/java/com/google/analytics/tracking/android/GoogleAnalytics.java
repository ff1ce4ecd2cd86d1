/* Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no
 * registry serves: hands out one Tracker per tracking id and holds the dry-run and opt-out flags;
 * nothing is sent over the network. */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();
    private volatile boolean mDryRun;
    private volatile boolean mAppOptOut;

    private GoogleAnalytics() {
    }

    /** One instance per process; the context is not kept. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = mTrackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            mTrackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public void setDryRun(boolean dryRun) {
        mDryRun = dryRun;
    }

    public void setAppOptOut(boolean optOut) {
        mAppOptOut = optOut;
    }
}
