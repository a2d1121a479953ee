/*
 * Defines the single callback through which the privilege presenter delivers the list of VIP level
 * pricing entries.
 */
package com.dranemex.escort.mvp.activity.vip.privilege;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;

import java.util.List;

public interface VipPrivilegeView extends BaseView {
    void onGetVipMoney(BaseResponseBean<List<VipLevelPayInfoBean>> baseResponseBean);
}
