/*
 * Declares the two callbacks through which the presenter returns server answers to the guide
 * screen.
 */
package com.dranemex.escort.mvp.activity.loginguide;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.CheckRegistNumBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

public interface LoginRegisterGuideView extends BaseView {
    void onCheckPhoneNum(CheckRegistNumBean checkRegistNumBean);
    void onCheckIsBinding(LoginBean loginBean);
}
