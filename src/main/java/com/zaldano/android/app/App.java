/*
 * Application subclass that keeps process-wide state in static fields, so any code can reach the
 * application context, screen metrics, orientation, the analytics tracker and a private settings
 * store without holding a reference. onCreate must run first: it sets instance and context, reads
 * the current orientation, builds the analytics tracker with its opt-out listener, and loads
 * screen sizes saved under "screen_height" and "screen_width". An Activity then calls init to
 * overwrite those sizes with measured portrait values and the density. The settings helpers all
 * read and write one private preferences file.
 */
package com.zaldano.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.example.ctifanlibrary.R;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zaldano.android.util.Logger;

public class App extends Application {
    /**
     * Set in onCreate; until then getAppContext, getCacheDirPath and getOrientation dereference a
     * null instance.
     */
    private static App instance = null;
    private static Context context = null;
    private static final String LOGTAG = "App";
    private static String deviceID = null;

    private static String cacheDir = null;

    /**
     * Portrait width and height in pixels; they stay 0 until onCreate finds saved values or init
     * measures them.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Stays 0 until init runs, so getDensity returns 0 before that.
     */
    private static float density = 0;
    /**
     * Holds Configuration.orientation; 0 makes getOrientation read it again.
     */
    private static int orientation = 0;
    private static GoogleAnalytics mGa = null;
    private static Tracker mTracker = null;
    // Preferences hold their listeners weakly, so this one is kept here.
    private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;
    public static final int CACHE_DAYS = 1;
    /**
     * Key in the default shared preferences whose boolean value switches analytics opt-out.
     */
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    /**
     * Dispatch period in seconds handed to GAServiceManager.
     */
    private static final int GA_DISPATCH_PERIOD = 30;
    /**
     * False means hits are sent rather than only logged.
     */
    private static final boolean GA_IS_DRY_RUN = false;
    
    public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    public static final String PLURK_API_KEY = "YOUR_PLURK_API_KEY";
    
    @Override
    public void onLowMemory() {
        Logger.d(LOGTAG, "On Low Memory called!");
        super.onLowMemory();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both must be set before getIntSetting below, which reaches the preferences through
        // getAppContext.
        instance = this;
        context = getApplicationContext();
     
        detectOrientation();
        initializeGA();
        
        // Values written earlier through saveSetting; 0 when they were never saved.
        screenHeight = getIntSetting("screen_height", 0);
        screenWidth = getIntSetting("screen_width", 0);
    }    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps orientation current, so the width and height getters swap correctly after a
        // rotation.
        detectOrientation();
    }    

    /**
     * Display metrics come from the Activity's window manager. For example, a landscape reading of
     * 1920x1080 is stored as width 1080 and height 1920.
     */
    public static void init(Activity act) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored as measured in portrait, as the width and height getters expect.
        boolean landscape = act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        screenWidth = landscape ? metrics.heightPixels : metrics.widthPixels;
        screenHeight = landscape ? metrics.widthPixels : metrics.heightPixels;
        density = metrics.density;
    }

    public static App getInstance() {
        return instance;        
    }
    
    /**
     * Falls back to the instance when the static context was not set yet.
     */
    public static Context getAppContext() {
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        return context;
    }
    
    /**
     * The ID is looked up once and then served from the cache for the rest of the process.
     */
    public static String getDeviceID() {
        if(deviceID == null) {
            deviceID = Settings.System.getString(App.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);            
        }
        return deviceID;        
    }

    /**
     * The tracker ID comes from a string resource. The listener only reacts to later changes of
     * the tracking key, so a value already stored is not applied here.
     */
    private void initializeGA() {
    	// Create the tracker
    	mGa = GoogleAnalytics.getInstance(this);
    	mTracker = mGa.getTracker(getResources().getString(R.string.ga_trackingId));

    	GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
        
        mGa.setDryRun(GA_IS_DRY_RUN);
        
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        userPrefs.registerOnSharedPreferenceChangeListener(
            trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // A missing value reads as false, meaning not opted out.
                    if (key.equals(TRACKING_PREF_KEY)) {
                        GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(
                        		sharedPreferences.getBoolean(key, false));
                    }
                }
            });
    }
    
    public static Tracker getGaTracker() {
    	return mTracker;
    }
    public static GoogleAnalytics getGaInstance() {
        return mGa;
    }
    /**
     * Cached after the first call and ends with a slash; the directory itself is not created here.
     */
    public static String getCacheDirPath() {
        if(cacheDir == null) {
            cacheDir = App.getInstance().getCacheDir().getAbsolutePath() + "/appcache/";            
        }
        return cacheDir;        
    }

    /**
     * Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
     */
    public static boolean isSDCardPresent() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    } 

    private void detectOrientation() {
        Configuration cfg = this.getResources().getConfiguration();
        orientation = cfg.orientation;
    }    
    
    /**
     * Landscape = 2, Portrait = 1        
     */
    public static int getOrientation() {
        // A value of 0 means orientation was never read or was undefined, so it is read from
        // resources again.
        if(orientation <= 0) {
            App.getInstance().detectOrientation();
        }

        return orientation;        
    }    
    
    public static float getDensity() {
        return density;        
    }
    
    /**
     * With applyOrientation false the portrait width is returned. For example, with 1080x1920
     * stored and the device in landscape, getScreenWidth(true) returns 1920.
     */
    public static int getScreenWidth(boolean applyOrientation) {
        
        if(applyOrientation && getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
            return screenHeight;
        
        return screenWidth;
    }
    
    public static int getScreenHeight(boolean applyOrientation) {
        
        if(applyOrientation && getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
            return screenWidth;
        
        return screenHeight;        
    }
    
    /**
     * False when there is no active network; a network that is still connecting counts as
     * available.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = conMgr.getActiveNetworkInfo();
        if (netinfo == null)
            return false;
        else
            return netinfo.isConnectedOrConnecting();
        
    }
    
    // Settings
    public static boolean saveSetting(String key, String value) {
        // Every helper uses the private file "Preference" (MODE_PRIVATE). commit writes synchronously
        // and returns whether the write succeeded.
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.edit().putString(key, value).commit();
    }    

    public static boolean saveSetting(String key,  int value) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.edit().putInt(key, value).commit();
    } 
    
    public static boolean saveSetting(String key,  long value) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.edit().putLong(key, value).commit();
    } 
    
    public static boolean saveSetting(String key,  boolean value) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.edit().putBoolean(key, value).commit();
    }
    
    /**
     * Returns null when the key is missing, since there is no default parameter.
     */
    public static String getStrSetting(String key) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }
    public static int getIntSetting(String key, int defVal) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.getInt(key, defVal);
    }

    public static long getLongSetting(String key, long defVal) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.getLong(key, defVal);
    }
    
    public static boolean getBooleanSetting(String key, boolean defVal) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defVal);
    }
    
    /**
     * The result of commit is ignored, so a failed removal goes unnoticed.
     */
    public static void deleteSetting(String key) {
        SharedPreferences settings = getAppContext().getSharedPreferences("Preference", Context.MODE_PRIVATE);
        settings.edit().remove(key).commit();
    }    
}
