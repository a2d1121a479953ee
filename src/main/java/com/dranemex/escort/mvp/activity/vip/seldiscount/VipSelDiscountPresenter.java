/*
 * Connects the coupon-selection screen to its model. Each public method forwards the caller's map
 * together with one of two listeners. The listeners are created once per presenter and reused for
 * every request. When a response arrives, the listener hands the bean to the view only while
 * getView() is non-null, so a reply that lands after the view is gone is dropped. Errors go to the
 * base listener's onError and are printed, and the view is not told about them.
 */
package com.dranemex.escort.mvp.activity.vip.seldiscount;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;

import java.util.List;
import java.util.Map;

/***
 * 会员权益-选择优惠券
 */
public class VipSelDiscountPresenter extends BasePresenter<VipSelDiscountView> {

    private VipSelDiscountModel mModel;

    public VipSelDiscountPresenter() {
        this.mModel = new VipSelDiscountModel();
    }

    /**
     * Serves every list request from this presenter. onNext passes the response through unchanged,
     * so any checks on it are left to the view.
     */
    private HttpOnNextListener onGetDiscountListListener = new HttpOnNextListener<BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>>>() {

        @Override
        public void onNext(BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>> listBean) {
            if (getView() != null) {
                getView().onGetListResult(listBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Handles redemption replies. On error the view gets no callback, so the screen shows only
     * whatever the base onError does.
     */
    private HttpOnNextListener onConvertDiscount = new HttpOnNextListener<DataForBooleanBean>() {

        @Override
        public void onNext(DataForBooleanBean bean) {
            if (getView() != null) {
                getView().onConvertDiscount(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    public void getAllAvailableDiscount(Map<String, Object> map) {
        mModel.getAllAvailableDiscount(map, onGetDiscountListListener);
    }

    public void convertDiscount(Map<String, Object> map) {
        mModel.convertDiscount(map, onConvertDiscount);
    }
}
