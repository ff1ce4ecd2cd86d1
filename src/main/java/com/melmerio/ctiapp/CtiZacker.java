package com.melmerio.ctiapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldano.android.app.App;

import java.util.ArrayList;

/**
 * The application: holds the current activity and the receivers its screens register.
 */
public class CtiZacker extends App {

	/**
	 * Settings key of this app's WM key; also the URL scheme sibling apps use to reach it.
	 */
	public static final String APPURL_SCHEME_MYAPP = "wmapp001";

	/**
	 * Static, so it outlives any one activity. It is 0 until set.
	 */
	private static int HlvCurrPostion = 0;

	private Activity mActivity;
	private ArrayList<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity, so the ImageLoader is ready before any screen loads images.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}

	/**
	 * Keeps the activity and measures its screen. Receivers left by the screens of an earlier
	 * activity are unregistered, since its screens are built again.
	 */
	public static void init(Activity act) {
		App.init(act);
		CtiZacker app = getInstance();
		app.mActivity = act;
		// Unregistered on the application context, which is why addReceiver requires registering
		// there.
		for (BroadcastReceiver receiver : app.mReceivers) {
			app.getApplicationContext().unregisterReceiver(receiver);
		}
		// Cleared after the loop, so each receiver is unregistered once.
		app.mReceivers.clear();
	}

	public static CtiZacker getInstance() {
		// The cast holds only while the App instance is this class.
		return (CtiZacker) App.getInstance();
	}

	public Activity getActivity() {
		return mActivity;
	}

	public LayoutInflater getInflater() {
		// mActivity is null until init, so calling this earlier fails.
		return mActivity.getLayoutInflater();
	}

	/**
	 * The receiver must be registered on the application context.
	 */
	public void addReceiver(BroadcastReceiver receiver) {
		mReceivers.add(receiver);
	}

	public int getDpi() {
		return getResources().getDisplayMetrics().densityDpi;
	}

	public String getCurVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Empty string if the lookup fails.
			return "";
		}
	}

	public static void setHlvCurrPostion(int position) {
		HlvCurrPostion = position;
	}

	public static int getHlvCurrPostion() {
		return HlvCurrPostion;
	}
}
