/*
 * Declares the coupon calls on the user-server coupon paths as form-encoded POSTs. Each call
 * returns an Observable of the converted body, with no shared state and no required order.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiscountService2 {
    /**
     * The body is parsed whole into DiscountListBean, not wrapped.
     */
    @FormUrlEncoded
    @POST("user-server/coupon/getCouponsByType")
    Observable<DiscountListBean> getDiscountListByType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user-server/coupon/getUserCouponNum")
    Observable<BaseResponseBean<Integer>> getNoUserDiscount(@FieldMap Map<String, Object> params);

    /**
     * This reuses the nested record type from DiscountListBean, so the single best coupon and the
     * list in the next call share one item type with the paged list.
     */
    @FormUrlEncoded
    @POST("user-server/coupon/getMaxAvailableCoupon")
    Observable<BaseResponseBean<DiscountListBean.DataBean.RecordsBean>> getMaxAvailableRedCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user-server/coupon/getAllAvailableCoupons")
    Observable<BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>>> getAllAvailableRedCoupons(@FieldMap Map<String, Object> params);

    /**
     * Both write calls return DataForBooleanBean rather than a wrapped Boolean.
     */
    @FormUrlEncoded
    @POST("user-server/coupon/exchangeCoupon")
    Observable<DataForBooleanBean> convertDiscount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user-server/coupon/useTimeCoupon")
    Observable<DataForBooleanBean> useTimeDiscount(@FieldMap Map<String, Object> params);
}
