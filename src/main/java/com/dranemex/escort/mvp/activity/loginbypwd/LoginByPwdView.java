/*
 * Callbacks for the password login reply and the WeChat binding-check reply.
 */
package com.dranemex.escort.mvp.activity.loginbypwd;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

public interface LoginByPwdView extends BaseView{
    void onLoginByPwd(LoginBean bean);
    void onCheckIsBinding(LoginBean loginBean);
}
