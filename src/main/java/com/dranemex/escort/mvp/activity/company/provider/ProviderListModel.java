/*
 * Performs the supplier request: it builds CompanyService2 through HttpRetrofit.createApi with the
 * same map, calls getCpnSupplier, applies process2, and hands a success to the listener's onNext
 * and a failure to its onError. A null listener means the result is dropped.
 */
package com.dranemex.escort.mvp.activity.company.provider;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.Map;

public class ProviderListModel {

    public void getCpnSupplier(Map<String, Object> supplierMap, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(CompanyService2.class, supplierMap)
                .getCpnSupplier(supplierMap)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDetailSupplier>>() {
                    // Passes the whole response, status included, on to the listener;
                    // ProviderListActivity checks the status itself.
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDetailSupplier> bean) {
                        super.onSuccess(bean);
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
    }
}
