/*
 * Lists the callbacks through which VipPayPresenter hands network results back to the pay screen,
 * with one callback per request type. Each callback receives the full response wrapper, so the
 * implementation must check the status and data itself. The presenter calls these methods only
 * while the view is attached.
 */
package com.dranemex.escort.mvp.activity.vip.pay;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.net.beans.responsebeans.VipDeductionBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;

import java.util.List;

public interface VipPayView extends BaseView {

    void onGetVipMoney(BaseResponseBean<List<VipLevelPayInfoBean>> baseResponseBean);

    void onQueryDeductionMoney(BaseResponseBean<VipDeductionBean> baseResponseBean);

    void onGetDiscount(BaseResponseBean<DiscountListBean.DataBean.RecordsBean> baseResponseBean);

    void onWechatPay(BaseResponseBean<WeChatPayBean> weChatPayBeanBaseResponseBean);

    void onAliAppPay(BaseResponseBean<String> stringBaseResponseBean);

    /**
     * The bank-pay result is typed as Object, so any use of its data needs a cast.
     */
    void onVipBankPay(BaseResponseBean<Object> objectBaseResponseBean);

    void onAgainBankPay(BaseResponseBean<Boolean> bankPayBeanBaseResponseBean);

    void onPayZero(BaseResponseBean<Boolean> payZerobaseResponseBean);

    void onGetUserPayNum(BaseResponseBean<Integer> integerBaseResponseBean);

    void onUploadImg(BaseResponseBean<String> baseResponseBean);

}
