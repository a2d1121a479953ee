/*
 * Thin data layer for step one: each method hands the caller's parameter map and listener straight
 * to UserApiModel, which makes the request and reports the typed result to that listener.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepone;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.UserApiModel;

import java.util.Map;

public class MotifyPwdModel {
    public void requestCode(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        UserApiModel.requestCode(map, httpOnNextListener);
    }

    public void verificationCode(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        UserApiModel.verificationCode(map, httpOnNextListener);
    }
}
