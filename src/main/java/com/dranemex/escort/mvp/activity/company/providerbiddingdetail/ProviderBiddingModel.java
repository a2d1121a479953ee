/*
 * Sends the bidding-detail query map to the company service through HttpRetrofit and passes the
 * outcome on to a listener. The same map builds the API and forms the request. The response passes
 * through process2, and HttpResponseObserver routes it to onSuccess or onFail, each of which runs
 * its base handling before calling the listener's onNext or onError.
 */
package com.dranemex.escort.mvp.activity.company.providerbiddingdetail;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDelBidding;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.Map;

public class ProviderBiddingModel {
    public void getCpnSupplierDetail(Map<String, Object> map, final HttpOnNextListener httpOnNextListener) {

        HttpRetrofit.createApi(CompanyService2.class, map).getCpnSupplierDetail(map)
                .compose(HttpRetrofit.<BaseResponseBean<CpnDelBidding>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDelBidding>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDelBidding> data) {
                        super.onSuccess(data);
                        // With a null listener the result is dropped after the base handling.
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(data);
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
