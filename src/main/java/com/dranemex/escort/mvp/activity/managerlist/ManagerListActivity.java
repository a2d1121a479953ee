/*
 * Search results screen that pages through staff matching a filter map passed in the intent under
 * "ParmsMap". Three filter buttons set the map's "doubt" entry and restart from page 1 through
 * getNetData, which shows a skeleton and calls getData(true). getData checks the network, writes
 * the current pageNum into the map and posts it. On success, the rows replace or extend the
 * adapter's data, and pageNum moves forward only when a page is non-empty. Pull-to-refresh and
 * load-more run the same getData, but only for users that pass UserLevelUtils.isV2; others get the
 * VIP prompt instead.
 */
package com.dranemex.escort.mvp.activity.managerlist;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ManagerListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.EmptyPresenter;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.ManagerListBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.MyLinearLayoutManager;
import com.dranemex.escort.views.shape.ShapeTextView;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * 人员搜索 列表页
 */
public class ManagerListActivity extends BaseActivity<EmptyPresenter> {

    /**
     * The bound views below are filled in by ManagerListActivity_ViewBinding, looking each one up
     * by id.
     */
    @BindView(R.id.relaBack)
    LinearLayout relaBack;
    @BindView(R.id.tvTitleCenter)
    TextView tvTitleCenter;

    @BindView(R.id.recyclerView_managerlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    MyRefreshLayout mRefreshLayout;

    @BindView(R.id.btn_vip)
    TextView btnVip;//开通VIP
    @BindView(R.id.btn_apply)
    TextView btnApply;//申请试用
    @BindView(R.id.cl_vip)
    View clVip;

    /**
     * Null until initData reads the intent. It then also holds userGuid, doubt and page, and is
     * sent whole with each request.
     */
    private HashMap<String, Object> mMap;//筛选条件集合
    private TextView tvEmptyTips;

    //无数据时设置空布局提示，暂时没用
    private void updateEmptyView(String tips) {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showEmptyView();
        }
        // The tips TextView is looked up once from the status view's empty layout and cached.
        // Later calls only set its text. A null or empty tips string falls back to the default
        // message.
        if (tvEmptyTips == null && mStateLayoutManager != null && mStateLayoutManager.getStatusView() != null && mStateLayoutManager.getStatusView().getEmptyView() != null) {
            tvEmptyTips = (TextView) mStateLayoutManager.getStatusView().getEmptyView().findViewById(R.id.tv_tips);
            if (StringUtil.isEmpty(tips)) {
                tvEmptyTips.setText("抱歉！未找到相关内容。");
            } else {
                tvEmptyTips.setText(tips);
            }
        } else if (tvEmptyTips != null) {
            if (StringUtil.isEmpty(tips)) {
                tvEmptyTips.setText("抱歉！未找到相关内容。");
            } else {
                tvEmptyTips.setText(tips);
            }

        }


    }

