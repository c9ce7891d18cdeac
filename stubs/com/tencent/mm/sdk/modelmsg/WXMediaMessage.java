/*
 * Stand-in for the WeChat share SDK's WXMediaMessage, which no package registry serves: the
 * message ShareActivity shares, with its title, description and web page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }
}
