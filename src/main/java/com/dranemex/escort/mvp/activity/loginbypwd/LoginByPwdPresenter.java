/*
 * Routes password login and WeChat binding checks to LoginByPwdModel and passes each LoginBean
 * reply back to the activity whenever getView() is not null.
 */
package com.dranemex.escort.mvp.activity.loginbypwd;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

import java.util.Map;

public class LoginByPwdPresenter extends BasePresenter<LoginByPwdView> {

    /**
     * One listener shared by every password login call.
     */
    HttpOnNextListener mHttpOnNextListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {

            if (getView() != null) {
                getView().onLoginByPwd(loginBean);
            }
        }
    };

    private LoginByPwdModel mModel = new LoginByPwdModel();

    public void onLoginByPwd(Map<String, Object> map) {

        mModel.loginByPwd(map, mHttpOnNextListener);
    }

    public void checkIsWxBinding(Map<String, Object> map) {
        // A new listener is made for each binding check; it forwards to onCheckIsBinding only
        // while getView() is not null.
        mModel.checkIsWxBinding(map, new HttpOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (getView() != null) {
                    getView().onCheckIsBinding(loginBean);
                }
            }
        });
    }

    public void handleData(LoginBean data) {
        mModel.handleData(data);
    }

}
