package com.tencent.mm.sdk.modelmsg;
public class WXMediaMessage { public String title, description; public WXMediaMessage(WXWebpageObject o) { } }