    private void initRecyclerView() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data. Rows arrive through setNewData or addData in getData.
        mAdapter = new ManagerListAdapter(mContext, null);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Users who fail the V2 check get the VIP2 prompt, and the spinner is stopped at
                // once so it doesn't hang. No request is sent.
                if (!UserLevelUtils.isV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                    refreshLayout.finishLoadMore();
                    return;
                }
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same gate as load-more, but it stops the refresh spinner instead.
                if (!UserLevelUtils.isV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                    refreshLayout.finishRefresh();
                    return;
                }
                getData(true);
            }
        });
    }


    /**
     * Page to request next. It is reset to 1 on refresh and increased only after a non-empty page,
     * so it stays 1 until the first page succeeds.
     */
    private int pageNum = 1;
    private ManagerListAdapter mAdapter;
    /**
     * Built lazily on the first getNetData call, then only shown again on later calls.
     */
    private SkeletonScreen mSkeleton;

    @Override
    protected int getLayout() {
        return R.layout.activity_manager_list;
    }


    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }


    @BindView(R.id.NestedScrollView)
    NestedScrollView NestedScrollView;
    @BindView(R.id.tv_result_num)
    TextView tvResultNum;

    @Override
    protected void initData() {
        initStatusView();
        initRecyclerView();
        tvTitleCenter.setText("搜索结果");
        relaBack.setOnClickListener(v -> finish());
        btnVip.setOnClickListener(v -> UserLevelUtils.doForLevelVIP2(ManagerListActivity.this));
        btnApply.setOnClickListener(v -> UserLevelUtils.applyProbation(ManagerListActivity.this));
        // The "all" button starts selected, matching the empty doubt value put into the map below.
        setSelected(tvAll, true);
        setSelected(tvNotDoubt, false);
        setSelected(tvDoubt, false);
        if (getIntent() != null) {
            // The caller's filter map gets the user guid and an empty doubt filter before the
            // first load.
            mMap = (HashMap<String, Object>) getIntent().getSerializableExtra("ParmsMap");
            mMap.put("userGuid", UserUtils.getUserGuid());
            mMap.put("doubt","");
            getNetData();
        }

        // Each filter button highlights itself, clears the other two, sets doubt ("" for all, 0
        // for the not-doubt button, 1 for the doubt button) and reloads from page 1.
        tvAll.setOnClickListener(v ->{
            setSelected(tvAll, true);
            setSelected(tvNotDoubt, false);
            setSelected(tvDoubt, false);
            mMap.put("doubt","");
            getNetData();
        });
        tvNotDoubt.setOnClickListener(v ->{
            setSelected(tvAll, false);
            setSelected(tvNotDoubt, true);
            setSelected(tvDoubt, false);
            mMap.put("doubt",0);
            getNetData();
        });
        tvDoubt.setOnClickListener(v ->{
            setSelected(tvAll, false);
            setSelected(tvNotDoubt, false);
            setSelected(tvDoubt, true);
            mMap.put("doubt",1);
            getNetData();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void initStatusView() {
        super.initStatusView();

        // The status layouts are placed over mRefreshLayout, so the error and empty views cover
        // the list area.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .errorView(R.layout.layout_status_empty_view)
                .build(this,R.id.mRefreshLayout);
        // The reload buttons on both the time-out and the net-error layouts restart from page 1
        // through getNetData.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());

        View.OnClickListener listener = v -> startActivity(new Intent(ManagerListActivity.this, ErrorRecoveryActivity.class));
        // Buttons on the empty view open the service page or ErrorRecoveryActivity.
        StatusViewBuilder mViewConfig = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, listener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(mViewConfig);
    }


    @BindView(R.id.tv_all)
    ShapeTextView tvAll;
    @BindView(R.id.tv_not_doubt)
    ShapeTextView tvNotDoubt;
    @BindView(R.id.tv_doubt)
    ShapeTextView tvDoubt;
    /**
     * Selected uses a theme-colour fill and stroke with white text. Unselected uses a white fill,
     * grey stroke and black text.
     */
    private void setSelected(ShapeTextView btn, boolean isSelected) {
        if (isSelected) {
            btn.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color));
            btn.setStrokeColor(ContextCompat.getColor(mContext, R.color.theme_color));
            btn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            btn.setSolidColor(ContextCompat.getColor(mContext, R.color.white));
            btn.setStrokeColor(ContextCompat.getColor(mContext, R.color.line_gray));
            btn.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }


    /**
     * pageNum is reset here and again in getData(true). The skeleton shows 5 shimmering
     * placeholder rows over the list until onComplete hides it.
     */
    private void getNetData() {
        pageNum = 1;
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRecyclerView)
                    .adapter(mAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1700)
                    .count(5)
                    .color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_pm_search)
                    .show();
        } else {
            mSkeleton.show();
        }
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // When offline, nothing is sent. The skeleton is hidden so the net-error view isn't
        // covered.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            if (mSkeleton != null) mSkeleton.hide();
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
            return;
        }
        // A reload from the error views brings the list back.
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showContentView();
        }
        if (isRefresh) {
            // Clears an earlier end-of-list mark so load-more works again after a refresh.
            mRefreshLayout.setNoMoreData(false);
            pageNum = 1;
        }
        // The page number is written into the shared map, so each request carries whatever pageNum
        // holds at that moment.
        mMap.put("page", pageNum);
        Http.create(HttpPostService2.class)
                .requestManagerList(mMap)
                .compose(HttpRetrofit.process())
                .subscribe(new HttpResponseObserver<ManagerListBean>() {
                    @Override
                    protected void onSuccess(ManagerListBean bean) {
                        super.onSuccess(bean);
                        // The adapter's empty view is set on each success, so a refresh that
                        // returns no rows shows the "not found" message.
                        mAdapter.setEmptyView(ViewUtil.setEmpView(mContext, "抱歉，未找到相关内容"));
                        setDataNum(bean.getTotal(), tvResultNum);

                        // Rows are empty: a refresh clears the list, while a load-more marks the
                        // end of the data, and pageNum stays as it is. For example, page 1 returns
                        // rows, so pageNum becomes 2. Then load-more gets no rows for page 2, so
                        // no more data is set and pageNum stays 2.
                        if (Lists.isEmpty(bean.getRows())) {
                            if (isRefresh) {
                                mAdapter.getData().clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            else {
                                mRefreshLayout.setNoMoreData(true);
                            }
                        } else {
                            pageNum++;
                            if (isRefresh) {
                                // A refresh replaces the adapter's rows. A load-more appends after
                                // them.
                                mAdapter.setNewData(bean.getRows());
                            } else {
                                mAdapter.addData(bean.getRows());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mSkeleton.hide();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // The server turned the request down. The empty view is set, the list is
                        // redrawn, and the server's message is shown as a toast.
                        super.onLogicError(e);
                        mAdapter.setEmptyView(ViewUtil.setEmpView(mContext, "抱歉，未找到相关内容"));
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.getInstanc().showToast(e.getMsg());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // The raw failure message is always toasted. Timeouts and socket failures
                        // also get special handling below.
                        super.onFail(e);
                        ToastUtils.getInstanc().showToast(e.getMessage());
                        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
                            // pageNum is still 1 only if no page has loaded yet, so the full
                            // time-out view with its reload button appears. Failures on later
                            // pages keep the loaded list and only show a toast.
                            if (pageNum == 1) {
                                if (mStateLayoutManager != null) mStateLayoutManager.showTimeOutView();
                            } else {
                                ToastUtils.getInstanc().showToast("加载超时，请重试");
                            }
                        }
                    }
                });
    }


    //设置数据条数
    private void setDataNum(int size, TextView tvReusltNum) {
        // The count is coloured by a span starting after the four-character prefix "为您找到". For
        // size 25, the span covers characters 4 to 6, which hold the "25". A size of 0 or less
        // shows generic text with no number.
        if (size > 0) {
            tvReusltNum.setVisibility(View.VISIBLE);
            String text = "为您找到" + size + "个符合条件的结果";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#244ae4")),
                    4, 4 + String.valueOf(size).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvReusltNum.setText(spannableString);
        } else {
            tvReusltNum.setText("为您找到以下符合条件的结果");
        }
    }
}
