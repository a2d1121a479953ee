/*
 * Callbacks through which ProviderBiddingPresenter reports the bidding list response, or a failed
 * request, to the screen.
 */
package com.dranemex.escort.mvp.activity.company.providerbiddingdetail;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDelBidding;

public interface ProviderBiddingView extends BaseView {

    //获取供应商届别且中标的公告列表
    void onGetSupplierDetailList(BaseResponseBean<CpnDelBidding> listBaseResponseBean);
    void onError(Throwable throwable);
}
