/*
 * Fetches the option data used to build the search filters. Neither method takes query arguments:
 * each passes a fresh empty HashMap to createApi and calls an endpoint with no parameters. Each
 * then composes process2 and forwards the decoded bean or the error to the listener once the base
 * observer has handled it. Nothing is cached, so every call sends a new request.
 */
package com.dranemex.escort.net.model;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.HashMap;

/**
 * 查询 页面检索条件接口
 */
public class SearchConditionApiModel {

    /**
     * 个人查询 检索条件
     */
    public static void requestPersonConditions(HttpOnNextListener<PersonConditionBean> httpOnNextListener) {
        // A new empty map is made on each call, so createApi never receives caller data here.
        HttpRetrofit.createApi(HttpPostService2.class, new HashMap<String, Object>())
                .searchPersonConditions()
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<PersonConditionBean>() {
                    @Override
                    protected void onSuccess(PersonConditionBean personConditionBean) {
                        // The base observer's handling runs before the listener, and a null
                        // listener just drops the result.
                        super.onSuccess(personConditionBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(personConditionBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * 资质查询 检索条件
     */
    public static void requestZizhiConditions(HttpOnNextListener<ZizhiConditionBean> httpOnNextListener) {
        // The result is a ZizhiConditionBean whose payload is the tree of DataBean nodes. The
        // listener gets the whole response wrapper, not just the list.
        HttpRetrofit.createApi(HttpPostService2.class, new HashMap<String, Object>())
                .searchZizhiConditions()
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<ZizhiConditionBean>() {
                    @Override
                    protected void onSuccess(ZizhiConditionBean zizhiConditionBean) {
                        super.onSuccess(zizhiConditionBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(zizhiConditionBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Failures go to onError after the base handling, the same as for the
                        // person conditions.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

}
