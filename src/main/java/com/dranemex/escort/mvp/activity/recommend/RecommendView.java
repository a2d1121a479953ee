/*
 * Callbacks a screen implements to receive the four responses from RecommendPresenter, one per
 * request. Each receives the full BaseResponseBean, so checking the status is the implementer's
 * job.
 */
package com.dranemex.escort.mvp.activity.recommend;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BankList;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.net.beans.responsebeans.WithDrawHistory;

import java.util.List;

public interface RecommendView extends BaseView {
    void onPostWithDraw(BaseResponseBean<Boolean> bean);

    void onGetRebateHistory(BaseResponseBean<List<RebateHistory>> bean);

    void onGetWithDrawHistory(BaseResponseBean<WithDrawHistory> bean);

    void onGetBankList(BaseResponseBean<List<BankList>> bean);

}
