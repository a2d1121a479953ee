/*
 * Declares Retrofit calls for bank lookup, recommend-code checks and summaries, rebate and asset
 * histories, tiXian withdrawal requests and history, JF exchange and comment text, and the
 * jd/login path. Every method replies with a BaseResponseBean wrapping its payload, so callers
 * unwrap each reply the same way. Each form-encoded method takes a map built by the caller, and
 * every request is sent when its Observable is subscribed.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.net.beans.responsebeans.BankList;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.IntegralRecordBean;
import com.dranemex.escort.net.beans.responsebeans.JdUrlBean;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.net.beans.responsebeans.RecommendCodeBean;
import com.dranemex.escort.net.beans.responsebeans.RecommendDetailBean;
import com.dranemex.escort.net.beans.responsebeans.RecommendTypeDelBean;
import com.dranemex.escort.net.beans.responsebeans.WithDrawHistory;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecommendService2 {

    // 查询银行
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryBankInfo")
    Observable<BaseResponseBean<List<BankList>>> getBankList(@FieldMap Map<String, Object> params);
    // 推广码验证
    @FormUrlEncoded
    @POST("user-server/pay/checkRecommendCode")
    Observable<BaseResponseBean<RecommendCodeBean>> checkRecommendCode(@FieldMap Map<String, Object> params);
    // 推广汇总
    @FormUrlEncoded
    @POST("user-server/order/queryRecommendDetail")
    Observable<BaseResponseBean<RecommendDetailBean>> getRecommendDetail(@FieldMap Map<String, Object> params);

    /**
     * Sends no fields, so nothing the caller passes can narrow the returned list.
     */
    @POST("user-server/order/queryRecommendTypeDetail")
    Observable<BaseResponseBean<List<RecommendTypeDelBean>>> queryRecommendTypeDetail();

    /**
     * Rebate history comes back as a List of RebateHistory, whereas getWithDrawHistory returns a
     * single WithDrawHistory object. The two histories are therefore unwrapped differently.
     */
    @FormUrlEncoded
    @POST("user-server/order/queryRebateHistory")
    Observable<BaseResponseBean<List<RebateHistory>>> getRebateHistory(@FieldMap Map<String, Object> params);

    /**
     * 积分记录
     */
    @FormUrlEncoded
    @POST("user-server/order/queryAssetDetail")
    Observable<BaseResponseBean<List<IntegralRecordBean>>> getAssetDetail(@FieldMap Map<String, Object> params);

    /**
     * 提交提现申请
     */
    @FormUrlEncoded
    @POST("user-server/order/tiXian")
    Observable<BaseResponseBean<Boolean>> postWithDraw(@FieldMap Map<String, Object> params);

    /**
     * The payload is a single String inside the wrapper, returned from the queryJFComment path.
     */
    @FormUrlEncoded
    @POST("user-server/order/queryJFComment")
    Observable<BaseResponseBean<String>> queryJFComment(@FieldMap Map<String, Object> params);

    /**
     * 获取提现历史记录
     */
    @FormUrlEncoded
    @POST("user-server/order/queryTiXianHistory")
    Observable<BaseResponseBean<WithDrawHistory>> getWithDrawHistory(@FieldMap Map<String, Object> params);

    /**
     * 积分兑换
     */
    @FormUrlEncoded
    @POST("user-server/order/exchangeJF")
    Observable<BaseResponseBean<Boolean>> exchangeJF(@FieldMap Map<String, Object> params);

    /**
     * 京东登录
     */
    @FormUrlEncoded
    @POST("business-server/jd/login")
    Observable<BaseResponseBean<JdUrlBean>> jdLogin(@FieldMap Map<String, Object> params);
}
