/*
 * Exposes the search, detail and statistics endpoints of HttpPostService2 as static calls that
 * report to a typed listener. Every method takes one path: createApi builds the service with the
 * caller's map, the matching endpoint is called with that same map, and HttpRetrofit.process2 is
 * composed in before an HttpResponseObserver subscribes. Each callback runs the base observer's
 * handling first and only then, if a listener was given, passes on the decoded bean or the
 * Throwable. The listeners are generic, so onNext gets the exact result type without a cast. The
 * class has no fields, so each call stands alone.
 */
package com.dranemex.escort.net.model;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByPersonResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByYejiResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByZizhiResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByZuheResult;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.net.beans.responsebeans.StaffProjectBean;
import com.dranemex.escort.net.beans.responsebeans.XiafuDXresult;
import com.dranemex.escort.net.beans.responsebeans.XiafulvDetailBean;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.Map;

public class SearchApiModel {


    /**
     * 资质查询
     */
    public static void searchByZizhi(HttpOnNextListener<SearchByZizhiResult> httpOnNextListener, Map<String, Object> map) {
        // Arguments are listener first, then map, the reverse of DiscountApiModel. The map is
        // passed unchanged to both createApi and the endpoint, so the caller must supply every
        // query key, since nothing here adds or checks any.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .searchByZizhi(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchByZizhiResult>() {
                    @Override
                    protected void onSuccess(SearchByZizhiResult searchByZizhiResult) {
                        // The base observer handles the result before the listener hears of it.
                        super.onSuccess(searchByZizhiResult);
                        // With a null listener the search still runs and its result is simply
                        // dropped.
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(searchByZizhiResult);
                        }

                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // The Throwable is the one that reached the observer after process2,
                        // forwarded unchanged.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });

    }

