// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), written from the app's calls.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {

    /** Share request carrying one media message. */
    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }
}
