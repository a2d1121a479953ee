/*
 * Connects the bidder profile screen to BidderModel. Each public method checks connectivity and
 * then starts one request, whose result goes to a matching listener field that passes it on to the
 * attached BidderView. When offline, no request is made, and the state layout manager, if one is
 * set, shows its network error view. Every listener hides the network dialog on success and on
 * failure, so setNetDialog must be called before any response can arrive; nothing here shows that
 * dialog. Only the history line chart listener maps timeout and socket errors to a timeout view;
 * the other listeners just log their failures.
 */
package com.dranemex.escort.mvp.fragment.companyinfo.bidder;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailCityCover;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailHabit;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailLineChart;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSituation;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.NetDialog;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class BidderPresenter extends BasePresenter<BidderView> {

    /**
     * Created once in the constructor and reused for every request.
     */
    private BidderModel mModel;
    private NetDialog netDialog;
    /**
     * Optional: every use is null-checked, so without it offline calls and timeouts change nothing
     * on screen.
     */
    private StateLayoutManager stateLayoutManager;

    public BidderPresenter() {
        this.mModel = new BidderModel();
    }

    public void setNetDialog(NetDialog netDialog) {
        this.netDialog = netDialog;
    }

    public void setStateLayoutManager(StateLayoutManager stateLayoutManager) {
        this.stateLayoutManager = stateLayoutManager;
    }

    //获取投标人人画像概括
    public void getCpnSituation(BaseActivity mActivity, Map<String, Object> map) {
        // Connectivity is checked against the activity passed in; when offline the request is
        // skipped, so no listener fires and the dialog is left as it is.
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            mModel.getCpnSituation(map, situation);
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

    /**
     * Listener fields are created with the presenter and reused by every call of the same kind, so
     * two overlapping requests of one kind both report to the same view method.
     */
    HttpOnNextListener situation = new HttpOnNextListener<BaseResponseBean<CpnDetailSituation>>() {
        @Override
        public void onNext(BaseResponseBean<CpnDetailSituation> cpnDetailSituationBaseResponseBean) {
            // Called without a null check, so netDialog must already be set.
            netDialog.hide();
            // When getView returns null the result is discarded, though the dialog is still
            // hidden.
            BidderView view = getView();
            if (null != view) {
                view.onGetCpnSituation(cpnDetailSituationBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the trace is printed and the dialog hidden; the
            // view is not told of the failure.
            super.onError(e);
            e.printStackTrace();
            netDialog.hide();
        }
    };

    //获取投标人人画像习性
    public void getCpnHabit(BaseActivity mActivity, Map<String, Object> map) {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            mModel.getCpnHabit(map, habit);
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

    HttpOnNextListener habit = new HttpOnNextListener<BaseResponseBean<CpnDetailHabit>>() {
        @Override
        public void onNext(BaseResponseBean<CpnDetailHabit> cpnDetailHabitBaseResponseBean) {
            netDialog.hide();
            BidderView view = getView();
            if (null != view) {
                view.onGetCpnHabit(cpnDetailHabitBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            netDialog.hide();
        }
    };

    //获取投标人人画像供应商分析
    public void getCpnSupplier(BaseActivity mActivity, Map<String, Object> map) {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            // Each request type has its own listener, so these methods can be called in any order
            // or together without their results mixing.
            mModel.getCpnSupplier(map, CpnSupplier);
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

    HttpOnNextListener CpnSupplier = new HttpOnNextListener<BaseResponseBean<CpnDetailSupplier>>() {
        @Override
        public void onNext(BaseResponseBean<CpnDetailSupplier> cpnDetailSupplierBaseResponseBean) {
            netDialog.hide();
            BidderView view = getView();
            if (null != view) {
                view.onGetCpnSupplier(cpnDetailSupplierBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            netDialog.hide();
        }
    };

    //获取投标人人画像城市覆盖分析
    public void getCpnCityCover(BaseActivity mActivity, Map<String, Object> map) {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            // Same connectivity gate as the other methods; only the listener and the view callback
            // differ.
            mModel.getCpnCityCover(map, CpnCityCover);
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

    HttpOnNextListener CpnCityCover = new HttpOnNextListener<BaseResponseBean<CpnDetailCityCover>>() {
        @Override
        public void onNext(BaseResponseBean<CpnDetailCityCover> cpnDetailCityCoverBaseResponseBean) {
            netDialog.hide();
            BidderView view = getView();
            if (null != view) {
                view.onGetCpnCityCover(cpnDetailCityCoverBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            netDialog.hide();
        }
    };


    //获取历年业绩趋势（折线图）
    public void getCpnHistoryLineChart(BaseActivity mActivity, Map<String, Object> map) {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            mModel.getCpnHistoryLineChart(map, historyLineChart);
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

    HttpOnNextListener historyLineChart = new HttpOnNextListener<BaseResponseBean<CpnDetailLineChart>>() {
        @Override
        public void onNext(BaseResponseBean<CpnDetailLineChart> cpnDetailLineChartBaseResponseBean) {
            netDialog.hide();
            BidderView view = getView();
            if (null != view) {
                view.onGetCpnHistoryLineChart(cpnDetailLineChartBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            netDialog.hide();
            // SocketTimeoutException is not a subclass of SocketException, so both checks are
            // needed. All three timeout or socket cases show the same timeout view, and any other
            // error leaves the screen unchanged.
            if (e instanceof SocketTimeoutException) {
                if (stateLayoutManager != null) {
                    stateLayoutManager.showTimeOutView();
                }
            } else if (e instanceof SocketException) {
                if (stateLayoutManager != null) {
                    stateLayoutManager.showTimeOutView();
                }
            } else if (e instanceof TimeoutException) {
                if (stateLayoutManager != null) {
                    stateLayoutManager.showTimeOutView();
                }
            }
        }
    };

    /**
     * 查询企业动态
     */
    public void getCompanyDynamic(BaseActivity mActivity, Map<String, Object> map) {
        if (NetWorkUtils.isNetworkConnected(mActivity)) {
            // The companyDynamic listener forwards to onGetCompanyDynamic, with
            // NewCompanyDynamicBean as the payload.
            mModel.getCompanyDynamic(map, companyDynamic);
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }

    HttpOnNextListener companyDynamic = new HttpOnNextListener<BaseResponseBean<NewCompanyDynamicBean>>() {
        @Override
        public void onNext(BaseResponseBean<NewCompanyDynamicBean> cpnDetailSituationBaseResponseBean) {
            netDialog.hide();
            BidderView view = getView();
            if (null != view) {
                view.onGetCompanyDynamic(cpnDetailSituationBaseResponseBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // As in most listeners here, a failed dynamic query is only logged and the dialog
            // hidden.
            netDialog.hide();
        }
    };
}
