/*
 * Presenter for step one: it builds or forwards the request maps, sends them through
 * MotifyPwdModel, and relays each typed result from its listener to the attached MotifyPwdView.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepone;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.net.beans.responsebeans.VerificationCodeResultBean;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class MotifyPwdPresenter extends BasePresenter<MotifyPwdView> {

    /**
     * Both listeners skip delivery when getView() returns null, so a reply that arrives with no
     * view attached is dropped.
     */
    HttpOnNextListener requeseCodeListener = new HttpOnNextListener<RequestCodeResulBean>() {
        @Override
        public void onNext(RequestCodeResulBean result) {
            if (getView() != null) {
                getView().onRequestCode(result);
            }
        }
    };
    HttpOnNextListener onVerificationCodeListener = new HttpOnNextListener<VerificationCodeResultBean>() {
        @Override
        public void onNext(VerificationCodeResultBean result) {
            if (getView() != null) {
                getView().onVerificationCode(result);
            }
        }
    };
    private MotifyPwdModel mModel;

    public MotifyPwdPresenter() {
        mModel = new MotifyPwdModel();
    }

    /**
     * Validates the number itself as well, so a call with a bad number only shows a toast. The
     * request also carries the current user's guid from UserUtils.
     */
    public void requestCode(String PhoneNum) {
        if (!TextMatchUtils.isChinaPhoneLegal(PhoneNum)) {
            ToastUtils.getInstanc().showToast("手机号格式不正确");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tel", PhoneNum);
        map.put("messageType", 3);
        map.put("userGuid", UserUtils.getUserGuid());
        mModel.requestCode(map, requeseCodeListener);
    }

    /**
     * Sends the map built by the activity unchanged; no checks happen at this level.
     */
    public void verificationCode(Map<String, Object> map) {
        mModel.verificationCode(map, onVerificationCodeListener);
    }
}
