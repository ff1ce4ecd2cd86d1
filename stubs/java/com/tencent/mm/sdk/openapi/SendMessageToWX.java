/* Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves:
 * the request that shares a message to a chat, Moments or favourites. */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public static final int WXSceneFavorite = 2;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        @Override
        public boolean checkArgs() {
            return message != null && message.checkArgs()
                    && scene >= WXSceneSession && scene <= WXSceneFavorite;
        }
    }
}
