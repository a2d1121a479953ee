// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), written from the app's calls.
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * A web page link.
 */
public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
