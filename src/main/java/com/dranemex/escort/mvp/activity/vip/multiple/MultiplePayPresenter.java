/*
 * Sends the order map to one VIP payment endpoint per method and forwards each response to the
 * matching callback on the attached view. Responses that arrive while no view is attached are
 * dropped. Errors go to the base listener, then their stack trace is printed.
 */
package com.dranemex.escort.mvp.activity.vip.multiple;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.vip.pay.VipPayModel;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.model.VipApiModel;

import java.util.Map;

/**
 * Shared listeners make repeated wechatPay or aliAppPay calls reuse the same callback object.
 */
public class MultiplePayPresenter extends BasePresenter<MultiplePayView> {

    private VipPayModel mModel;

    public MultiplePayPresenter() {
        this.mModel = new VipPayModel();
    }

    private HttpOnNextListener onWechatPayListener = new HttpOnNextListener<BaseResponseBean<WeChatPayBean>>() {
        @Override
        public void onNext(BaseResponseBean<WeChatPayBean> baseResponseBean) {
            if (getView() != null) {
                getView().onWechatPay(baseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    public void wechatPay(Map<String, Object> map) {
        VipApiModel.vipWechatPay(map, onWechatPayListener);
    }

    private HttpOnNextListener onAliAppPayListener = new HttpOnNextListener<BaseResponseBean<String>>() {
        @Override
        public void onNext(BaseResponseBean<String> baseResponseBean) {
            if (getView() != null) {
                getView().onAliAppPay(baseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    public void aliAppPay(Map<String, Object> map) {
        VipApiModel.vipAliAppPay(map, onAliAppPayListener);
    }

    /**
     * Unlike the other two methods, this builds a new listener on every call.
     */
    public void vipBankPay(Map<String, Object> map) {
        VipApiModel.vipBankPay(map, new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> baseResponseBean) {
                if (getView() != null) {
                    getView().onVipBankPay(baseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }


}
