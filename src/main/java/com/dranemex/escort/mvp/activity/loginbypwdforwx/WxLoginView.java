/*
 * Callbacks through which the presenter hands the weiXin-binding and password-login replies back
 * to the screen.
 */
package com.dranemex.escort.mvp.activity.loginbypwdforwx;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

public interface WxLoginView extends BaseView {
    void onWxLogin(LoginBean bean);
    void onLoginByPwd(LoginBean bean);

}
