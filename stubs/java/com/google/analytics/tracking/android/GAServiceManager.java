/* Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no
 * registry serves: holds the local dispatch period; there is no dispatcher behind it. */
package com.google.analytics.tracking.android;

public class GAServiceManager {

    private static GAServiceManager sInstance;

    private volatile int mDispatchPeriod = 1800;

    private GAServiceManager() {
    }

    public static synchronized GAServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new GAServiceManager();
        }
        return sInstance;
    }

    /** Seconds between dispatches of stored hits. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        mDispatchPeriod = dispatchPeriodInSeconds;
    }
}
