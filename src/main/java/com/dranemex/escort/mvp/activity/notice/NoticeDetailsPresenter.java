/*
 * Sits between the notice screen and NoticeDetailsModel. The share, image-compression and DingTalk
 * calls pass straight through to the model. The project request assembles its parameters here and
 * routes the answer back to the attached NoticeDetailsView.
 */
package com.dranemex.escort.mvp.activity.notice;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.ZbnjProjectDetailBean;
import com.dranemex.escort.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NoticeDetailsPresenter extends BasePresenter<NoticeDetailsView> {
    private NoticeDetailsModel mNotoceModel = new NoticeDetailsModel();

    public void share(String shareType, BaseActivity baseActivity, String title, long htmlKey) {
        mNotoceModel.share(shareType, baseActivity, title, htmlKey);
    }

    public File compressImage(Bitmap bitmap) {
        return mNotoceModel.compressImage(bitmap);
    }

    public void shareToEnterpriseWx(Context context) {
        mNotoceModel.shareToEnterpriseWx(context);
    }

    public void shareToDing(Context mContext, IDDShareApi iddShareApi, String title, long htmlKey) {
        mNotoceModel.shareToDing(mContext,iddShareApi, title, htmlKey);
    }

    /**
     * Sends htmlKey, the current user guid and type as source. The result is delivered through
     * onProjectDetailBack only if a view is still attached, so a screen that has gone is never
     * touched.
     */
    public void requestNjProject(long htmlKey, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("htmlKey", htmlKey);
        paramsMap.put("userGuid", UserUtils.getUserGuid());
        paramsMap.put("source",type);
        mNotoceModel.requestNjProject(paramsMap, new HttpOnNextListener<ZbnjProjectDetailBean>() {
            @Override
            public void onNext(ZbnjProjectDetailBean zbnjProjectDetailBean) {
                if (getView() != null) {
                    getView().onProjectDetailBack(zbnjProjectDetailBean);
                }
            }
        });
    }
}
