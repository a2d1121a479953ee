/*
 * Callbacks through which the presenter hands the profile-update response and the bind and unbind
 * responses back to the screen.
 */
package com.dranemex.escort.mvp.activity.editperson;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.UpdateUserBean;

public interface EditPersonInfoView extends BaseView {
    void onUpdateUserData(UpdateUserBean data);

    void onBindWeChart(BaseResponseBean<Integer> responseBean);

    void onUnBindWeChart(BaseResponseBean<Integer> responseBean);
}
