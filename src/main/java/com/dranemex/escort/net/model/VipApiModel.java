/*
 * Static wrappers for membership, payment, order and invoice requests, all made through
 * VipService2. Each one takes a parameter map built by the caller, gets the service from
 * HttpRetrofit.createApi using that same map, applies process2, and subscribes an
 * HttpResponseObserver typed as a BaseResponseBean around the expected payload. On success the
 * whole wrapper goes to the listener's onNext after the base observer's onSuccess runs; on failure
 * the Throwable goes to the base onFail and then to onError. Nothing is stored between calls, and
 * every listener is a raw HttpOnNextListener, so receivers must cast the wrapper to its payload
 * type themselves.
 */
package com.dranemex.escort.net.model;

import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;
import com.dranemex.escort.net.beans.responsebeans.OrderInfoBean;
import com.dranemex.escort.net.beans.responsebeans.VipDeductionBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;
import com.dranemex.escort.net.service.VipService2;

import java.util.List;
import java.util.Map;

public class VipApiModel {

    /**
     * The payload is a List<VipLevelPayInfoBean>, passed on as parsed with no null or empty check
     * here, so the listener must handle a list of any length.
     */
    public static void getVipLevelInfo(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).getVipLevelInfo(map)
                .compose(HttpRetrofit.<BaseResponseBean<List<VipLevelPayInfoBean>>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<VipLevelPayInfoBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<List<VipLevelPayInfoBean>> dataBean) {
                        // The base observer handles the response before the caller sees it.
                        super.onSuccess(dataBean);
                        // With a null listener the request still goes out and the response is
                        // discarded.
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Delivers a BaseResponseBean wrapping a single VipDeductionBean. Which deduction is queried
     * depends entirely on the keys the caller puts in the map.
     */
    public static void queryDeductionMoney(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).queryDeductionMoney(map)
                .compose(HttpRetrofit.<BaseResponseBean<VipDeductionBean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<VipDeductionBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<VipDeductionBean> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // Errors from any stage of the chain end here, first in the base onFail,
                        // then in the listener.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Only fetches a WeChatPayBean wrapped in BaseResponseBean. Nothing here starts a payment, so
     * the caller must act on the bean it receives in onNext.
     */
    public static void vipWechatPay(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).vipWechatPay(map)
                .compose(HttpRetrofit.<BaseResponseBean<WeChatPayBean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<WeChatPayBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<WeChatPayBean> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * The payload is a single String, passed on inside the wrapper exactly as parsed.
     */
    public static void vipAliAppPay(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).vipAliAppPay(map)
                .compose(HttpRetrofit.<BaseResponseBean<String>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<String>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<String> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Typed as BaseResponseBean<Object>, so no payload shape is assumed and callers can rely only
     * on the wrapper itself.
     */
    public static void vipBankPay(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).vipBankPay(map)
                .compose(HttpRetrofit.<BaseResponseBean<Object>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Object> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            // Because the listener is raw, the Object payload reaches onNext with
                            // no compile-time type, and any cast on the receiving side is
                            // unchecked until run time.
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * The declared payload is one OrderInfoBean, not a List.
     */
    public static void getOrderList(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).getOrderList(map)
                .compose(HttpRetrofit.<BaseResponseBean<OrderInfoBean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<OrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<OrderInfoBean> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // Failure order is the same as in every method here: base onFail, then
                        // onError if a listener was given.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * The payload is a Boolean. onNext fires whenever the chain succeeds, so callers must still
     * read the Boolean, which can be false or null, to learn the outcome.
     */
    public static void applyInvoice(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).applyInvoice(map)
                .compose(HttpRetrofit.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * The payload is a List<InvoiceDetailBean>; the whole wrapper is forwarded, so the list may
     * need a null check before it is iterated.
     */
    public static void getInvoiceDetail(Map<String, Object> map,
                                        HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).getInvoiceDetail(map)
                .compose(HttpRetrofit.<BaseResponseBean<List<InvoiceDetailBean>>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<InvoiceDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<List<InvoiceDetailBean>> dataBean) {
                        // The super call keeps the base observer's success handling ahead of the
                        // listener.
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Calls payZero and, like applyInvoice, returns its answer as a BaseResponseBean<Boolean>.
     */
    public static void payZero(Map<String, Object> map,
                               HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).payZero(map)
                .compose(HttpRetrofit.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * The payload is an Integer. A listener that unboxes it to int gets a NullPointerException if
     * the wrapper holds null.
     */
    public static void getUserPayNum(Map<String, Object> map,
                                     HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).getUserPayNum(map)
                .compose(HttpRetrofit.<BaseResponseBean<Integer>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Integer>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Integer> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    // The base observer handles the error first, then the listener gets the same
                    // Throwable.
                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Uses the same map-driven flow as vipBankPay, but its payload is typed Boolean instead of
     * Object, so the caller can check the result directly.
     */
    public static void againBankPay(Map<String, Object> map,
                                    HttpOnNextListener listener) {
        HttpRetrofit.createApi(VipService2.class, map).againBankPay(map)
                .compose(HttpRetrofit.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // A null listener means the failure is seen only by the base observer.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }
}
