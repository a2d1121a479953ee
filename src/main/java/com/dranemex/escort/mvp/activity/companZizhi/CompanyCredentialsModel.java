/*
 * Sends the company qualification request through CompanyService2 with the given map as its
 * parameters. The response runs through the shared process2 transformer. The observer then
 * forwards a success to the listener's onNext and a failure to its onError.
 */
package com.dranemex.escort.mvp.activity.companZizhi;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyZIzhiBean;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.Map;

public class CompanyCredentialsModel {

    public void getCompanyZizhi(Map<String, Object> map,HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(CompanyService2.class,map)
                .getCompanyZizhi(map)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CompanyZIzhiBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CompanyZIzhiBean> bean) {
                        // The base observer's handling runs first, then the bean is passed on.
                        super.onSuccess(bean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(bean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        // A null listener means the result is dropped after the base observer's
                        // handling.
                        if (httpOnNextListener != null){
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }
}
