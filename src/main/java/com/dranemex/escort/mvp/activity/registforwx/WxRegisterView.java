/*
 * Callbacks the presenter invokes with the raw response beans from registration and from the code
 * request; the activity implements both.
 */
package com.dranemex.escort.mvp.activity.registforwx;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;

public interface WxRegisterView extends BaseView {
    void onWxRegister(LoginBean loginBean);

    void onRequestCode(RequestCodeResulBean requestCodeResulBean);
}
