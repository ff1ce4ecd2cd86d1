package com.zaldano.android.util;

import android.util.Log;

/**
 * Debug and error logging through android.util.Log; a null message is logged as "null".
 */
public class Logger {

	/**
	 * Same tag and level as Log.d, differing only in null handling.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
