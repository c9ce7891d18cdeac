/*
 * Stand-in for the WeChat share SDK's WXAPIFactory, which no package registry serves. The WeChat
 * app itself is not rebuilt: the API it gives keeps the registered app id and records each
 * request it is sent in the log.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String TAG = "WXAPI";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredId = appId;

            public boolean registerApp(String appId) {
                registeredId = appId;
                return true;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i(TAG, "sendReq app=" + registeredId + " title=" + req.message.title
                        + " description=" + req.message.description
                        + " url=" + req.message.mediaObject.webpageUrl + " scene=" + req.scene);
                return true;
            }
        };
    }
}
