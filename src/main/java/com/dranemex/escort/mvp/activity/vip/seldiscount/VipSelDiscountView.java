/*
 * The callbacks the presenter uses to deliver results to the screen: one for the coupon list
 * response and one for the redemption result. Both carry the bean exactly as the network layer
 * returned it.
 */
package com.dranemex.escort.mvp.activity.vip.seldiscount;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;

import java.util.List;

/***
 * 会员权益-选择优惠券
 */
public interface VipSelDiscountView extends BaseView {
    void onGetListResult(BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>> baseResponseBean);

    void onConvertDiscount(DataForBooleanBean responseBean);
}
