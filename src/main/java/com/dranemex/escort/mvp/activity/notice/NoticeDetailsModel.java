/*
 * Provides the sharing and network helpers behind NoticeDetailsPresenter and keeps no fields of
 * its own. The project-detail request goes through HttpRetrofit, and its result or error is
 * relayed to a caller-supplied listener. The share helpers build platform message objects from a
 * title, htmlKey or context and send them through the DingTalk or WeWork APIs. The image helper
 * re-encodes a bitmap and writes it to a fixed file in the app's files directory.
 */
package com.dranemex.escort.mvp.activity.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaConversation;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.application.MyApplication;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.ZbnjProjectDetailBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class NoticeDetailsModel {
    public void share(final String shareType, final BaseActivity baseActivity, String title, final long htmlKey) {

    }

    /**
     * Posts the toast onto the given activity's UI thread, so callers on a background thread can
     * use it.
     */
    private void runThread(final BaseActivity baseActivity, final String s) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstanc().showToast(s);
            }
        });
    }

    /**
     * Starts at quality 100. While the size divided by 1024 (integer division) exceeds 500, it
     * clears the buffer and re-encodes 10 points lower. For example, 800 KB at 100 leads to tries
     * at 90, 80 and so on. A result of 512,999 bytes gives 500 and stops, while 513,024 bytes
     * gives 501 and continues.
     */
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        // The name is fixed, so each call overwrites the same file in getFilesDir(). IO errors are
        // only printed, and the File is returned whether or not the write succeeded.
        String filename = "fenxiang";
        File file = new File(MyApplication.getInstance().getFilesDir(), filename + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(" ", "compressImage: " + file);
        return file;
    }

    public void shareToEnterpriseWx(Context context) {
        WWMediaMergedConvs wmc = new WWMediaMergedConvs();
        IWWAPI iwwapi = WWAPIFactory.createWWAPI(context);
        // labelRes is the app label resource, resolved below so the link carries the app's display
        // name.
        int applicationTagRes = context.getApplicationInfo().labelRes;
        iwwapi.registerApp("");
        WWMediaLink link = new WWMediaLink();
        link.appPkg = context.getPackageName();
        link.appName = context.getString(applicationTagRes);
        link.appId = "";
        link.agentId = "";
        link.thumbUrl = "";
        link.webpageUrl = "";
        link.title = "";
        link.description = "";
        iwwapi.sendMessage(link);
        WWMediaConversation wc = new WWMediaConversation();
        wc.name = "";
        wc.date = System.currentTimeMillis();
        wc.message = link;
        wc.avatarPath = "";
        wmc.addItem(wc);
    }

    public void shareToDing(Context context, IDDShareApi iddShareApi, String title, long htmlKey) {
        // Built from Constant.DETAIL_URL, htmlKey, the user guid and &share=1, without the &vip=3
        // part the activity adds to its own URLs.
        String shareUrl = Constant.DETAIL_URL + htmlKey + "&u=" + UserUtils.getUserGuid() + "&share=1";
        // Stops with a toast when DingTalk is not installed. The support check below only shows a
        // toast, and the send still proceeds.
        if (!iddShareApi.isDDAppInstalled()) {
            ToastUtils.getInstanc().showToast("您尚未安装钉钉APP");
            return;
        }
        if (!iddShareApi.isDDSupportAPI()) {
            ToastUtils.getInstanc().showToast("当前版本不支持分享");
        }
        //Webpage
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = shareUrl;
        DDMediaMessage webMessage = new DDMediaMessage();
        webMessage.mMediaObject = webPageObject;
        webMessage.mTitle = title;
        webMessage.mContent = null;
        // The thumbnail is decoded from the launcher icon resource.
        webMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        SendMessageToDD.Req webReq = new SendMessageToDD.Req();
        webReq.mMediaMessage = webMessage;
        iddShareApi.sendReq(webReq);
    }

    /**
     * The same map is used to create the Retrofit service and is sent as the query. After the
     * observer's own super handling, success and failure each reach the listener only when it is
     * non-null.
     */
    public void requestNjProject(Map<String, Object> dataMap, HttpOnNextListener<ZbnjProjectDetailBean> listener) {
        HttpPostService2 service = HttpRetrofit.createApi(HttpPostService2.class, dataMap);
        service.queryZBNJDetail(dataMap)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<ZbnjProjectDetailBean>() {
                    @Override
                    protected void onSuccess(ZbnjProjectDetailBean zbnjProjectDetailBean) {
                        super.onSuccess(zbnjProjectDetailBean);
                        if (listener != null) {
                            listener.onNext(zbnjProjectDetailBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });
    }
}
