/*
 * Sends a problem report map through the HttpPostService2 postErrorRecovery call, passing it
 * through the process2 transformer before subscribing. Success and failure are each forwarded to
 * an optional HttpOnNextListener.
 */
package com.dranemex.escort.mvp.activity.error;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.ErrorRecoveryBeans;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.Map;

public class ErrorRecoveryModel {

    /**
     * The same map is given to createApi and used as the request body; httpOnNextListener may be
     * null, in which case results are dropped.
     */
    public void saveProblem(Map<String, Object> map,HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .postErrorRecovery(map)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<ErrorRecoveryBeans>() {
                    @Override
                    protected void onSuccess(ErrorRecoveryBeans errorRecoveryBeans) {
                        // The base observer's handling runs before the listener is told, on both
                        // success and failure.
                        super.onSuccess(errorRecoveryBeans);
                        if (httpOnNextListener!=null){
                            httpOnNextListener.onNext(errorRecoveryBeans);
                        }
                    }

                    @Override
                    protected void onFail(Throwable error) {
                        super.onFail(error);
                        if (httpOnNextListener!=null){
                            httpOnNextListener.onError(error);
                        }
                    }
                });
    }
}
