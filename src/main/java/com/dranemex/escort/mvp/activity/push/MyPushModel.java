/*
 * Sends the push screen's settings requests and passes each reply to the listener the method is
 * given. saveMail and enableWeiChartPush build a HttpPostService2 call, run it through
 * HttpRetrofit.process2 and subscribe with a HttpResponseObserver. bindOrUnbindWeChart hands off
 * to UserApiModel.
 */
package com.dranemex.escort.mvp.activity.push;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.Map;

public class MyPushModel {

    public void saveMail(Map<String, Object> mailMap, HttpOnNextListener listener) {
        // The request map is passed both to createApi and as the body of saveEmail.
        HttpRetrofit.createApi(HttpPostService2.class, mailMap)
                .saveEmail(mailMap)
                .compose(HttpRetrofit.<SaveEmailResultBean>process2())
                .subscribe(new HttpResponseObserver<SaveEmailResultBean>() {
                    @Override
                    protected void onSuccess(SaveEmailResultBean data) {
                        // The base observer's handling runs first and the listener is called after
                        // it, only when one was given, so a null listener just drops the result.
                        super.onSuccess(data);
                        if (listener != null)
                            listener.onNext(data);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (listener != null)
                            listener.onError(e);
                    }
                });
    }

    public void bindOrUnbindWeChart(Map<String, Object> map, HttpOnNextListener<BaseResponseBean<Integer>> httpOnNextListener) {
        UserApiModel.bindOrUnbindWeChart(map, httpOnNextListener);
    }

    /**
     * Same flow as saveMail, for the WeChat push flag, with replies typed as BaseResponseBean of
     * Boolean.
     */
    public void enableWeiChartPush(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .enableWeiChartPush(map)
                .compose(HttpRetrofit.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> data) {
                        super.onSuccess(data);
                        if (httpOnNextListener != null)
                            httpOnNextListener.onNext(data);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null)
                            httpOnNextListener.onError(e);
                    }
                });
    }
}
