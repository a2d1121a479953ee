/*
 * Shows a paged, pull-to-refresh list of companies matching search parameters passed in by the
 * launching screen, and opens a detail screen for a tapped company. The intent's serialized map is
 * kept as the request body; paging and user keys are added to it, and it is handed to the
 * presenter on every request. The page field records which page a reply belongs to, and
 * onRequestCompanyList and onError use it to decide whether to replace the rows, append to them or
 * switch the status layout. A skeleton placeholder covers the list until the first page answers.
 * When UserLevelUtils.notV2() holds, the list is locked to its first page: no scrolling, no
 * refresh, and only the first row can be opened.
 */
package com.dranemex.escort.mvp.activity.xiafulv.qylist;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SearchXiafuQyListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.xiafulv.result.XiafulvDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.MyLinearLayoutManager;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * <p>
 * 描述：下浮率选择企业
 */
public class XiafuQiyeListActivity extends BaseActivity<XiafuQiyeListPresenter> implements XiafuQiyeListView, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView_qiye)
    RecyclerView mRecyclerView;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_vip2)
    TextView btnVip2;
    @BindView(R.id.btn_apply)
    TextView btnApply;//免费试用按钮
    @BindView(R.id.cl_vip2)
    View clVip2;
    @BindView(R.id.NestedScrollView)
    NestedScrollView NestedScrollView;

    /**
     * Request parameters sent with every call; initData replaces this empty map with the one from
     * the intent before the first request.
     */
    private HashMap<String, Object> mMap = new HashMap<>();
    /**
     * 1-based number of the page last requested; reply and error handlers compare it with 1 to
     * tell a first load from a load-more.
     */
    private int page = 1;
    private SearchXiafuQyListAdapter mAdapter;
    /**
     * Tip text inside the empty view, looked up once by updateEmptyView and reused afterwards.
     */
    private TextView tvEmptyTips;
    /**
     * Placeholder built on the first getNetData call and reused on later ones.
     */
    private SkeletonScreen mSkeleton;
    /**
     * Organization type from the intent extra "type" (1 when absent), passed on to the detail
     * screen as "organizationType".
     */
    private int type = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_xiafu_qylist;
    }

    @Override
    protected XiafuQiyeListPresenter createPresenter() {
        return new XiafuQiyeListPresenter();
    }

    @Override
    protected void initData() {
        // The status layout must exist before the first request, because getNetData hands
        // mStateLayoutManager to the presenter.
        initStatusView();
        tvTitleCenter.setText("选择企业");
        // Registers this activity as the refresh and load-more listener.
        mPresenter.initRefresh(mRefreshLayout, this);
        // The adapter is created here and getNetData binds the skeleton to it, so this has to run
        // before the first request.
        initRecyclerView();
        initListener();
        if (null != getIntent()) {
            type = getIntent().getIntExtra("type", 1);
            mMap = (HashMap<String, Object>) getIntent().getSerializableExtra("parmsMap");
            // Paging and user keys go into the caller's map, e.g. page 1 with 10 rows, so every
            // later request carries them.
            mMap.put("page", page);
            mMap.put("rows", 10);
            mMap.put("userGuid", UserUtils.getUserGuid());
            mMap.put("useES", true);
            getNetData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //是否拦截RecyclerView的滑动事件
        if (UserLevelUtils.isLogin() && UserLevelUtils.getHighestVipLv() < 1)
            NestedScrollView.setOnTouchListener((view, motionEvent) -> true);
        else
            NestedScrollView.setOnTouchListener((view, motionEvent) -> false);
    }

    /**
     * 初始化状态页面
     */
    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The status pages are laid over the refresh layout, so the empty, network-error and
        // time-out views replace only the list area.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(XiafuQiyeListActivity.this, R.id.refreshLayout);
        //超时重试按钮监听
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNetData();
                    }
                });
        //网络错误重试按钮监听
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNetData();
                    }
                });
        View.OnClickListener onClickListener = v -> startActivity(new Intent(this, ErrorRecoveryActivity.class));
        // The empty view offers a customer-service link and an error-recovery screen.
        StatusViewBuilder statusViewBuilder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(XiafuQiyeListActivity.this))
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(statusViewBuilder);

    }


    /**
     * 获取数据
     */
    private void getNetData() {
        // Resetting the field makes the reply count as a first load, which hides the skeleton and
        // replaces the rows.
        page = 1;
        // The skeleton wraps mAdapter and shows five shimmering placeholder rows until the
        // first-page reply or onError hides it.
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRecyclerView)
                    .adapter(mAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1800)
                    .count(5)
                    .color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_qiye_xiafulv)
                    .show();
        } else {
            mSkeleton.show();
        }
        mPresenter.requestCompany((BaseActivity) mContext, mMap, mRefreshLayout, mStateLayoutManager);
    }

    private void initListener() {
        relaBack.setOnClickListener(v -> finish());
        btnVip2.setOnClickListener(v -> UserLevelUtils.doForLevelVIP2(XiafuQiyeListActivity.this));
        btnApply.setOnClickListener(v -> {
            UserLevelUtils.applyProbation(this);
        });
    }

    private void initRecyclerView() {
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Under the notV2 restriction this layout manager does not scroll.
        if (UserLevelUtils.notV2())
            linearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SearchXiafuQyListAdapter(R.layout.layout_item_xiafulv_qiye, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Under the same restriction only the row at position 0 opens the detail screen.
            if (UserLevelUtils.notV2() && position > 0) return;
            Intent intent = new Intent(mContext, XiafulvDetailActivity.class);
            // Html.fromHtml turns any markup in the name into plain text before it is passed on.
            String companyName = Html.fromHtml(mAdapter.getData().get(position).getEntname() + "").toString();
            intent.putExtra("companyName", companyName);
            intent.putExtra("organizationType", type);
            intent.putExtra("Type", 2);
            startActivity(intent);
        });
        mRecyclerView.setFocusableInTouchMode(false);
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request. A timed-out load-more rolls it back in
        // onError, so the next attempt asks for the same page again.
        mMap.put("page", ++page);
        mPresenter.requestCompany((BaseActivity) mContext, mMap, mRefreshLayout, mStateLayoutManager);
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears an earlier no-more-data state so load-more works again after the list had ended.
        mRefreshLayout.setNoMoreData(false);
        // Both the field and the map go back to page 1, so the reply replaces the rows.
        page = 1;
        mMap.put("page", 1);
        mPresenter.requestCompany((BaseActivity) mContext, mMap, mRefreshLayout, mStateLayoutManager);
    }

    /**
     * 设置数据条数
     */
    private void setDataNum(int num, TextView tvReusltNum) {
        tvReusltNum.setText("为您找到以下符合条件的结果");

    }

    /**
     * Switches to the empty view and sets its tip: a null or empty msg gives the default apology
     * text, any other msg is shown as is. The tip view is found the first time the empty view
     * exists and reused on later calls.
     */
    private void updateEmptyView(String msg) {
        if (null != mStateLayoutManager)
            mStateLayoutManager.showEmptyView();
        if (tvEmptyTips == null && mStateLayoutManager != null && mStateLayoutManager.getStatusView() != null && mStateLayoutManager.getStatusView().getEmptyView() != null) {
            tvEmptyTips = mStateLayoutManager.getStatusView().getEmptyView().findViewById(R.id.tv_tips);
            if (StringUtil.isEmpty(msg)) {
                tvEmptyTips.setText("抱歉！未找到相关内容。");
            } else {
                tvEmptyTips.setText(msg);
            }
        } else if (null != tvEmptyTips) {
            if (StringUtil.isEmpty(msg)) {
                tvEmptyTips.setText("抱歉！未找到相关内容。");
            } else {
                tvEmptyTips.setText(msg);
            }
        }
    }


    /**
     * 回显企业列表
     */
    @Override
    public void onRequestCompanyList(SearchXiafulvQyResult noticeCompanyListBean) {
        // The skeleton only covers the first page, so replies to later pages leave it alone.
        if (page == 1 && null != mSkeleton) mSkeleton.hide();
        // Status 1 is the success case; any other status is handled as a failure message from the
        // server.
        if (noticeCompanyListBean.getStatus() == 1) {
            if (noticeCompanyListBean.getData() != null) {
                if (noticeCompanyListBean.getData().getRows().size() > 0) {//不为空
                    // For notV2 users the first page is final: refresh is turned off and the VIP2
                    // panel is shown.
                    if (UserLevelUtils.notV2()) {//非V2用户
                        mRefreshLayout.setEnableRefresh(false);//禁止刷新
                        clVip2.setVisibility(View.VISIBLE);
                    }
                    setDataNum(noticeCompanyListBean.getData().getTotal(), tvNum);//可以获取总条数
                    // A first-page reply replaces the rows so a pull-to-refresh does not duplicate
                    // them; later pages append.
                    if (page == 1) {
                        mAdapter.getData().clear();
                    }
                    mAdapter.addData(noticeCompanyListBean.getData().getRows());
                } else { //返回数据为空
                    // An empty page shows the empty view only on page 1, but on any page it ends
                    // load-more, e.g. page 4 returning no rows stops further pulls.
                    if (page == 1) {
                        updateEmptyView(null);
                    }
                    mRefreshLayout.setNoMoreData(true);
                }
            } else {
                // A reply with no data object switches to the empty view only on the first page.
                if (page == 1) {
                    if (null != mStateLayoutManager)
                        mStateLayoutManager.showEmptyView();
                }

            }
        } else {
            // The server's message fills the empty view (default text when empty) and is also
            // shown as a toast.
            setDataNum(0, tvNum);//无数据
            updateEmptyView(noticeCompanyListBean.getMessage());
            ToastUtils.getInstanc().showToast(noticeCompanyListBean.getMessage());//显示错误信息
        }
    }


    @Override
    public void onError(Throwable e) {
        // Only time-outs and socket failures change the screen here; any other error just hides
        // the skeleton.
        if (null != mSkeleton) mSkeleton.hide();
        if (e instanceof SocketTimeoutException
                || e instanceof SocketException
                || e instanceof TimeoutException) {
            // A failed first load shows the time-out view with its retry button; a failed
            // load-more keeps the rows and steps page back, e.g. from 3 to 2, so the next pull
            // asks for page 3 again.
            if (page == 1) {
                if (null != mStateLayoutManager)
                    mStateLayoutManager.showTimeOutView();
            } else {
                page--;
                ToastUtils.getInstanc().showToast("加载超时，请重试");
            }
        }
    }


}
