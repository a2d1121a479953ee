/*
 * Wraps the coupon endpoints of DiscountService2 as static calls that return nothing and report
 * only through a listener. Each method builds the service with HttpRetrofit.createApi, passes it
 * the caller's map, and calls one endpoint with that same map. It then composes
 * HttpRetrofit.process2 into the stream and subscribes an HttpResponseObserver. When the request
 * ends, the observer first runs its base class handling, then hands the whole response bean to
 * onNext or the Throwable to onError. No state is kept between calls.
 */
package com.dranemex.escort.net.model;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.net.service.DiscountService2;

import java.util.List;
import java.util.Map;

/**
 * 优惠券api
 */
public class DiscountApiModel {

    /**
     * 使用计时优惠券
     */
    public static void useTimeDiscount(Map<String, Object> maps, HttpOnNextListener httpOnNextListener) {
        // The same map goes to both createApi and useTimeDiscount, so every key the caller adds
        // reaches both. The listener is raw-typed, so onNext receives a DataForBooleanBean as a
        // plain Object that the caller must cast.
        HttpRetrofit
                .createApi(DiscountService2.class, maps)
                .useTimeDiscount(maps).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<DataForBooleanBean>() {
                    @Override
                    protected void onSuccess(DataForBooleanBean dataForBooleanBean) {
                        // super.onSuccess runs before the listener, so the base observer's
                        // handling always happens first. If that handling throws, the listener is
                        // not reached.
                        super.onSuccess(dataForBooleanBean);
                        // A null listener is allowed: the request is still sent and its result is
                        // dropped after the base handling.
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(dataForBooleanBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Failures keep the same order: base handling first, then onError with the
                        // unchanged Throwable.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }


    /**
     * 按类型获取优惠券列表
     */
    public static void getDiscountListByType(Map<String, Object> maps, HttpOnNextListener httpOnNextListener) {
        // Same flow as useTimeDiscount, but it delivers a DiscountListBean. The nested
        // DataBean.RecordsBean type of that bean is also what the last two methods in this class
        // return.
        HttpRetrofit
                .createApi(DiscountService2.class, maps)
                .getDiscountListByType(maps).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<DiscountListBean>() {
                    @Override
                    protected void onSuccess(DiscountListBean discountListBean) {
                        // The listener receives the whole DiscountListBean, not just its records,
                        // so the caller unwraps it after a cast.
                        super.onSuccess(discountListBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(discountListBean);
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
     * 优惠券兑换
     */
    public static void convertDiscount(Map<String, Object> maps, HttpOnNextListener httpOnNextListener) {
        // Mirrors useTimeDiscount exactly, with the same DataForBooleanBean result. Only the
        // endpoint called differs.
        HttpRetrofit
                .createApi(DiscountService2.class, maps)
                .convertDiscount(maps).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<DataForBooleanBean>() {
                    @Override
                    protected void onSuccess(DataForBooleanBean dataForBooleanBean) {
                        super.onSuccess(dataForBooleanBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(dataForBooleanBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // As in the other methods, a failure reaches the listener only after the
                        // base observer's own handling.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * 未登录用户 领取 优惠
     */
    public static void getNoUserDiscount(Map<String, Object> maps, HttpOnNextListener httpOnNextListener) {
        // The payload is a bare Integer wrapped in BaseResponseBean. The listener gets the wrapper
        // itself and must take the number out.
        HttpRetrofit
                .createApi(DiscountService2.class, maps)
                .getNoUserDiscount(maps).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Integer>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Integer> integerBaseResponseBean) {
                        super.onSuccess(integerBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(integerBaseResponseBean);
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
     * 获取最大的可用优惠额度
     */
    public static void getDiscountMoney(Map<String, Object> maps, HttpOnNextListener httpOnNextListener) {
        // The public name and the endpoint differ: this calls getMaxAvailableRedCoupon. The result
        // is a single RecordsBean wrapped in BaseResponseBean, so callers get a whole coupon
        // record rather than a bare amount.
        HttpRetrofit
                .createApi(DiscountService2.class, maps)
                .getMaxAvailableRedCoupon(maps).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<DiscountListBean.DataBean.RecordsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<DiscountListBean.DataBean.RecordsBean> recordsBeanBaseResponseBean) {
                        // Any base handling of the wrapper, including its status, happens before
                        // the listener sees it.
                        super.onSuccess(recordsBeanBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(recordsBeanBaseResponseBean);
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
     * 获取用户所有可用优惠券
     */
    public static void getAllAvailableDiscount(Map<String, Object> maps, HttpOnNextListener httpOnNextListener) {
        // Calls getAllAvailableRedCoupons and delivers a BaseResponseBean holding a List of the
        // same RecordsBean type that getDiscountMoney returns singly.
        HttpRetrofit
                .createApi(DiscountService2.class, maps)
                .getAllAvailableRedCoupons(maps).compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>> listBaseResponseBean) {
                        super.onSuccess(listBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(listBaseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Errors from the list request reach onError unchanged, after the base
                        // handling.
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }


}
