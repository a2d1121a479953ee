/*
 * Callbacks the presenter uses to return a staff details reply, or a request failure, to the
 * screen.
 */
package com.dranemex.escort.mvp.activity.managerdetail;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;

public interface ManagerDetailView extends BaseView {
    void onRquestStaffInfoBack(StaffDetailsBean staffDetailsBean);

    void onError(Throwable e);
}
