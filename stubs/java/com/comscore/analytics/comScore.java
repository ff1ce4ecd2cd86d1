/* Stand-in for the comScore analytics SDK (com.comscore.analytics), which no registry serves:
 * keeps the app name and the foreground state in statics and sends nothing over the network. */
package com.comscore.analytics;

public final class comScore {

    private static String sAppName;
    private static boolean sInForeground;
    private static boolean sAutoUpdate;

    private comScore() {
    }

    public static synchronized void setAppName(String appName) {
        sAppName = appName;
    }

    public static synchronized void onEnterForeground() {
        sInForeground = true;
    }

    public static synchronized void onExitForeground() {
        sInForeground = false;
    }

    public static synchronized void enableAutoUpdate() {
        sAutoUpdate = true;
    }
}
