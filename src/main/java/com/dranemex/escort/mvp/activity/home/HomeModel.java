/*
 * Sends two requests through HttpRetrofit to HttpPostService2: one asks whether there is company
 * news, the other saves an app-usage log entry. Each method builds the service with the caller's
 * map, passes the same map as the request body, applies process2 and subscribes with an
 * HttpResponseObserver. Success goes to the listener's onNext and failure to its onError, each
 * after the observer's own handling has run. A null listener is allowed and receives nothing. The
 * class holds no state, so the calls can be made in any order.
 */
package com.dranemex.escort.mvp.activity.home;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.Map;

public class HomeModel {
    public void checkComPanysNews(Map<String, Object> map, final HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .checkComPanysNews(map)
                .compose(HttpRetrofit.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> baseResponseBean) {
                        super.onSuccess(baseResponseBean);
                        // The null check lets callers such as saveUserAppLog pass no listener and
                        // send the request without a callback.
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(baseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }
    public void saveUserAppLog(Map<String, Object> map, final HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .saveUserLog(map)
                .compose(HttpRetrofit.<BaseResponseBean>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean>() {
                    @Override
                    protected void onSuccess(BaseResponseBean baseResponseBean) {
                        super.onSuccess(baseResponseBean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(baseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }
}
