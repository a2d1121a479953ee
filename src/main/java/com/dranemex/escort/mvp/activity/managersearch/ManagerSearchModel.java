package com.dranemex.escort.mvp.activity.managersearch;

import android.os.Handler;
import android.os.Looper;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.List;
import java.util.Map;

/**
 * @Package: com.dranemex.escort.mvp.activity.managersearch
 */
public class ManagerSearchModel {
    /**
     * Time of the last request that was actually sent, in milliseconds. 0 lets the first call
     * through.
     */
    private long lastTime = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 获取 公司名称 联想词条
     */
    public void queryByName(HttpOnNextListener httpOnNextListener, Map<String, Object> params) {
        // Calls within 2000 ms of the last request that was sent wait until that time is over, and
        // a later call replaces a waiting one. For example, if a request was sent at t=1000, calls
        // at t=2500 and t=2800 leave one lookup, for the latter, at t=3000.
        handler.removeCallbacksAndMessages(null);
        if (System.currentTimeMillis() - lastTime < 2000) {
            handler.postDelayed(() -> queryByName(httpOnNextListener, params), 2000 - (System.currentTimeMillis() - lastTime));
            return;
        }
        lastTime = System.currentTimeMillis();
        CompanyService2 service = HttpRetrofit.createApi(CompanyService2.class, params);
        service.queryCompanyName(params)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<String>>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<List<String>> baseResponseBean) {
                        super.onSuccess(baseResponseBean);
                        // The listener may be null, in which case the result is discarded.
                        if (httpOnNextListener != null)
                            httpOnNextListener.onNext(baseResponseBean);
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
