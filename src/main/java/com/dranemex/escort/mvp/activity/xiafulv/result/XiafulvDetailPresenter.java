/*
 * Fetches rate details and curve data and hands the results to the attached XiafulvDetailView.
 * Each request method checks connectivity first. When connected, it shows the content state and
 * starts a SearchApiModel call with the matching shared listener. When offline, it shows the
 * network error view and dismisses the dialog without sending anything. The two listener fields
 * forward results and errors to the view only while getView() is non-null. The state layout and
 * dialog come from setters and may stay unset.
 */
package com.dranemex.escort.mvp.activity.xiafulv.result;

import android.content.Context;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.beans.responsebeans.XiafulvDetailBean;
import com.dranemex.escort.net.model.SearchApiModel;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.NetDialog;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class XiafulvDetailPresenter extends BasePresenter<XiafulvDetailView> {
    private XiafulvDetailModel mModel = new XiafulvDetailModel();
    private StateLayoutManager stateLayoutManager;
    private NetDialog netDialog;
    /**
     * Shared by both rate queries, so area and company replies both arrive at onRateDetailBack.
     */
    HttpOnNextListener<XiafulvDetailBean> rateListener = new HttpOnNextListener<XiafulvDetailBean>() {
        @Override
        public void onNext(XiafulvDetailBean detailRateBean) {
            if (getView() != null) {
                getView().onRateDetailBack(detailRateBean);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The base listener's handling runs before the view hears of the error.
            super.onError(t);
            if (getView() != null) {
                getView().onError(t);
            }
        }
    };

    /**
     * Shared by queryAreaCurve and queryCompanyCurve, so both land in onCurveResultBack.
     */
    HttpOnNextListener<CurveResult> curveListener = new HttpOnNextListener<CurveResult>() {
        @Override
        public void onNext(CurveResult curveResult) {
            if (getView() != null) {
                getView().onCurveResultBack(curveResult);
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            if (getView() != null) {
                getView().onError(t);
            }
        }
    };

    public void requestCurveResult(Context context, Map<String, Object> map, int loadType) {
        if (NetWorkUtils.isNetworkConnected(context) == true) {
            if (stateLayoutManager != null) {
                stateLayoutManager.showContentView();
            }
            // 1006: area curve, 1007: company curve
            switch (loadType) {
                // Any loadType other than these two sends no request, yet the content view has
                // already been shown above.
                case 1006:
                    SearchApiModel.queryAreaCurve(curveListener, map);
                    break;

                case 1007:
                    SearchApiModel.queryCompanyCurve(curveListener, map);
                    break;
            }
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
            // No request is made offline, so no listener callback will follow; the dialog is
            // closed here instead.
            if (netDialog != null) {
                netDialog.dismiss();
            }
        }
    }

    public void requestRate(Context context, Map<String, Object> map, int type) {
        if (NetWorkUtils.isNetworkConnected(context)) {
            if (stateLayoutManager != null) {
                stateLayoutManager.showContentView();
            }
            // 1: area rate, 2: company rate
            if (type == 1) {
                SearchApiModel.queryAreaRate(rateListener, map);
            }
            // The two checks are independent ifs; a type other than 1 or 2 starts no request.
            if (type == 2) {
                SearchApiModel.queryCompanyRate(rateListener, map);
            }
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
            if (netDialog != null) {
                netDialog.dismiss();
            }
        }
    }

    /**
     * Optional; while unset, the status view switches in both request methods are skipped.
     */
    public void setStateLayoutManager(StateLayoutManager stateLayoutManager) {
        this.stateLayoutManager = stateLayoutManager;
    }

    public void setNetDialog(NetDialog netDialog) {
        this.netDialog = netDialog;
    }
}
