/*
 * Declares the Retrofit HTTP endpoints for the VIP purchase flow: VIP level and deduction queries,
 * WeChat, Alipay, zero-price and bank-transfer payments, a recommend-code check, re-submitting a
 * bank transfer, a transfer-proof image upload, and order and invoice queries. Every method except
 * uploadImg is a form-encoded POST whose fields come from a caller-built map, each key becoming
 * one form field name. Every response is wrapped in BaseResponseBean and delivered through an
 * RxJava Observable. No state is held here, so the methods can be called independently.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;
import com.dranemex.escort.net.beans.responsebeans.OrderInfoBean;
import com.dranemex.escort.net.beans.responsebeans.RecommendCodeBean;
import com.dranemex.escort.net.beans.responsebeans.VipDeductionBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface VipService2 {

    /**
     * 获取vip等级列表
     */
    @FormUrlEncoded
    @POST("user-server/order/queryVipInfo")
    Observable<BaseResponseBean<List<VipLevelPayInfoBean>>> getVipLevelInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取抵扣券信息
     */
    @FormUrlEncoded
    @POST("user-server/order/queryDeductionMoney")
    Observable<BaseResponseBean<VipDeductionBean>> queryDeductionMoney(@FieldMap Map<String, Object> map);


    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("user-server/pay/wechat/wechatPay")
    Observable<BaseResponseBean<WeChatPayBean>> vipWechatPay(@FieldMap Map<String, Object> map);


    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("user-server/pay/alipay/aliAppPay")
    Observable<BaseResponseBean<String>> vipAliAppPay(@FieldMap Map<String, Object> map);

    /**
     * 上传凭证（转账图片上传）
     */
    @Multipart
    @POST("business-server/common/uploadImg")
    Observable<BaseResponseBean<String>> uploadImg(@Part MultipartBody.Part file);


    /**
     * 0元检查推荐码
     */
    @FormUrlEncoded
    @POST("user-server/pay/checkRecommendCode")
    Observable<BaseResponseBean<RecommendCodeBean>> checkRecommendCode(@FieldMap Map<String, Object> params);

    /**
     * 0元购
     */
    @FormUrlEncoded
    @POST("user-server/pay/payZero")
    Observable<BaseResponseBean<Boolean>> payZero(@FieldMap Map<String, Object> map);


    /**
     * 银行转账
     */
    @FormUrlEncoded
    @POST("user-server/pay/offline/dopay")
    Observable<BaseResponseBean<Object>> vipBankPay(@FieldMap Map<String, Object> params);

    /**
     * 重新银行转账
     */
    @FormUrlEncoded
    @POST("user-server/order/updateOrder")
    Observable<BaseResponseBean<Boolean>> againBankPay(@FieldMap Map<String, Object> params);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("user-server/order/queryOrders")
    Observable<BaseResponseBean<OrderInfoBean>> getOrderList(@FieldMap Map<String, Object> params);

    /**
     * 获取用户订单数量
     */
    @FormUrlEncoded
    @POST("user-server/order/queryUserOrderNum")
    Observable<BaseResponseBean<Integer>> getUserPayNum(@FieldMap Map<String, Object> params);

    /**
     * 申请发票
     */
    @FormUrlEncoded
    @POST("user-server/order/applyInvoice")
    Observable<BaseResponseBean<Boolean>> applyInvoice(@FieldMap Map<String, Object> params);

    /**
     * 获取发票详情
     */
    @FormUrlEncoded
    @POST("user-server/order/queryInvoice")
    Observable<BaseResponseBean<List<InvoiceDetailBean>>> getInvoiceDetail(@FieldMap Map<String, Object> params);
}
