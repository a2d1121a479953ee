/*
 * Performs the company-name lookup for the presenter and forwards either the response bean or the
 * failure to the listener passed in.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import android.os.Handler;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.List;
import java.util.Map;

public class XiafuQySearchModel {
    private long lastTime = 0;

    /**
     * The map is read when the delayed task runs, not at call time, so callers must not change it
     * afterwards. Each call posts its own request, so several quick calls send several requests
     * whose replies may arrive in any order. new Handler() needs a looper on the calling thread,
     * such as the main thread's.
     */
    public void queryByName(HttpOnNextListener httpOnNextListener, Map<String, Object> map) {

        // the request is sent one second after the call
        new Handler().postDelayed(() -> {

            HttpRetrofit.createApi(CompanyService2.class, map)
                    .queryCompanyName(map)
                    .compose(HttpRetrofit.process2())
                    .subscribe(new HttpResponseObserver<BaseResponseBean<List<String>>>() {
                        @Override
                        protected void onSuccess(BaseResponseBean<List<String>> bean) {
                            super.onSuccess(bean);
                            // A null listener is allowed; the result is then dropped.
                            if (httpOnNextListener != null) {
                                httpOnNextListener.onNext(bean);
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

        }, 1000);
        lastTime = System.currentTimeMillis();

    }

}
