/*
 * Stateless pass-through for code login: request maps and listeners go to UserApiModel, and login
 * results go to UserUtils.handleLoginData. Login is sent through UserApiModel.loginByPwd, the same
 * call that password login uses, with the presenter's map carrying a verification code.
 */
package com.dranemex.escort.mvp.activity.loginbycode;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.utils.UserUtils;

import java.util.Map;

public class LoginByCodeModel {
    //验证码登录
    public void loginByCode(Map<String, Object> requestBody, HttpOnNextListener requestBodyString) {
        UserApiModel.loginByPwd(requestBody, requestBodyString);
    }

    //请求验证码
    public void requestCode(Map<String, Object> requestBody, HttpOnNextListener requestBodyString) {
        UserApiModel.requestCode(requestBody, requestBodyString);
    }

    //处理登录返回数据
    public void handleData(LoginBean data) {
        UserUtils.handleLoginData(data);
    }
}
