/*
 * Issues six network requests for a company's bidder profile through Retrofit, using the
 * CompanyService2 interface, and hands each outcome to a listener the caller supplies. Every
 * method follows the same path: build the service from the parameter map, call one endpoint with
 * that same map, apply the shared process2 transformer, and subscribe with an
 * HttpResponseObserver. The observer's success and failure hooks first run their superclass
 * behaviour and then forward the wrapped response or the throwable to the listener. The methods
 * return nothing, and results arrive only through the listener; a null listener simply drops them.
 */
package com.dranemex.escort.mvp.fragment.companyinfo.bidder;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailCityCover;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailHabit;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailLineChart;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSituation;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.Map;

/**
 * Holds no state, so one instance can serve every request a presenter makes.
 */
public class BidderModel {
    //获取投标人人画像概括
    public void getCpnSituation(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        // The map is passed both to createApi and as the endpoint argument, so the same keys
        // configure the service and form the request; the method returns once the subscription is
        // made, not when the response arrives.
        HttpRetrofit.createApi(CompanyService2.class, map).getCpnSituation(map)
                .compose(HttpRetrofit.<BaseResponseBean<CpnDetailSituation>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDetailSituation>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDetailSituation> cpnDetailSituationBaseResponseBean) {
                        // The superclass hook runs before forwarding, so its shared handling
                        // happens even when no listener was given.
                        super.onSuccess(cpnDetailSituationBaseResponseBean);
                        // A null listener is allowed; the response is then dropped without error.
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(cpnDetailSituationBaseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Failure follows the same order: base handling first, then onError on the
                        // listener if one was passed.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    //获取投标人人画像习性
    public void getCpnHabit(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        // Same flow as getCpnSituation, but for the habit endpoint, with CpnDetailHabit as the
        // payload type.
        HttpRetrofit.createApi(CompanyService2.class, map).getCpnHabit(map)
                .compose(HttpRetrofit.<BaseResponseBean<CpnDetailHabit>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDetailHabit>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDetailHabit> cpnDetailHabitBaseResponseBean) {
                        super.onSuccess(cpnDetailHabitBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(cpnDetailHabitBaseResponseBean);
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

    //获取投标人人画像城市覆盖分析
    public void getCpnCityCover(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        // Same flow for the city coverage endpoint; the listener receives the whole
        // BaseResponseBean wrapper, not just the CpnDetailCityCover payload.
        HttpRetrofit.createApi(CompanyService2.class, map).getCpnCityCover(map)
                .compose(HttpRetrofit.<BaseResponseBean<CpnDetailCityCover>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDetailCityCover>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDetailCityCover> cpnDetailCityCoverBaseResponseBean) {
                        super.onSuccess(cpnDetailCityCoverBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(cpnDetailCityCoverBaseResponseBean);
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

    //获取投标人人画像供应商分析
    public void getCpnSupplier(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        // Same flow for the supplier analysis endpoint, with CpnDetailSupplier as the payload
        // type.
        HttpRetrofit.createApi(CompanyService2.class, map).getCpnSupplier(map)
                .compose(HttpRetrofit.<BaseResponseBean<CpnDetailSupplier>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDetailSupplier>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDetailSupplier> cpnDetailSupplierBaseResponseBean) {
                        super.onSuccess(cpnDetailSupplierBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(cpnDetailSupplierBaseResponseBean);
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

    //获取历年业绩趋势折线图
    public void getCpnHistoryLineChart(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        // Same flow for the yearly performance line chart, with CpnDetailLineChart as the payload
        // type.
        HttpRetrofit.createApi(CompanyService2.class, map).getCpnHistoryLineChart(map)
                .compose(HttpRetrofit.<BaseResponseBean<CpnDetailLineChart>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<CpnDetailLineChart>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<CpnDetailLineChart> cpnDetailLineChartBaseResponseBean) {
                        super.onSuccess(cpnDetailLineChartBaseResponseBean);
                        if (null != httpOnNextListener) {
                            // The listener parameter is raw-typed, so the response is passed
                            // unchecked; a listener declared for another payload type would fail
                            // with a cast error inside its onNext.
                            httpOnNextListener.onNext(cpnDetailLineChartBaseResponseBean);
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
     * 查询企业动态
     */
    public void getCompanyDynamic(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        // Calls queryCompanyDynamic2, whose name differs from this method's; the payload type is
        // NewCompanyDynamicBean.
        HttpRetrofit.createApi(CompanyService2.class, map).queryCompanyDynamic2(map)
                .compose(HttpRetrofit.<BaseResponseBean<NewCompanyDynamicBean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<NewCompanyDynamicBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<NewCompanyDynamicBean> newCompanyDynamicBeanBaseResponseBean) {
                        super.onSuccess(newCompanyDynamicBeanBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(newCompanyDynamicBeanBaseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Errors reach the listener only after the observer's own onFail has run,
                        // as in the other methods.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }


}
