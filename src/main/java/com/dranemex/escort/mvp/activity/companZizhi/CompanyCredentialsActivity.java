/*
 * Lists a company's qualifications. The screen reads the company key from its intent and builds
 * one request map. It then shows a shimmering skeleton over the list and asks the presenter to
 * fetch the data. The presenter switches the state views for offline or failed requests and calls
 * onDataBack on success. onDataBack hides the skeleton and either fills the list or shows the
 * empty view. Reload buttons on the error views run the same request again. Each time the screen
 * resumes it records a user log entry.
 */
package com.dranemex.escort.mvp.activity.companZizhi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.CompanyAllStatusAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyZIzhiBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业资质
 */
public class CompanyCredentialsActivity extends BaseActivity<CompanyCredentialsPresenter> implements CompanyCredentialsView {

    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private RecyclerView mRecyclerView;
    private CompanyAllStatusAdapter statusAdapter;
    /**
     * The list the adapter displays; onDataBack appends to it in place, so the adapter sees new
     * items after notifyDataSetChanged.
     */
    private List<CompanyZIzhiBean.QuaListBean> qualificationsBeans = new ArrayList<>();
    private RecyclerViewSkeletonScreen mSkeleton;
    /**
     * Stays 0 when the intent carries no companyKey extra.
     */
    private long companyKey;
    /**
     * Built once in initData and reused unchanged by every reload.
     */
    private Map<String, Object> map = new HashMap<>();


    public static void goToActivity(Context context, long companyKey) {
        Intent intent = new Intent(context, CompanyCredentialsActivity.class);
        intent.putExtra("companyKey", companyKey);
        context.startActivity(intent);
    }

    public static void goToActivity(Context context, long companyKey, String companyNo) {
        Intent intent = new Intent(context, CompanyCredentialsActivity.class);
        intent.putExtra("companyKey", companyKey);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_company_all_staff;
    }

    @Override
    protected CompanyCredentialsPresenter createPresenter() {
        return new CompanyCredentialsPresenter();
    }

    @Override
    protected void initData() {
        // The state manager is built first because getNetData passes it to the presenter, which
        // switches views on it.
        initStatusView();
        companyKey = getIntent().getLongExtra("companyKey", 0);
        initView();
        mTvTitleCenter.setText("企业资质");
        initRecyclerView();
        //进入页面加载网络数据，显示骨架屏
        //请求参数
        map.put("companyKey", companyKey);
        map.put("page", 1);
        // Page 1 with Integer.MAX_VALUE rows asks for every qualification in a single page, so the
        // screen has no paging.
        map.put("rows", Integer.MAX_VALUE);
        map.put("userGuid", UserUtils.getUserGuid());
        getNetData();
    }

    private void getNetData() {
        // The skeleton is created on the first load with five shimmering placeholder rows bound in
        // place of statusAdapter. Later loads, such as a reload after a time-out, only show it
        // again.
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRecyclerView)
                    .adapter(statusAdapter)
                    .shimmer(true)
                    .angle(20)//shimmer的倾斜角度
                    .frozen(true)
                    .duration(1700)
                    .count(5)//设置骨架屏数量
                    .color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_pm_search)
                    .show();
        } else {
            mSkeleton.show();
        }
        // The presenter calls back onDataBack on success and switches the state views on failure
        // or when offline.
        mPresenter.getCompanyPerson(this, map, mStateLayoutManager);
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Status views are attached at rv_status_help, the same id as the list, so the empty,
        // network error and time-out views take the list's place.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.rv_status_help);

        // Both reload buttons show the content view again and repeat the request with the same
        // map.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            mStateLayoutManager.showContentView();
            getNetData();
        });
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            mStateLayoutManager.showContentView();
            getNetData();
        });

        View.OnClickListener onClickListener = v -> {
            startActivity(new Intent(this, ErrorRecoveryActivity.class));
        };
        // Buttons on the empty view open customer service or the error recovery page.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        statusAdapter = new CompanyAllStatusAdapter(this, R.layout.item_company_all_status, qualificationsBeans);
        // The adapter's own empty view is separate from the state manager's empty view shown in
        // onDataBack.
        statusAdapter.setEmptyView(ViewUtil.getEmptyView(this, "该企业暂无资质数据", R.mipmap.icon_empty_zhiz));
        mRecyclerView.setAdapter(statusAdapter);
    }

    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRecyclerView = findViewById(R.id.rv_status_help);
        mRelaBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onDataBack(BaseResponseBean<CompanyZIzhiBean> bean) {
        // The skeleton is hidden before the status check, so it comes down for any response that
        // reaches this method.
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // A status other than 1 does nothing more, so the list stays as it was.
        if (bean.getStatus() == 1) {
            // Null data or an empty qualification list both switch to the empty state view.
            if (bean.getData() != null && Lists.notEmpty(bean.getData().getQuaList())) {
                qualificationsBeans.addAll(bean.getData().getQuaList());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                mStateLayoutManager.showEmptyView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not just once, so returning to the screen records another visit.
        UserLogUtil.saveUserLog(UserLog.qiye_zizhi.getType());
    }

}
