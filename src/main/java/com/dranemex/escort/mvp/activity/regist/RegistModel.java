/*
 * Thin pass-through that sends the prepared parameter maps to UserApiModel's register and
 * requestCode calls, passing the caller's listener along unchanged.
 */
package com.dranemex.escort.mvp.activity.regist;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.UserApiModel;

import java.util.Map;

public class RegistModel {
    /*注册*/
    public void register(Map<String, Object> map, HttpOnNextListener listener) {
        UserApiModel.register(map, listener);
    }

    /*注册需验证码*/
    public void requestCode(Map<String, Object> map, HttpOnNextListener listener) {
        UserApiModel.requestCode(map, listener);
    }
}
