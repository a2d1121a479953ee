/*
 * Thin pass-through that hands the presenter's request maps and listeners to the static
 * UserApiModel calls for requesting a code and updating the password.
 */
package com.dranemex.escort.mvp.activity.updatepwd;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.UserApiModel;

import java.util.Map;

public class UpdatePwdModel {

    public void requestCode(Map<String, Object> map, HttpOnNextListener listener) {
        UserApiModel.requestCode(map, listener);
    }
    public void updatePwd(Map<String, Object> map, HttpOnNextListener listener) {
        UserApiModel.updatePwd(map, listener);
    }
}
