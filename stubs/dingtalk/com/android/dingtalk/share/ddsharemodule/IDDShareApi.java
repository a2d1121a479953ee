// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), written from the app's calls.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {

    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    /** Returns whether the request was handed to DingTalk. */
    boolean sendReq(BaseReq req);
}
