/* Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves:
 * the API handle the app gets from WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Registers the app id with WeChat; true when it is accepted. */
    boolean registerApp(String appId);

    /** Sends a request to WeChat; true when WeChat is installed and took it. */
    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();
}
