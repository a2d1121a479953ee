/*
 * Callbacks the presenter calls on the fragment: the list result, the redemption result, the
 * time-coupon result and list-load failures.
 */
package com.dranemex.escort.mvp.fragment.discount;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;

public interface DiscountListView extends BaseView {


    void onGetDiscountList(DiscountListBean bean);

    void onConvertDiscount(DataForBooleanBean bean);

    void useTimeDiscount(DataForBooleanBean bean);

    void onError(Throwable e);



}
