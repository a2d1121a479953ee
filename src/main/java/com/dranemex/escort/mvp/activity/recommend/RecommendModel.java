/*
 * Sends four recommend-related requests through RecommendService2 and passes each result to a
 * listener the caller supplies. Each method builds the service from the caller's params map,
 * passes the same map to the matching endpoint, runs the stream through HttpRetrofit.process2()
 * and subscribes an HttpResponseObserver. On success that observer hands the whole
 * BaseResponseBean to listener.onNext, and on failure it hands the Throwable to listener.onError.
 * The methods return nothing, so results reach the caller only through that listener. The class
 * keeps no fields, so calls share no state and may be made in any order.
 */
package com.dranemex.escort.mvp.activity.recommend;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BankList;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.net.beans.responsebeans.WithDrawHistory;
import com.dranemex.escort.net.service.RecommendService2;

import java.util.List;
import java.util.Map;

/**
 * Has no fields, so a single instance can serve any number of requests without one affecting
 * another.
 */
public class RecommendModel {

    /**
     * Submits a withdrawal; the response payload is a Boolean wrapped in BaseResponseBean, and
     * status handling is left to the listener.
     */
    public void postWithDraw(Map<String, Object> params, final HttpOnNextListener listener) {
        // The same params map is given to createApi and again to the endpoint method below.
        HttpRetrofit.createApi(RecommendService2.class, params)
                .postWithDraw(params)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {

                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> data) {
                        // The base observer's success handling runs before the result is
                        // forwarded.
                        super.onSuccess(data);
                        // A null listener is allowed: the response is then handled only by the
                        // base observer and otherwise dropped.
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // The base failure handling runs first, then the error goes to the
                        // listener if one was given.
                        super.onFail(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }


    /**
     * Fetches rebate history as a list and forwards it unchanged, following the same success and
     * failure path as postWithDraw.
     */
    public void getRebateHistory(Map<String, Object> params, final HttpOnNextListener listener) {
        HttpRetrofit.createApi(RecommendService2.class, params)
                .getRebateHistory(params)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<RebateHistory>>>() {

                    @Override
                    protected void onSuccess(BaseResponseBean<List<RebateHistory>> data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * Fetches withdrawal history as a single WithDrawHistory object rather than a list.
     */
    public void getWithDrawHistory(Map<String, Object> params, final HttpOnNextListener listener) {
        HttpRetrofit.createApi(RecommendService2.class, params)
                .getWithDrawHistory(params)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<WithDrawHistory>>() {

                    @Override
                    protected void onSuccess(BaseResponseBean<WithDrawHistory> data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * Fetches the bank list that SelectBankActivity shows. An empty params map is valid input
     * here, since that screen sends one.
     */
    public void getBankList(Map<String, Object> params, final HttpOnNextListener listener) {
        HttpRetrofit.createApi(RecommendService2.class, params)
                .getBankList(params)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<BankList>>>() {

                    @Override
                    protected void onSuccess(BaseResponseBean<List<BankList>> data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onNext(data);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }
}
