/*
 * Forwards each request map and its listener unchanged to the matching static DiscountApiModel
 * call, which delivers the response to that listener.
 */
package com.dranemex.escort.mvp.fragment.discount;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.DiscountApiModel;

import java.util.Map;

public class DiscountListModle {

    public void getDiscountListByType(Map<String, Object> map, HttpOnNextListener onNextListener) {
        DiscountApiModel.getDiscountListByType(map, onNextListener);
    }

    public void convertDiscount(Map<String, Object> map, HttpOnNextListener onNextListener) {
        DiscountApiModel.convertDiscount(map, onNextListener);
    }

    public void useTimeDiscount(Map<String, Object> map, HttpOnNextListener onNextListener) {
        DiscountApiModel.useTimeDiscount(map, onNextListener);
    }
}
