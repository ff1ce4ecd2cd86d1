/*
 * Turns the Bundle that WebParseTask posts into a WeChat webpage share. handleMessage reads the
 * url, title, description and thumbnail, cuts the two texts to 200 and 500 characters and fits the
 * thumbnail into 120 by 120. It then sends one SendMessageToWX request through the IWXAPI given to
 * the constructor, to the scene that sceneOf picks from the share flag, and logs whether the send
 * was accepted.
 */
package WeChatShare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Receives what WebParseTask read from a page and shares the page to WeChat: shareFlag 0 to a
 * chat, 1 to Moments, 2 to favourites (the order of R.array.wechat_share_item).
 */
public class ParseHandler extends Handler {

	private static final String TAG = "ParseHandler";

	private static final int THUMB_SIZE = 120;
	private static final int MAX_TITLE = 200;
	private static final int MAX_DESCRIPTION = 500;

	private final IWXAPI mApi;
	private final int mShareFlag;

	public ParseHandler(IWXAPI api, int shareFlag) {
		// Binding to the main looper makes handleMessage run on the UI thread, whichever thread
		// built this handler.
		super(Looper.getMainLooper());
		mApi = api;
		mShareFlag = shareFlag;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what, or whose obj isn't a Bundle, are dropped without sharing
		// anything.
		if (msg.what != WebParseTask.MSG_PARSED || !(msg.obj instanceof Bundle)) {
			return;
		}
		Bundle page = (Bundle) msg.obj;
		String url = page.getString(WebParseTask.KEY_URL);
		String title = page.getString(WebParseTask.KEY_TITLE);
		String description = page.getString(WebParseTask.KEY_DESCRIPTION);
		Bitmap thumb = page.getParcelable(WebParseTask.KEY_THUMB);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage message = new WXMediaMessage(webpage);
		// A page without a title is shared under its URL; if the URL is null too, shorten turns it
		// into "".
		message.title = shorten(title != null ? title : url, MAX_TITLE);
		message.description = shorten(description != null ? description : "", MAX_DESCRIPTION);
		if (thumb != null) {
			message.setThumbImage(scale(thumb));
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = sceneOf(mShareFlag);

		boolean sent = mApi.sendReq(req);
		Log.v(TAG, "Share " + url + " to scene " + req.scene + ": " + sent);
	}

	private static int sceneOf(int shareFlag) {
		switch (shareFlag) {
			case 0:
				return SendMessageToWX.Req.WXSceneSession;
			case 1:
				return SendMessageToWX.Req.WXSceneTimeline;
			// Any flag other than 0 or 1, negative values included, falls through to favourites.
			default:
				return SendMessageToWX.Req.WXSceneFavorite;
		}
	}

	/** Fits the bitmap inside THUMB_SIZE x THUMB_SIZE, keeping its shape. */
	private static Bitmap scale(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w <= THUMB_SIZE && h <= THUMB_SIZE) {
			return bitmap;
		}
		// The smaller ratio governs, so the image is neither stretched nor cropped: 480x240 gives
		// min(0.25, 0.5) = 0.25, hence 120x60. The Math.max(1, …) keeps a thin side from rounding
		// to zero: 2000x3 gives 120 by 0.18, which rounds to 0 and becomes 1.
		float ratio = Math.min((float) THUMB_SIZE / w, (float) THUMB_SIZE / h);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)),
				Math.max(1, Math.round(h * ratio)), true);
	}

	private static String shorten(String text, int max) {
		if (text == null) {
			return "";
		}
		// Counts UTF-16 chars, so a 250-char title keeps its first 200.
		return text.length() <= max ? text : text.substring(0, max);
	}
}
