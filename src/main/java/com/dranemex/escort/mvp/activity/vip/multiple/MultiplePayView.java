/*
 * Callbacks through which the presenter delivers each payment endpoint's raw response to the
 * activity, which then decides what to show.
 */
package com.dranemex.escort.mvp.activity.vip.multiple;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;

public interface MultiplePayView extends BaseView {

    void onWechatPay(BaseResponseBean<WeChatPayBean> baseResponseBean);

    void onAliAppPay(BaseResponseBean<String> baseResponseBean);

    void onVipBankPay(BaseResponseBean<Object> baseResponseBean);

}
