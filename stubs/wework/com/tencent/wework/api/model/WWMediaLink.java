// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api.model;

/**
 * A web link card.
 */
public class WWMediaLink extends WWMediaMessage.WWMediaObject {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
}
