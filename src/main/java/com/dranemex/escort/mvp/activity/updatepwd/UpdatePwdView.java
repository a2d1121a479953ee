/*
 * Callbacks the presenter uses to hand the code-request and password-update replies to the
 * activity.
 */
package com.dranemex.escort.mvp.activity.updatepwd;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;

public interface UpdatePwdView extends BaseView {

    void onRequestCode(RequestCodeResulBean dataBean);

    void onUpdatePwd(MotifyPasswordBean dataBean);
}
