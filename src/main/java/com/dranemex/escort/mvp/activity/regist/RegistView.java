/*
 * Callbacks through which RegistPresenter delivers registration and code-request replies to the
 * screen.
 */
package com.dranemex.escort.mvp.activity.regist;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;

public interface RegistView extends BaseView{
    void onRegist(LoginBean bean);
    void onRequestCode(RequestCodeResulBean bean);
}
