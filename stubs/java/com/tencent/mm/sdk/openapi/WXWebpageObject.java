/* Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves:
 * a web page to share, by its URL. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    private static final int MAX_URL_LENGTH = 10240;

    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && webpageUrl.length() > 0 && webpageUrl.length() <= MAX_URL_LENGTH;
    }
}
