/*
 * Defines the callbacks PersonMorePresenter calls to deliver filter conditions and staff pages.
 */
package com.dranemex.escort.mvp.activity.companyPerson;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;

public interface PersonMoreView extends BaseView {
    /**
     * Called with the result of requestConditions, only on success and while the view is attached.
     */
    void onGetPersonCondition(PersonConditionBean bean);

    /**
     * 初始数据回调
     * @param bean
     */
    void onRefreshBack(BaseResponseBean<StaffBean> bean);

    /**
     * 加载更多回调
     * @param bean
     */
    void onLoadMoreBack(BaseResponseBean<StaffBean> bean);
}
