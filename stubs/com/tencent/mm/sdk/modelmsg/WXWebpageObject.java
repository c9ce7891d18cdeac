/*
 * Stand-in for the WeChat share SDK's WXWebpageObject, which no package registry serves: the
 * web page a shared message points to.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
