/*
 * Callback through which ProviderListPresenter hands the raw supplier response to
 * ProviderListActivity.
 */
package com.dranemex.escort.mvp.activity.company.provider;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;

public interface ProviderListView extends BaseView {
    void onGetProviderList(BaseResponseBean<CpnDetailSupplier> responseBean);
}
