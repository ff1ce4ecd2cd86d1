/*
 * Downloads one file on a background thread, then, on the UI thread, tells a Handler where the
 * file was saved and which data type it holds. Type 1004 skips the download while the cached copy
 * is younger than the "Subscribe" interval.
 */
package com.melmerio.ctiapp;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrenia.data.FilePathVO;
import com.zaldano.android.app.AppException;
import com.zaldano.android.net.SynchronousDownloader;

import java.io.File;
import java.util.Date;

public class DownloadTask extends AsyncTask<Object, Void, AppException> {

	private AppException exception;
	private String URL;
	private int DataType;
	private String DirPath;
	private String fileName;
	private Handler listener;

	@Override
	protected AppException doInBackground(Object... params) {

		// params must be, in order: URL, Integer data type, directory, file name, and the Handler
		// to notify.
		URL = params[0].toString();
		DataType = (Integer) params[1];
		DirPath = params[2].toString();
		fileName = params[3].toString();
		listener = (Handler) params[4];
		if (DataType == 1004) {
			File file = new File(DirPath + "/" + fileName);

			long fileTime = file.lastModified();
			Date date = new Date();
			// Example: with the default of 30 minutes the limit is 30*60*1000 = 1,800,000 ms, so a
			// file saved 10 minutes ago (600,000 ms) is kept. A missing file has lastModified 0
			// and goes on to download.
			long DuringTime = date.getTime() - fileTime;
			Log.v("FileTime", "" + DuringTime);
			// skip the download while the cached file is newer than the refresh interval (minutes)
			if (fileTime > 0
					&& DuringTime < CtiZacker.getIntSetting("Subscribe", 30)
							* 60 * 1000) {
				return null;
			}

		}
		if (CtiZacker.isNetworkAvailable()) {
			SynchronousDownloader downloader = new SynchronousDownloader();
			if (!downloader.downloadSaveFile(URL, DirPath, fileName)) {
				exception = new AppException("Download Fail");
			}
		} else {
			exception = new AppException("Download Fail");
		}

		return exception;
	}

	@Override
	protected void onPostExecute(AppException result) {
		FilePathVO mFilePath = new FilePathVO();
		mFilePath.setDataType(DataType);
		Message msg = Message.obtain();
		mFilePath.setDirPath(DirPath);
		mFilePath.setFileName(fileName);
		msg.obj = mFilePath;
		Log.v("FilePath", "" + fileName);

		// The listener is told after a skip and after a failure alike; the type travels inside the
		// FilePathVO, not in msg.what.
		listener.sendMessage(msg);

	}

}
