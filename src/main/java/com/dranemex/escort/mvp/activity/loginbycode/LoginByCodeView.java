/*
 * Callbacks that LoginByCodePresenter uses to hand the parsed code-login and send-code replies
 * back to the activity.
 */
package com.dranemex.escort.mvp.activity.loginbycode;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;

public interface LoginByCodeView extends BaseView{
    void onLoginByCode(LoginBean bean);
    void onRequestCode(RequestCodeResulBean bean);

}
