// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), written from the app's calls.
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * A request sent to DingTalk.
 */
public abstract class BaseReq {
}
