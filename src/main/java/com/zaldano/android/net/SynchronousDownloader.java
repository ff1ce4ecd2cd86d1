package com.zaldano.android.net;

import android.graphics.Bitmap;

import com.zaldano.android.app.AppException;
import com.zaldano.android.app.AppState;
import com.zaldano.android.data.Size;

/**
 * 同步call net.NetHelper提供的load 需要時間的網路功能
 */
public class SynchronousDownloader {
	/**
	 * The worker writes its result or error before setting done, and the caller reads them only
	 * after seeing done true; the volatile write and read make those values visible.
	 */
	private volatile boolean done = true; // is finished?
	private AppException error = null;
	private String result; // for get string
	Bitmap bitmap; // for load image
	Size size; // for image size
	
	public SynchronousDownloader() {
		
	}
	
	/**
	 * is downloading?
	 */
	public boolean isBusy() {
		return !done;
	}
	
	/**
	 * get error msg.
	 */
	public AppException getError() {
		return error;
	}
	
	/**
	 * 同步下載檔案到指定路徑位置與檔名
	 * 
	 * @param srcUrl - the source url
	 * @param destDir - directory to be stored 
	 * @param fname - file name
	 * @return success ? true : false
	 */
	public boolean downloadSaveFile(final String srcUrl, final String destDir,
			final String fname) {
		done = false;
		error = null;
		boolean success = false;
		Thread netRunner = new Thread() {
			@Override
			public void run() {
				try {
					NetHelper.downloadSaveFile(srcUrl, destDir, fname);
				} catch (AppException e) {
					// Only the message is kept; the state is always NETWORK_ERROR here.
					error = new AppException(AppState.NETWORK_ERROR, e.getMessage());
				}
				done = true;
			}
		};
		netRunner.start();
		// Interrupts are logged and ignored; the caller keeps waiting, so it returns up to 400 ms
		// after the worker ends.
		do {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while(done == false);
		
		// Success means only that no AppException was recorded.
		if(error == null) {
			success = true;
		}
		
		return success;
	}
	
	/**
	 * 同步取得string結果
	 * @param srcUrl - source url
	 * @return srcUrl's string result | null為失敗
	 */
	public String downloadString(final String srcUrl) {
		done = false;
		error = null;
		result = null;
		Thread netRunner = new Thread() {
			@Override
			public void run() {
				try {
					result = NetHelper.doHttpGet(srcUrl);
				} catch (AppException e) {
					error = e;
				}
				done = true;
			}
		};
		netRunner.start();
		do {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while(!done);

		return result;
	}

	/**
	 * 同步取得bitmap結果
	 * @param srcUrl - source url
	 * @param width - not used; the image is loaded with sample size 2
	 * @return Bitmap object | null為失敗
	 */
	public Bitmap downloadBitmap(final String srcUrl, final int width) {
		done = false;
		error = null;
		bitmap = null;
		Thread netRunner = new Thread() {
			@Override
			public void run() {
				try {
					// Sample size is fixed at 2 and width is ignored; an out-of-memory decode
					// yields null with error still null.
					bitmap = NetHelper.downloadBitmap(srcUrl, 2);
				} catch (AppException e) {
					error = e;
				}
				done = true;
			}
		};
		netRunner.start();
		do {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while(!done);
		
		return bitmap;
	}
	
	/**
	 * 同步取得image size結果
	 * @param srcUrl - source url
	 * @return Size object | null為失敗
	 */
	public Size decodeImageSize(final String srcUrl) {
		done = false;
		// error is not reset, since NetHelper.decodeImageSize reports failure only as a null
		// result.
		size = null;
		Thread netRunner = new Thread() {
			@Override
			public void run() {
				size = NetHelper.decodeImageSize(srcUrl);
				done = true;
			}
		};
		netRunner.start();
		do {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (!done);

		return size;
	}
}
