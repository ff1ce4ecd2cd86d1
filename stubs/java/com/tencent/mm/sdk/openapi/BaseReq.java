/* Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves:
 * the base of every request sent to WeChat. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    /** Chosen by the app to match the answer to its request. */
    public String transaction;

    /** Whether the request carries everything WeChat needs. */
    public abstract boolean checkArgs();
}
