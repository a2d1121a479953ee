/*
 * Callback through which the presenter delivers the server's answer to a submitted problem report.
 */
package com.dranemex.escort.mvp.activity.error;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.ErrorRecoveryBeans;

public interface ErrorRecoveryView extends BaseView {
    void onSaveProblems(ErrorRecoveryBeans bean);
}
