/*
 * Lets a subclass send status codes and payloads as Messages to one optional Handler; with no
 * listener set, notifications are dropped.
 */
package com.melmerio.ctiapp;

import android.os.Handler;
import android.os.Message;

public abstract class HandlerController {
	private Handler mListener;

	public void setListener(Handler l) {
		mListener = l;
	}

	public void notifyListener(int status, Object obj) {
		Message msg = new Message();
		msg.what = status;
		msg.obj = obj;
		notifyListener(msg);
	}

	public void notifyListener(Message msg) {
		if (mListener != null) {
			mListener.sendMessage(msg);
		}
	}
}
