/*
 * Sits between ProviderListActivity and ProviderListModel for the supplier list. When the device
 * is offline it shows the network error view and sends no request. Otherwise it first shows the
 * content view so that the activity's skeleton is visible, then starts the model call. A response
 * reaches the view only while getView() is non-null, and a failure shows the network error view
 * under the same condition.
 */
package com.dranemex.escort.mvp.activity.company.provider;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class ProviderListPresenter extends BasePresenter<ProviderListView> {

    private ProviderListModel mModel = new ProviderListModel();

    /**
     * The activity passes in its own status manager, so this presenter changes the screen state
     * directly instead of through ProviderListView.
     */
    public void getCpnSupplier(BaseActivity activity, Map<String, Object> supplierMap, final StateLayoutManager mStateLayoutManager) {
        if (NetWorkUtils.isNetworkConnected(activity)) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
            }
            mModel.getCpnSupplier(supplierMap, new HttpOnNextListener<BaseResponseBean<CpnDetailSupplier>>() {
                @Override
                public void onNext(BaseResponseBean<CpnDetailSupplier> responseBean) {
                    // Drops the response when no view is attached.
                    if (getView() != null) {
                        getView().onGetProviderList(responseBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    // Every request failure shows the network error view, whose reload button
                    // calls getNetData again.
                    if (getView() != null && mStateLayoutManager != null) {
                        mStateLayoutManager.showNetErrorView();
                    }
                }
            });
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
        }
    }
}
