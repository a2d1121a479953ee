/*
 * Static entry points for account requests. Each method asks HttpRetrofit.createApi for a service
 * interface, calls one request method on it, passes the result through the shared process2
 * transformer, and subscribes an HttpResponseObserver typed to the expected bean. Every method is
 * void, so results reach the caller only through the HttpOnNextListener: onNext on success and
 * onError on failure. The password, code, registration and profile calls go through
 * HttpPostService2, while the WeChat calls go through LoginService2. No state is kept between
 * calls, so they can be made in any order.
 */
package com.dranemex.escort.net.model;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.net.beans.responsebeans.UpdateUserBean;
import com.dranemex.escort.net.beans.responsebeans.VerificationCodeResultBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.net.service.LoginService2;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class UserApiModel {

    /**
     * Sends the caller's map through HttpPostService2.login and hands the parsed LoginBean to the
     * listener. The same map instance goes to createApi and to login, so both see the same
     * entries.
     */
    public static void loginByPwd(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map).login(map)
                .compose(HttpRetrofit.<LoginBean>process2())
                .subscribe(new HttpResponseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean dataBean) {
                        // The base observer's onSuccess runs before the listener, so whatever it
                        // does is finished before the caller sees the bean.
                        super.onSuccess(dataBean);
                        // A null listener is allowed: the request is still made, but its result is
                        // dropped here.
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // Failure keeps the same order: the base handler sees the Throwable first,
                        // then it is forwarded unchanged to onError.
                        super.onFail(t);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(t);
                        }
                    }
                });
    }

    /**
     * Posts through alertPwd and delivers a MotifyPasswordBean. The listener is a raw
     * HttpOnNextListener, so onNext accepts the bean without a type check, and the receiving code
     * must cast it to that type.
     */
    public static void updatePwd(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(HttpPostService2.class, map).alertPwd(map)
                .compose(HttpRetrofit.<MotifyPasswordBean>process2())
                .subscribe(new HttpResponseObserver<MotifyPasswordBean>() {
                    @Override
                    protected void onSuccess(MotifyPasswordBean dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            // Only the bean is forwarded; the map the caller built is not touched
                            // after the request is made.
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
     * Requests a code through queryVerificationCode; the listener receives a RequestCodeResulBean
     * on success.
     */
    public static void requestCode(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(HttpPostService2.class, map).queryVerificationCode(map)
                .compose(HttpRetrofit.<RequestCodeResulBean>process2())
                .subscribe(new HttpResponseObserver<RequestCodeResulBean>() {
                    @Override
                    protected void onSuccess(RequestCodeResulBean dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // The Throwable reaches onError only after the base observer's onFail has
                        // run.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Checks a code through checkVerificationCode, a different service method from requestCode's,
     * and yields a VerificationCodeResultBean.
     */
    public static void verificationCode(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map).checkVerificationCode(map)
                .compose(HttpRetrofit.<VerificationCodeResultBean>process2())
                .subscribe(new HttpResponseObserver<VerificationCodeResultBean>() {
                    @Override
                    protected void onSuccess(VerificationCodeResultBean dataBean) {
                        super.onSuccess(dataBean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(t);
                        }
                    }
                });
    }

    /**
     * Registration uses LoginBean as its result type, the same as loginByPwd, so one listener can
     * handle either response.
     */
    public static void register(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(HttpPostService2.class, map).register(map)
                .compose(HttpRetrofit.<LoginBean>process2())
                .subscribe(new HttpResponseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean dataBean) {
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
     * Sends profile changes through postUpdateUser and forwards the UpdateUserBean. The map's keys
     * are whatever the caller put in, with no checking here.
     */
    public static void updateUserInfo(Map<String, Object> map, HttpOnNextListener listener) {
        HttpRetrofit.createApi(HttpPostService2.class, map).postUpdateUser(map)
                .compose(HttpRetrofit.<UpdateUserBean>process2())
                .subscribe(new HttpResponseObserver<UpdateUserBean>() {
                    @Override
                    protected void onSuccess(UpdateUserBean dataBean) {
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
     * Unlike the other methods it takes no map. It builds a fresh HashMap on each call holding
     * only userAccount, so the request uses whatever UserUtils.getPhoneNum returns at call time.
     */
    public static void queryUserInfo(HttpOnNextListener listener) {
        Map<String, Object> map = new HashMap<>();
        // HashMap accepts a null value, so if getPhoneNum returns null the put still succeeds and
        // the key is present with a null entry.
        map.put("userAccount", UserUtils.getPhoneNum());
        HttpRetrofit.createApi(HttpPostService2.class, map).queryPersonInfo(map)
                .compose(HttpRetrofit.<LoginBean>process2())
                .subscribe(new HttpResponseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean dataBean) {
                        super.onSuccess(dataBean);
                        // The same LoginBean type as login and register is delivered, so screens
                        // that show user details can share one handler.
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
     * First of the WeChat group, which uses LoginService2 and declares
     * HttpOnNextListener<LoginBean>, so the caller's onNext gets a typed LoginBean without
     * casting.
     */
    public static void checkWxIsBinding(Map<String, Object> map, HttpOnNextListener<LoginBean> listener) {
        HttpRetrofit.createApi(LoginService2.class, map).checkWxIsBinding(map)
                .compose(HttpRetrofit.<LoginBean>process2())
                .subscribe(new HttpResponseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // As elsewhere, base handling runs first and a null listener simply drops
                        // the error.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }

    /**
     * Same flow through LoginService2.wxLoginAndBinding: on success the LoginBean goes to onNext,
     * and on failure the Throwable from the chain goes to onError.
     */
    public static void wxLoginAndBinding(Map<String, Object> map, HttpOnNextListener<LoginBean> listener) {
        HttpRetrofit.createApi(LoginService2.class, map).wxLoginAndBinding(map)
                .compose(HttpRetrofit.<LoginBean>process2())
                .subscribe(new HttpResponseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean dataBean) {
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
     * Calls wxRegisterAndBinding with the caller's map and delivers a LoginBean; it differs from
     * wxLoginAndBinding only in the service method called.
     */
    public static void wxRegisterAndBinding(Map<String, Object> map, HttpOnNextListener<LoginBean> listener) {
        HttpRetrofit.createApi(LoginService2.class, map).wxRegisterAndBinding(map)
                .compose(HttpRetrofit.<LoginBean>process2())
                .subscribe(new HttpResponseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean dataBean) {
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
     * The result here is a BaseResponseBean<Integer> rather than a LoginBean, and the listener's
     * type parameter matches that wrapper, so onNext receives the whole wrapper, not just the
     * Integer inside it.
     */
    public static void bindOrUnbindWeChart(Map<String, Object> map, HttpOnNextListener<BaseResponseBean<Integer>> listener) {
        HttpRetrofit.createApi(LoginService2.class, map).bindOrUnbindWeChart(map)
                .compose(HttpRetrofit.<BaseResponseBean<Integer>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Integer>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Integer> dataBean) {
                        super.onSuccess(dataBean);
                        if (listener != null) {
                            // Reading the Integer out of the wrapper is left to the listener; if
                            // it is null, unboxing it to int throws NullPointerException there.
                            listener.onNext(dataBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // The base onFail runs before onError, matching every other request in
                        // this class.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }
}
