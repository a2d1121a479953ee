/*
 * Mediates between the screen and WxLoginModel. Each request method passes its map to the model
 * together with its own listener, and that listener forwards the LoginBean to the matching view
 * callback.
 */
package com.dranemex.escort.mvp.activity.loginbypwdforwx;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

import java.util.Map;

public class WxLoginPresenter extends BasePresenter<WxLoginView> {

    /**
     * When getView returns null, the reply is discarded instead of being delivered.
     */
    HttpOnNextListener wxLoginListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {
            if (getView() != null) {
                getView().onWxLogin(loginBean);
            }
        }
    };

    /**
     * A separate listener, so password replies reach onLoginByPwd rather than onWxLogin.
     */
    HttpOnNextListener pwdLoginListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {
            if (getView() != null) {
                getView().onLoginByPwd(loginBean);
            }
        }
    };

    private WxLoginModel mModel;

    public WxLoginPresenter() {
        mModel = new WxLoginModel();
    }

    public void wxLogin(Map<String, Object> map){
        mModel.wxLogin(map,wxLoginListener);
    }

    public void onLoginByPwd(Map<String, Object> map){
        mModel.loginByPwd(map,pwdLoginListener);
    }

    public void handleData(LoginBean bean) {
        mModel.handleData(bean);
    }
}
