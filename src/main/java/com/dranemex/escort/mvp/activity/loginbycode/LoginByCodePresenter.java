/*
 * Builds the request maps for code login and for sending a code, and routes the server replies
 * back to the view. The activity calls loginByCode or requestCode. Each builds a fresh HashMap and
 * passes it to LoginByCodeModel together with one of the two listener fields. That listener then
 * forwards the parsed bean to onLoginByCode or onRequestCode.
 */
package com.dranemex.escort.mvp.activity.loginbycode;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginByCodePresenter extends BasePresenter<LoginByCodeView> {
    /**
     * One listener shared by every login call; it does not forward the reply when getView()
     * returns null.
     */
    HttpOnNextListener loingListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {

            if(getView()!=null){
                getView().onLoginByCode(loginBean);
            }
        }
    };
    HttpOnNextListener requeseCodeListener = new HttpOnNextListener<RequestCodeResulBean>() {
        @Override
        public void onNext(RequestCodeResulBean bean) {
            mView.onRequestCode(bean);
        }
    };

    private LoginByCodeModel mModel = new LoginByCodeModel();

    /**
     * 验证码登录
     *
     * @param PhoneNum
     * @param code
     */
    public void loginByCode(String PhoneNum, String code) {
        // An invalid number shows a toast and returns before any map is built, so no request is
        // sent.
        if(!TextMatchUtils.isChinaPhoneLegal(PhoneNum)){
            ToastUtils.getInstanc().showToast("手机号格式不正确");
            return;

        }
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", PhoneNum);
        map.put("verificationCode", code);
        // loginType 1 and source "baidu" are fixed values, the same ones the password login map
        // uses.
        map.put("loginType", 1);
        map.put("source", "baidu");
        mModel.loginByCode(map, loingListener);

    }

    public void requestCode(String PhoneNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel", PhoneNum);
        // messageType is always 2 on this screen; userGuid is read from UserUtils at the moment of
        // the call.
        map.put("messageType", 2);
        map.put("userGuid", UserUtils.getUserGuid());
        mModel.requestCode(map, requeseCodeListener);
    }

    public void handleData(LoginBean data) {
        mModel.handleData(data);
    }
}
