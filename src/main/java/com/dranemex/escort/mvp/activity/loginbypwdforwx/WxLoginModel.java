/*
 * Thin data layer for the screen. The two login calls forward the request map and listener to
 * UserApiModel, and handleData hands a successful LoginBean to UserUtils.handleLoginData.
 */
package com.dranemex.escort.mvp.activity.loginbypwdforwx;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.utils.UserUtils;

import java.util.Map;

public class WxLoginModel {

    public void wxLogin(Map<String, Object> map, HttpOnNextListener<LoginBean> listener) {
        UserApiModel.wxLoginAndBinding(map, listener);
    }

    public void loginByPwd(Map<String, Object> map,HttpOnNextListener httpOnNextListener){
        UserApiModel.loginByPwd(map,httpOnNextListener);
    }

    public void handleData(LoginBean bean){
        UserUtils.handleLoginData(bean);
    }
}
