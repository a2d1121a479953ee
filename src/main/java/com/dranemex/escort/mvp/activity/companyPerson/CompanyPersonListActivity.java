/*
 * Lists the staff of one company, fifteen per page, with pull-to-refresh, load-more, a name search
 * and a condition filter. initData reads the company key and builds the request map. It then asks
 * PersonMorePresenter for both the filter conditions and page 1, with a skeleton shown over the
 * list. First-page calls pass true and load-more passes false; answers come back through
 * onRefreshBack and onLoadMoreBack. The map is shared state, so filters written into it stay in
 * place for every later page, and each search, filter choice or refresh resets page to 1 in both
 * the field and the map.
 */
package com.dranemex.escort.mvp.activity.companyPerson;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.MorePersonAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.SelectPersonConditionView;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyPersonListActivity extends BaseActivity<PersonMorePresenter> implements PersonMoreView, OnRefreshLoadMoreListener, SelectPersonConditionView.OnStateChangeListener {

    private RecyclerView mRecyclerView;
    private MorePersonAdapter morePersonAdapter;
    /**
     * Backing list held by the adapter; a refresh clears it and load-more appends to it.
     */
    private List<StaffBean.StaffListBean> beanList = new ArrayList<>();
    private Map<String, Object> map = new HashMap<>();
    private MyRefreshLayout mRefreshLayout;
    /**
     * Last page loaded successfully; onLoadMore asks for page + 1, and only onLoadMoreBack
     * increments this field.
     */
    private int page = 1;
    private TextView mTvTitleCenter;
    private String registerTypeLevel;
    /**
     * Overwritten by the Intent extra, which is null when the short goToActivity overload was
     * used.
     */
    private String licenceNo = "";
    private String staffName;//搜索人员
    private long companyKey;
    private RecyclerViewSkeletonScreen mSkeleton;
    private PersonConditionBean conditionBean;
    private SelectPersonConditionView mSelectPersonConditionView;
    private EditText etStaffName;
    private TextView tvSearch;
    private String registerMajor ;

    /**
     * Full launcher; the short overload below sends only companyKey, so the other extras read back
     * as null.
     */
    public static void goToActivity(Context context, long companyKey, String registerTypeLevel, String staffName, String licenceNo) {
        Intent intent = new Intent(context, CompanyPersonListActivity.class);
        intent.putExtra("companyKey", companyKey);
        intent.putExtra("registerTypeLevel", registerTypeLevel);
        intent.putExtra("staffName", staffName);
        intent.putExtra("licenceNo", licenceNo);
        context.startActivity(intent);
    }

    public static void goToActivity(Context context, long companyKey) {
        Intent intent = new Intent(context, CompanyPersonListActivity.class);
        intent.putExtra("companyKey", companyKey);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_more_person_result;
    }

    @Override
    protected PersonMorePresenter createPresenter() {
        return new PersonMorePresenter();
    }

    @Override
    protected void initData() {
        // A missing key reads as 0.
        companyKey = getIntent().getLongExtra("companyKey", 0);
        registerTypeLevel = getIntent().getStringExtra("registerTypeLevel");
        staffName = getIntent().getStringExtra("staffName");
        licenceNo = getIntent().getStringExtra("licenceNo");
        initStatusView();
        initView();
        initRecyclerView();
        initRefreshLayout();
        mPresenter.requestConditions();
        map.put("companyKey", companyKey);
        map.put("page", page);
        map.put("rows", 15);
        map.put("userGuid", UserUtils.getUserGuid());
        // The search fields start empty rather than taking the Intent extras; the name is filled
        // in from the search box later.
        map.put("staffName", "");
        map.put("licenceNo", "");

        // Five placeholder rows shimmer until onRefreshBack hides the skeleton.
        mSkeleton = Skeleton.bind(mRecyclerView)
                .adapter(morePersonAdapter)
                .shimmer(true)
                .angle(20)//shimmer的倾斜角度
                .frozen(true)
                .duration(1700)//shimmer的移动动画时间
                .count(5)//相当于itemcount
                .color(R.color.skeleton_dar_color)
                .load(R.layout.item_skeleton_pm_search)
                .show();

        // true marks a first-page request, the same value onRefresh passes.
        mPresenter.getCompanyPerson(this, map, mRefreshLayout, mStateLayoutManager, true);
    }

    /**
     * Used by the search button and the condition filter. It clears any status view and shows the
     * skeleton again before asking for page 1, so callers must set the page and filters in the map
     * first.
     */
    private void getCompanyPerson(){
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showContentView();
        }
        if (mSkeleton!=null) {
            mSkeleton.show();
        }

        mPresenter.getCompanyPerson(this, map, mRefreshLayout, mStateLayoutManager, true);
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The status layouts replace the refresh layout, so the whole list area switches between
        // content, empty, network-error and timeout.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.rl_refresh_layout);

        // Reload shows the content again and triggers autoRefresh, which is meant to arrive at
        // onRefresh and restart from page 1.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            mStateLayoutManager.showContentView();
            mRefreshLayout.autoRefresh();
        });

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            mStateLayoutManager.showContentView();
            mRefreshLayout.autoRefresh();
        });

        View.OnClickListener onClickListener = v -> startActivity(new Intent(this, ErrorRecoveryActivity.class));

        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//如果在刷新的时候不能操作内容视图请设置
        mRefreshLayout.setDisableContentWhenLoading(true);//如果在加载的时候不能操作内容视图请设置
        mRefreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时自动加载更多
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built over beanList itself, so changes made in place show after
        // notifyDataSetChanged.
        morePersonAdapter = new MorePersonAdapter(this, R.layout.item_company_all_staff, beanList);
        mRecyclerView.setAdapter(morePersonAdapter);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void initView() {
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRecyclerView = findViewById(2131230760);
        mRefreshLayout = findViewById(R.id.rl_refresh_layout);
        mSelectPersonConditionView = findViewById(R.id.select_state_view);
        etStaffName = findViewById(R.id.et_staff_name);
        tvSearch = findViewById(R.id.tv_search);
        // The condition view's title is hidden, and its selections are reported to
        // onPersonStateChange.
        mSelectPersonConditionView.setTitleVisible(View.GONE);
        mSelectPersonConditionView.setStateChangeListener(this);
        mTvTitleCenter.setText("人员列表");
        findViewById(R.id.rela_back).setOnClickListener(v -> finish());

        // A new search restarts at page 1 with the trimmed name, and filters already in the map,
        // such as zzCode, still apply. For example, after a condition is selected and a name
        // typed, both go into the request.
        tvSearch.setOnClickListener(v -> {
            page = 1;
            map.put("staffName",etStaffName.getText().toString().trim());
            map.put("page",page);
            getCompanyPerson();
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The next page is requested, but the page number rises only when the load succeeds, so a
        // failed load-more asks for the same page again.
        map.put("page", page + 1);
        mPresenter.getCompanyPerson(this, map, mRefreshLayout, mStateLayoutManager, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets to page 1 in both the field and the map; earlier filters stay in the map.
        page = 1;
        map.put("page", 1);
        mPresenter.getCompanyPerson(this, map, mRefreshLayout, mStateLayoutManager, true);
    }

    @Override
    public void onRefreshBack(BaseResponseBean<StaffBean> staffBeanBaseResponseBean) {
        if (mSkeleton!=null) {
            mSkeleton.hide();
        }
        // Status 1 always clears the list first; if the body is null or has no staff, the empty
        // view shows instead. Any other status only shows the server message and keeps the old
        // rows.
        if (staffBeanBaseResponseBean.getStatus() == 1) {
            beanList.clear();
            if (staffBeanBaseResponseBean.getData() != null && Lists.notEmpty(staffBeanBaseResponseBean.getData().getStaffList())) {
                beanList.addAll(staffBeanBaseResponseBean.getData().getStaffList());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                mStateLayoutManager.showEmptyView();
            }
        } else {
            ToastUtils.getInstanc().showToast(staffBeanBaseResponseBean.getMessage());
        }
    }

    @Override
    public void onLoadMoreBack(BaseResponseBean<StaffBean> staffBeanBaseResponseBean) {
        // Only a successful answer advances the page: with page at 1, onLoadMore sends 2, and
        // success sets page to 2. An empty page still advances the count and then marks no more
        // data, which stops further load-more.
        if (staffBeanBaseResponseBean.getStatus() == 1) {
            page++;
            if (staffBeanBaseResponseBean.getData() != null && Lists.notEmpty(staffBeanBaseResponseBean.getData().getStaffList())) {
                beanList.addAll(staffBeanBaseResponseBean.getData().getStaffList());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            ToastUtils.getInstanc().showToast(staffBeanBaseResponseBean.getMessage());
        }
    }

    @Override
    public void onGetPersonCondition(PersonConditionBean bean) {
        // Conditions are kept only for status 1; otherwise the filter view keeps its earlier data.
        if (bean.getStatus() == 1){
            conditionBean = bean;
            mSelectPersonConditionView.setData(bean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a visit each time the screen returns to the foreground.
        UserLogUtil.saveUserLog(UserLog.qiye_person.getType());
    }

    @Override
    public void onPersonStateChange(boolean isSelect, int position) {
        // Deselecting does not reload. Only a selection restarts at page 1, with the filter's
        // result as zzCode and the current search text as the name.
        if (isSelect){
            page = 1;
            map.put("page",page);
            map.put("zzCode",mSelectPersonConditionView.getResult());
            map.put("staffName",etStaffName.getText().toString().trim());
            getCompanyPerson();
        }
    }
}
