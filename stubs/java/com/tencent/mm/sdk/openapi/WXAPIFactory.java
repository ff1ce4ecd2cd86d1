/* Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves:
 * makes the IWXAPI handle. WeChat itself is not here, so the handle records every request it
 * delivers (WeChat package "com.tencent.mm" installed, request complete) in a list that
 * sent() returns. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final List<BaseReq> sSent = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, whereas the WeChat SDK, when it is true, checks WeChat's
     * signing certificate before using it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    /** Every request delivered so far, oldest first. */
    public static List<BaseReq> sent() {
        synchronized (sSent) {
            return Collections.unmodifiableList(new ArrayList<BaseReq>(sSent));
        }
    }


    private static final class WXApi implements IWXAPI {

        private static final String TAG = "WXApi";

        private final Context mContext;
        private String mAppId;

        WXApi(Context context, String appId) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0 || !isWXAppInstalled()) {
                return false;
            }
            mAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                Log.w(TAG, "Incomplete request");
                return false;
            }
            if (!isWXAppInstalled()) {
                Log.w(TAG, "WeChat is not installed");
                return false;
            }
            synchronized (sSent) {
                sSent.add(req);
            }
            Log.v(TAG, "Sent " + req.getClass().getName() + " for app " + mAppId);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
