/*
 * Data layer for the coupon-selection screen. Each method passes its request map and callback
 * straight to the matching static call on DiscountApiModel and adds nothing of its own.
 */
package com.dranemex.escort.mvp.activity.vip.seldiscount;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.DiscountApiModel;

import java.util.Map;

/***
 * 会员权益-选择优惠券
 */
public class VipSelDiscountModel {

    public void getAllAvailableDiscount(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        DiscountApiModel.getAllAvailableDiscount(map, httpOnNextListener);
    }

    public void convertDiscount(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        DiscountApiModel.convertDiscount(map, httpOnNextListener);
    }
}
