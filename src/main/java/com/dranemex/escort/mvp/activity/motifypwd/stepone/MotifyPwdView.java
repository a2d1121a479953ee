/*
 * Callbacks the step-one presenter uses to return the code-request and code-check results;
 * MotifyPwdActivity implements both.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepone;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.net.beans.responsebeans.VerificationCodeResultBean;

public interface MotifyPwdView extends BaseView {
    void onRequestCode(RequestCodeResulBean result);
    void onVerificationCode(VerificationCodeResultBean result);
}
