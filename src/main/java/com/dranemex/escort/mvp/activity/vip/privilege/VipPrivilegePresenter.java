/*
 * Fetches VIP level pricing for the privilege screen through VipPrivilegeModel. A single listener
 * field serves every request. On success it hands the response wrapper to onGetVipMoney, but only
 * while the view is attached. Errors go to the base listener and are printed, without reaching the
 * view.
 */
package com.dranemex.escort.mvp.activity.vip.privilege;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;

import java.util.List;
import java.util.Map;

public class VipPrivilegePresenter extends BasePresenter<VipPrivilegeView> {
    /**
     * This listener is reused for every call, so responses from overlapping requests all reach the
     * same view callback.
     */
    private HttpOnNextListener onGetVipLevelPayInfoListener = new HttpOnNextListener<BaseResponseBean<List<VipLevelPayInfoBean>>>() {
        @Override
        public void onNext(BaseResponseBean<List<VipLevelPayInfoBean>> baseResponseBean) {
            if (getView() != null) {
                getView().onGetVipMoney(baseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };
    private VipPrivilegeModel mModel;

    public VipPrivilegePresenter() {
        mModel = new VipPrivilegeModel();
    }

    public void getVipLevelPayInfo(Map<String, Object> map) {
        mModel.getVipLevelPayInfo(map, onGetVipLevelPayInfoListener);
    }

}
