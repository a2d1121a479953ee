/*
 * Connects the fragment to DiscountListModle. Each request type has its own listener field, and
 * that listener passes results to the view only while one is attached. Only the list request
 * checks connectivity and drives the StateLayoutManager. List failures also reach the view's
 * onError, while redemption and activation failures are only logged.
 */
package com.dranemex.escort.mvp.fragment.discount;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class DiscountListPresenter extends BasePresenter<DiscountListView> {

    /**
     * Each listener is created once per presenter and reused for every request of its kind.
     */
    private HttpOnNextListener useTimeDiscountListener = new HttpOnNextListener<DataForBooleanBean>() {
        @Override
        public void onNext(DataForBooleanBean dataForBooleanBean) {
           // Results that arrive after the view has detached are dropped.
           if(getView() != null){
               getView().useTimeDiscount(dataForBooleanBean);
           }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    private HttpOnNextListener convertDiscountListener = new HttpOnNextListener<DataForBooleanBean>() {
        @Override
        public void onNext(DataForBooleanBean dataForBooleanBean) {
            if (getView() != null) {
                getView().onConvertDiscount(dataForBooleanBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };


    private HttpOnNextListener onGetListListener = new HttpOnNextListener<DiscountListBean>() {
        @Override
        public void onNext(DiscountListBean discountListBean) {
            if (getView() != null) {
                getView().onGetDiscountList(discountListBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // This is the only listener that passes failures on to the view.
            if (getView() != null) {
                getView().onError(e);
            }
        }
    };


    private DiscountListModle mModle = new DiscountListModle();

    public DiscountListPresenter() {
    }

    public void getDiscountListByType(Map<String, Object> map, BaseActivity baseActivity, StateLayoutManager manager) {
        // Connectivity is checked first. When offline, the net-error view is shown and no request
        // is made. A null manager just skips the state changes.
        if (NetWorkUtils.isNetworkConnected(baseActivity)) {
            if (manager != null){
                manager.showContentView();
            }
            mModle.getDiscountListByType(map, onGetListListener);
        } else {
            if (manager != null){
                manager.showNetErrorView();
            }
        }
    }

    /**
     * There is no connectivity check here, so a failure is only logged through
     * convertDiscountListener.
     */
    public void convertDiscount(Map<String, Object> map) {
        mModle.convertDiscount(map, convertDiscountListener);
    }

    public void useTimeDiscount(Map<String, Object> map) {
        mModle.useTimeDiscount(map, useTimeDiscountListener);
    }


}
