/*
 * Stand-in for the WeChat share SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), which no
 * package registry serves: the calls ShareActivity makes on the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
