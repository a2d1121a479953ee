/*
 * Declares the Retrofit calls for WeChat accounts on user-server paths: logging in, registering,
 * finding which WeChat a phone number is linked to, and binding or unbinding it. Each call takes a
 * form map built by the caller and returns an Observable that sends the request when subscribed.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Three of the four calls parse their reply as LoginBean. Only bindOrUnbindWeChart returns a
 * BaseResponseBean wrapping an Integer.
 */
public interface LoginService2 {
    /**
     *第三方登录
     */
    @FormUrlEncoded
    @POST("user-server/user/appWeixinLogin")
    Observable<LoginBean> wxLoginAndBinding(@FieldMap Map<String, Object> pamams);
    /**
     *第三方注册
     */
    @FormUrlEncoded
    @POST("user-server/user/weixinRegiest")
    Observable<LoginBean> wxRegisterAndBinding(@FieldMap Map<String, Object> pamams);

    /**
     * 查询手机号绑定的微信
     */
    @FormUrlEncoded
    @POST("user-server/user/queryWechatAssociatedWithPhone")
    Observable<LoginBean> checkWxIsBinding(@FieldMap Map<String, Object> pamams);

    /**
     * 绑定或解绑微信
     */
    @FormUrlEncoded
    @POST("user-server/user/bindWechatWithAccount")
    Observable<BaseResponseBean<Integer>> bindOrUnbindWeChart(@FieldMap Map<String, Object> pamams);
}
