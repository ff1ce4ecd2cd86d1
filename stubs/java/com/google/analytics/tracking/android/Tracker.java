/* Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android), which no
 * registry serves: the app only obtains a tracker, so it holds just its tracking id. */
package com.google.analytics.tracking.android;

public class Tracker {

    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }
}
