/*
 * Passes the password-change parameter map and listener to UserApiModel.updatePwd, which performs
 * the request.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepsecond;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.UserApiModel;

import java.util.Map;

public class CreateNewPwdModel {
    public void motifyPwd(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        UserApiModel.updatePwd(map, httpOnNextListener);
    }
}
