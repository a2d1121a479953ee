/*
 * Screen showing one directional float-rate query result. initData builds the status layouts and
 * list, reads the serialized query map from the "parms" extra and calls getNetData, which shows a
 * progress dialog and asks the presenter to send the request. The presenter calls back
 * onRequestResult or onError, and each closes the dialog. They then either fill the summary texts
 * and project list, or switch the state layout to the empty or time-out view. Reload buttons on
 * the net-error and time-out views repeat the request with the same map.
 */
package com.dranemex.escort.mvp.activity.xiafulv.dxresult;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.XiafulvZBAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.XiafuDXresult;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.NetDialog;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class DxXiafulvResultActivity extends BaseActivity<DxXiafulvResultPresenter> implements DxXiafulvResultView, OnRefreshLoadMoreListener {
    @BindView(R.id.relaBack)
    LinearLayout relaBack;
    @BindView(R.id.tvTitleCenter)
    TextView tvTitleCenter;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_xiafulv_detail)
    TextView tvXiafulvDetail;
    @BindView(R.id.recyclerView_projects)
    RecyclerView recyclerViewProjects;

    private int pageNo = 1;
    private XiafulvZBAdapter detailAdapter;
    private NetDialog netDialog;
    /**
     * Query parameters from the launching intent; kept so every reload sends the same map.
     */
    private Map<String, Object> mMap;

    @Override
    protected int getLayout() {
        return R.layout.activity_dxxiaflv_result;
    }

    @Override
    protected DxXiafulvResultPresenter createPresenter() {
        return new DxXiafulvResultPresenter();
    }

    @Override
    protected void initData() {
        // Must run before getNetData, which passes mStateLayoutManager to the presenter.
        initStatusView();
        tvTitleCenter.setText("下浮率定向查询详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProjects.setLayoutManager(layoutManager);
        relaBack.setOnClickListener(v -> finish());
        // Starts with no data; onRequestResult later fills it with setNewData.
        detailAdapter = new XiafulvZBAdapter(R.layout.item_bidding_detail, null);
        recyclerViewProjects.setAdapter(detailAdapter);
        if (getIntent() != null) {
            mMap = (Map<String, Object>) getIntent().getSerializableExtra("parms");
            getNetData();
        }

    }


    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Replaces whatever the base class built; the status views are placed in the
        // R.id.ScrollView container.
        mStateLayoutManager =
                StateLayoutManager.newBuilder()
                        .emptyDataView(R.layout.layout_status_empty_for_search)
                        .netWorkErrorView(R.layout.layout_status_net_error)
                        .timeOutView(R.layout.layout_status_time_out)
                        .build(this, R.id.ScrollView);
        // Both reload buttons call getNetData again, reopening the dialog and re-checking the
        // network.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());
        View.OnClickListener onClickListener = v -> startActivity(new Intent(this, ErrorRecoveryActivity.class));
        // The empty view gets two actions: contacting service through UserLevelUtils and opening
        // ErrorRecoveryActivity.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder().setOnClickListener(R.id.btn_go_service, v -> {
            UserLevelUtils.gotoService(this);
        }).setOnClickListener(R.id.btn_error_recovery, onClickListener).build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    private void getNetData() {
        // A single NetDialog is created lazily and reused for every request.
        if (netDialog == null) {
            netDialog = new NetDialog(this);
            netDialog.show();
        } else {
            netDialog.show();
        }
        mPresenter.requst((BaseActivity) mContext, mMap, mStateLayoutManager);
        // Offline no request is sent, so no reply comes to close the dialog.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            netDialog.dismiss();
        }
    }

    @Override
    public void onRequestResult(XiafuDXresult xiafuDXresult) {
        if (netDialog != null) {
            netDialog.dismiss();
        }
        // Status 1 passes the bean to the model for the company name and summary text; the list is
        // set only when data is non-null, while the model itself shows the empty view for null
        // data. Other statuses show the empty view and toast the server message.
        if (xiafuDXresult.getStatus() == 1) {
            mPresenter.handleData(xiafuDXresult, tvXiafulvDetail, tvCompanyName, mStateLayoutManager);
            //设置发标项目列表
            if (xiafuDXresult.getData() != null)
                detailAdapter.setNewData(xiafuDXresult.getData().getGg_info_list());
        } else {
            mStateLayoutManager.showEmptyView();
            ToastUtils.getInstanc().showToast(xiafuDXresult.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (netDialog != null) {
            netDialog.dismiss();
        }
        // Only socket and timeout failures switch to the time-out view; other errors just close
        // the dialog and leave the current view.
        if (e instanceof SocketTimeoutException
                || e instanceof SocketException
                || e instanceof TimeoutException) {
            if (mStateLayoutManager != null)
                mStateLayoutManager.showTimeOutView();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }
}
