/*
 * Stand-in for the WeChat share SDK's SendMessageToWX, which no package registry serves: the
 * share request and its scenes (a chat session or the timeline).
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
