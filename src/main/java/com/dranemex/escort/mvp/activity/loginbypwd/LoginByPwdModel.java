/*
 * Stateless pass-through for password login: requests go to UserApiModel along with the caller's
 * listener, and results go to UserUtils.handleLoginData.
 */
package com.dranemex.escort.mvp.activity.loginbypwd;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.utils.UserUtils;

import java.util.Map;

public class LoginByPwdModel {
    //密码登录
    public void loginByPwd(Map<String, Object> requestBody, HttpOnNextListener requestBodyString) {
        UserApiModel.loginByPwd(requestBody, requestBodyString);

    }

    //处理登录返回的数据
    public void handleData(LoginBean data) {
        UserUtils.handleLoginData(data);
    }

    /**
     * Sends the WeChat binding-check map; the reply arrives as a LoginBean through the listener.
     */
    public void checkIsWxBinding(Map<String, Object> map, HttpOnNextListener<LoginBean> listener) {
        UserApiModel.checkWxIsBinding(map,listener);
    }
}
