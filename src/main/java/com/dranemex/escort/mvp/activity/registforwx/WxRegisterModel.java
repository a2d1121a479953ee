/*
 * Passes the presenter's request parameters and listener unchanged to the static UserApiModel
 * calls, one for registration and binding and one for the SMS code.
 */
package com.dranemex.escort.mvp.activity.registforwx;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.model.UserApiModel;

import java.util.Map;

public class WxRegisterModel {
    public void wxRegister(Map<String, Object> params, HttpOnNextListener<LoginBean> listener) {
        UserApiModel.wxRegisterAndBinding(params, listener);
    }

    public void requestCode(Map<String, Object> params, HttpOnNextListener listener) {
        UserApiModel.requestCode(params, listener);
    }
}
