/*
 * Connects RecommendView to RecommendModel. Each public method passes the caller's params to the
 * matching model call, together with a listener that delivers a successful response to the
 * matching view callback. On failure, that listener calls the base onError and then prints the
 * stack trace, so the view is never told about a failure. The view is looked up through getView()
 * when the response arrives, not when the request starts.
 */
package com.dranemex.escort.mvp.activity.recommend;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BankList;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.net.beans.responsebeans.WithDrawHistory;

import java.util.List;
import java.util.Map;

public class RecommendPresenter extends BasePresenter<RecommendView> {

    /**
     * Created once in the constructor and shared by all four requests.
     */
    private RecommendModel mModel;

    public RecommendPresenter() {
        mModel = new RecommendModel();
    }

    public void postWithDraw(Map<String, Object> params) {
        mModel.postWithDraw(params, new HttpOnNextListener<BaseResponseBean<Boolean>>() {

            @Override
            public void onNext(BaseResponseBean<Boolean> bean) {
                // The view may be gone by the time the response arrives; in that case the result
                // is dropped rather than causing a NullPointerException.
                if (getView() != null) {
                    getView().onPostWithDraw(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs before the trace is printed; no view callback is made
                // for errors.
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void getRebateHistory(Map<String, Object> params) {
        // Same pattern as postWithDraw, delivering the list to onGetRebateHistory.
        mModel.getRebateHistory(params, new HttpOnNextListener<BaseResponseBean<List<RebateHistory>>>() {
            @Override
            public void onNext(BaseResponseBean<List<RebateHistory>> bean) {
                if (getView() != null) {
                    getView().onGetRebateHistory(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void getWithDrawHistory(Map<String, Object> params) {
        // Same pattern, delivering the WithDrawHistory object to onGetWithDrawHistory.
        mModel.getWithDrawHistory(params, new HttpOnNextListener<BaseResponseBean<WithDrawHistory>>() {
            @Override
            public void onNext(BaseResponseBean<WithDrawHistory> bean) {
                if (getView() != null) {
                    getView().onGetWithDrawHistory(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void getBankList(Map<String, Object> params) {
        // Same pattern; SelectBankActivity is the view that uses this result.
        mModel.getBankList(params, new HttpOnNextListener<BaseResponseBean<List<BankList>>>() {
            @Override
            public void onNext(BaseResponseBean<List<BankList>> bean) {
                if (getView() != null) {
                    getView().onGetBankList(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
}
