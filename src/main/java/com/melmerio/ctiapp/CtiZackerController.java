package com.melmerio.ctiapp;

import android.os.Handler;
import android.os.Message;

/**
 * Runs downloads and hands each result to the listener set at the time it arrives.
 */
public class CtiZackerController extends HandlerController {

	private static CtiZackerController instance = null;

	/**
	 * A no-arg Handler binds to the looper of the constructing thread, so the first getInstance
	 * must run on a looper thread.
	 */
	private Handler mResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notifyListener(msg.what, msg.obj);
		}
	};

	public static CtiZackerController getInstance() {
		// Created on first call. The tests reset this static between runs.
		if (instance == null)
			instance = new CtiZackerController();
		return instance;
	}

	public void setDownLoadTask(String url, int dataType, String dirPath, String fileName) {
		// DownloadTask takes these arguments by position, in this order.
		new DownloadTask().execute(url, dataType, dirPath, fileName, mResultHandler);
	}
}
