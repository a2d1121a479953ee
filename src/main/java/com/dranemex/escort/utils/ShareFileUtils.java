/*
 * Shares a web link either as plain text through the system chooser or as a DingTalk webpage card
 * with title and app-icon thumbnail through a caller-supplied IDDShareApi. The DingTalk path stops
 * with a toast when the API is null or the app is not installed.
 */
package com.dranemex.escort.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.dranemex.escort.R;

/**
 * 分享链接
 */
public class ShareFileUtils {

    /**
     * 系统分享: sends the url as plain text through the system chooser.
     */
    public static void shareUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Wrapping in a chooser makes the system show its picker every time instead of a
        // remembered default app, titled with the given label.
        Intent chooser = Intent.createChooser(intent, "分享到");
        // A chooser started from a non-activity context needs the new task flag or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * 分享网页到钉钉, with the app icon as thumbnail.
     */
    public static void shareToDing(Context context, IDDShareApi iddShareApi, String title, String url) {
        if (iddShareApi == null || !iddShareApi.isDDAppInstalled()) {
            ToastUtils.getInstanc().showToast("您尚未安装钉钉APP");
            return;
        }
        // Only a notice, as in the other share screens; the share still goes ahead.
        if (!iddShareApi.isDDSupportAPI()) {
            ToastUtils.getInstanc().showToast("当前版本不支持分享");
        }
        // The message is nested: a webpage object holding the URL sits inside a media message with
        // title and thumbnail, which goes into the send request.
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = url;
        DDMediaMessage webMessage = new DDMediaMessage();
        webMessage.mMediaObject = webPageObject;
        webMessage.mTitle = title;
        webMessage.mContent = null;
        // The launcher icon is decoded into a fresh bitmap on the calling thread for every share.
        webMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        SendMessageToDD.Req webReq = new SendMessageToDD.Req();
        webReq.mMediaMessage = webMessage;
        iddShareApi.sendReq(webReq);
    }
}
