package com.dranemex.escort.net.service;

import com.dranemex.escort.bean.WXLoginInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * description: 调用官方微信接口
 */
public interface WeChartService {
    //获取微信登录信息
    @FormUrlEncoded
    @POST("/sns/oauth2/access_token")
    Observable<WXLoginInfo> getWXLoginInfo(@Field("appid") String appid,
                                            @Field("secret") String secret,
                                            @Field("code") String code,
                                            @Field("grant_type") String grant_type);

    //获取微信用户信息
    @FormUrlEncoded
    @POST("/sns/userinfo")
    Observable<WXLoginInfo> getWXUserInfo(@Field("access_token") String access_token,
                                            @Field("openid") String openid);
}
