/*
 * Single callback through which the step-two presenter returns the password-change result to
 * CreateNewPwdActivity.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepsecond;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;

public interface CreateNewPwdView extends BaseView {
    void onMotifyPassword(MotifyPasswordBean result);
}
