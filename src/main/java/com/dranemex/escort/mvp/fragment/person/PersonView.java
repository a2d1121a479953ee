/*
 * Declares the callbacks the person presenter uses to return results to the screen: user info, the
 * latest project dynamic, and a discount response carrying an Integer payload.
 */
package com.dranemex.escort.mvp.fragment.person;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.ProjectDynamicBean;

public interface PersonView extends BaseView {
    void onPersonInfoBack(LoginBean bean);

    void onRequestDynamic(ProjectDynamicBean bean);

    void onGetNoUserDiscount(BaseResponseBean<Integer> bean);

}