    /**
     * 业绩查询
     */
    public static void searchByYeji(HttpOnNextListener<SearchByYejiResult> httpOnNextListener, Map<String, Object> map) {
        // Same flow for searchByYeji. The result type appears both in the listener's type argument
        // and in the observer, so the two must change together or the call will not compile.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .searchByYeji(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchByYejiResult>() {
                    @Override
                    protected void onSuccess(SearchByYejiResult searchByYejiResult) {
                        // Base handling first, then the typed result goes to the listener.
                        super.onSuccess(searchByYejiResult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(searchByYejiResult);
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
     * 人员查询
     */
    public static void searchByPerson(HttpOnNextListener<SearchByPersonResult> httpOnNextListener, Map<String, Object> map) {
        // Calls searchByPerson with the caller's map as it is. The returned SearchByPersonResult
        // goes straight to the listener with no filtering or paging here.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .searchByPerson(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchByPersonResult>() {
                    @Override
                    protected void onSuccess(SearchByPersonResult searchByPersonResult) {
                        super.onSuccess(searchByPersonResult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(searchByPersonResult);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Errors follow the common order: base handling, then onError if a
                        // listener exists.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * 按组合查询
     */
    public static void serarchByZuhe(HttpOnNextListener<SearchByZuheResult> httpOnNextListener, Map<String, Object> map) {
        // The method and the service endpoint it calls share the name serarchByZuhe. Apart from
        // the endpoint and result type, the flow is the same as in the other searches.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .serarchByZuhe(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchByZuheResult>() {
                    @Override
                    protected void onSuccess(SearchByZuheResult searchByZuheResult) {
                        // The listener sees the result only after the base observer has handled
                        // it.
                        super.onSuccess(searchByZuheResult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(searchByZuheResult);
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
     * 个人信息详情
     */
    public static void queryStaffDetail(HttpOnNextListener<StaffDetailsBean> httpOnNextListener, Map<String, Object> map) {
        // Which staff record comes back depends wholly on the keys the caller puts in the map. The
        // full StaffDetailsBean is forwarded unchanged.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryStaffDetail(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<StaffDetailsBean>() {
                    @Override
                    protected void onSuccess(StaffDetailsBean staffDetailsBean) {
                        super.onSuccess(staffDetailsBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(staffDetailsBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A failed detail lookup reaches onError after the base handling, with no
                        // retry here.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });

    }

    /**
     * 企业下浮率list
     */
    public static void queryXiafulvQy(HttpOnNextListener<SearchXiafulvQyResult> httpOnNextListener, Map<String, Object> map) {
        // Queries the company-level list and delivers a SearchXiafulvQyResult. The list is
        // forwarded as received, with no sorting or merging in this class.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryXiafulvQy(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchXiafulvQyResult>() {
                    @Override
                    protected void onSuccess(SearchXiafulvQyResult searchXiafulvQyResult) {
                        super.onSuccess(searchXiafulvQyResult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(searchXiafulvQyResult);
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
     * 人员下浮率list
     */
    public static void queryXiafulvDx(HttpOnNextListener<XiafuDXresult> httpOnNextListener, Map<String, Object> map) {
        // Person-level counterpart of queryXiafulvQy, with its own result type XiafuDXresult. Only
        // the endpoint and the bean differ.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryXiafulvDx(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<XiafuDXresult>() {
                    @Override
                    protected void onSuccess(XiafuDXresult xiafuDXresult) {
                        // Base handling precedes delivery, as in every method here.
                        super.onSuccess(xiafuDXresult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(xiafuDXresult);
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
     * 人员项目
     */
    public static void queryStaffProject(HttpOnNextListener<StaffProjectBean> httpOnNextListener, Map<String, Object> map) {
        // Fetches the projects tied to a staff entry and delivers a StaffProjectBean. The map
        // again decides which entry and page are asked for.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryStaffProject(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<StaffProjectBean>() {
                    @Override
                    protected void onSuccess(StaffProjectBean staffProjectBean) {
                        super.onSuccess(staffProjectBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(staffProjectBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Failure handling is unchanged from the other methods.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * 地区走势图
     */
    public static void queryAreaCurve(HttpOnNextListener<CurveResult> httpOnNextListener, Map<String, Object> map) {
        // queryAreaCurve and queryCompanyCurve both deliver a CurveResult, so one listener type
        // can serve either chart. The two differ only in the endpoint called.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryAreaCurve(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<CurveResult>() {
                    @Override
                    protected void onSuccess(CurveResult curveResult) {
                        // The curve data is handed on whole. Any reshaping for display is left to
                        // the listener.
                        super.onSuccess(curveResult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(curveResult);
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
     * 企业走势
     */
    public static void queryCompanyCurve(HttpOnNextListener<CurveResult> httpOnNextListener, Map<String, Object> map) {
        // Company counterpart of queryAreaCurve: same CurveResult type, same callback order,
        // different endpoint.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryCompanyCurve(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<CurveResult>() {
                    @Override
                    protected void onSuccess(CurveResult curveResult) {
                        super.onSuccess(curveResult);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(curveResult);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A failed curve request reaches onError after the base handling.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }


    /**
     * 企业分布
     */
    public static void queryCompanyRate(HttpOnNextListener<XiafulvDetailBean> httpOnNextListener, Map<String, Object> map) {
        // queryCompanyRate and queryAreaRate share XiafulvDetailBean as their result, so a caller
        // can route both to one listener. Each still issues its own request to its own endpoint.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryCompanyRate(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<XiafulvDetailBean>() {
                    @Override
                    protected void onSuccess(XiafulvDetailBean xiafulvDetailBean) {
                        super.onSuccess(xiafulvDetailBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(xiafulvDetailBean);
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
     * 地区分布
     */
    public static void queryAreaRate(HttpOnNextListener<XiafulvDetailBean> httpOnNextListener, Map<String, Object> map) {
        // Area counterpart of queryCompanyRate. Only the endpoint differs.
        HttpRetrofit
                .createApi(HttpPostService2.class, map)
                .queryAreaRate(map).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<XiafulvDetailBean>() {
                    @Override
                    protected void onSuccess(XiafulvDetailBean xiafulvDetailBean) {
                        super.onSuccess(xiafulvDetailBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(xiafulvDetailBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Errors reach the listener unchanged, after the base observer's handling.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }


}
