/*
 * Static helpers around the shared app key and companion apps. They build the list of URL scheme
 * names, check whether a package is installed, create a random UUID key, and read or write that
 * key as the CtiZacker setting APPURL_SCHEME_MYAPP. UploadIPCIDTask and UrlActivity both store
 * keys through saveWMAppKey.
 */
package com.dorrivex.modules.ipc.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.melmerio.ctiapp.CtiZacker;

import java.util.ArrayList;
import java.util.UUID;

public class WMDevices {

	private static String TAG = WMDevices.class.getSimpleName();
	/**
	 * Number of scheme names produced; it is not final, so a change at runtime affects later
	 * lists.
	 */
	private static int WM_APP_SIZE = 30;

	/**
	 * 取得智庫APP URL Scheme
	 * 
	 * @return ArrayList
	 */
	public static ArrayList<String> getAppUrlSchemes() {

		ArrayList<String> schemeList = new ArrayList<String>();

		for (int i = 1; i <= WM_APP_SIZE; i++) {

			// %03d zero-pads to three digits: i=1 gives "wmapp001", i=30 gives "wmapp030".
			schemeList.add(String.format("wmapp%03d", i));

		}

		return schemeList;
	}

	/**
	 * 檢查裝置是否已安裝指定套件名稱的APP
	 * 
	 * @param context
	 * @param packageName 套件名稱
	 * @return 是否已安裝
	 */
	public static boolean appInstalledOrNot(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		boolean app_installed = false;
		try {
			// Only whether this lookup throws NameNotFoundException matters; the returned info is
			// discarded.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static String generateWMAppKEY() {

		// A random (version 4) UUID in its 36-character text form, also logged at debug level.
		UUID uuid = UUID.randomUUID();
		Log.d(TAG, uuid.toString());
		return uuid.toString();
	}

	/**
	 * 取得智庫 _UID
	 * 
	 * @return _UID
	 */
	public static String getWMAppKEY() {
		return CtiZacker.getStrSetting(CtiZacker.APPURL_SCHEME_MYAPP);
	}

	/**
	 * 儲存 _UID
	 */
	public static void saveWMAppKey(String key) {
		CtiZacker.saveSetting(CtiZacker.APPURL_SCHEME_MYAPP, key);
	}
}
