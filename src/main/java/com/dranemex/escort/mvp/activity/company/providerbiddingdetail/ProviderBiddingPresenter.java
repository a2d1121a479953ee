/*
 * Checks for a network connection, then fetches the bidding list through ProviderBiddingModel and
 * hands the response or the failure to the attached ProviderBiddingView. When offline, it shows
 * the network-error view and sends no request. When online, it switches back to the content view
 * first, so an earlier error or empty view is cleared before the answer arrives.
 */
package com.dranemex.escort.mvp.activity.company.providerbiddingdetail;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDelBidding;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class ProviderBiddingPresenter extends BasePresenter<ProviderBiddingView> {

    private ProviderBiddingModel mModel;

    public ProviderBiddingPresenter() {
        mModel = new ProviderBiddingModel();
    }


    //供应商届别且中标的公告列表
    public void getBiddingList(BaseActivity activity, Map<String, Object> map, StateLayoutManager stateLayoutManager) {
        if (NetWorkUtils.isNetworkConnected(activity)) {
            if (stateLayoutManager != null) {
                stateLayoutManager.showContentView();//显示内容
            }
            mModel.getCpnSupplierDetail(map, new HttpOnNextListener<BaseResponseBean<CpnDelBidding>>() {
                @Override
                public void onNext(BaseResponseBean<CpnDelBidding> listBaseResponseBean) {
                    // The view may be detached by the time the answer arrives; in that case the
                    // result is dropped.
                    if (getView() != null) {
                        getView().onGetSupplierDetailList(listBaseResponseBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The base handling runs before the stack trace is printed and the view is
                    // told.
                    super.onError(e);
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().onError(e);
                    }
                }
            });
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

}
