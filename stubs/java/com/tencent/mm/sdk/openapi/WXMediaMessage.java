/* Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves:
 * a shared message: title, description, thumbnail and a media object such as a web page. */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** WeChat's limits on the parts of a message. */
    static final int MAX_TITLE_LENGTH = 512;
    static final int MAX_DESCRIPTION_LENGTH = 1024;
    static final int MAX_THUMB_BYTES = 32 * 1024;

    /** What a message carries. */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }

    /** Stores the bitmap as JPEG bytes. */
    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    final boolean checkArgs() {
        if (mediaObject == null || !mediaObject.checkArgs()) {
            return false;
        }
        if (title != null && title.length() > MAX_TITLE_LENGTH) {
            return false;
        }
        if (description != null && description.length() > MAX_DESCRIPTION_LENGTH) {
            return false;
        }
        return thumbData == null || thumbData.length <= MAX_THUMB_BYTES;
    }
}
