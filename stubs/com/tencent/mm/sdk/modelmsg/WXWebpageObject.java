package com.tencent.mm.sdk.modelmsg;
public class WXWebpageObject { public String webpageUrl; }
