/*
 * Shows the user's followed projects as a paged list, loaded through the presenter into a quick
 * adapter, with a skeleton placeholder while page one loads. The presenter answers each request
 * with either onRequestProjectList or onError. Those callbacks hide the skeleton, fill or clear
 * the adapter, or switch the state layout to its empty, timeout or net-error view. The `page`
 * field is the state these paths share: refresh and reload reset it to 1, load-more raises it, and
 * onError steps it back. initStatusView runs first in initData because the state manager it builds
 * is passed into every request.
 */
package com.dranemex.escort.mvp.activity.myproject.projectlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ProjectListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.ProjectDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.ProjectListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class MyProjectListActivity extends BaseActivity<MyProjectListPresenter> implements
        MyprojectListView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, ProjectListAdapter.OnStarChangeListener {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.recyclerView_my_project)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout mMyRefreshLayout;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    private ProjectListAdapter mAdapter;
    /**
     * Shown for the first load and again on each reload through getNetData; hidden when a page-one
     * result or any error arrives.
     */
    private SkeletonScreen mSkeleton;
    private int position;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_project_list;
    }

    @Override
    protected MyProjectListPresenter createPresenter() {
        return new MyProjectListPresenter();
    }

    @Override
    protected void initData() {
        initStatusView();
        relaBack.setOnClickListener(v -> finish());
        tvTitleCenter.setText("关注的项目");
        // Registers this activity as the pull-to-refresh and load-more listener, so onRefresh and
        // onLoadMore below are driven by the refresh layout.
        mPresenter.initRefresh(mMyRefreshLayout, this);
        mPresenter.initRecyviewListView(mContext, mRecyclerView);
        // The adapter starts with no rows; rows only arrive through onRequestProjectList.
        mAdapter = new ProjectListAdapter(R.layout.item_project_list, null);
        mAdapter.setContext(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setChangeListener(this);

        //骨架屏
        mSkeleton = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(true)
                .duration(1700)
                .count(5)
                .color(R.color.skeleton_dar_color)
                .load(R.layout.item_skeleton_my_project)
                .show();
        // The field initializer for page runs at construction, before initData, so this first
        // request is for page 1 even though the field is declared further down.
        if (null != mMyRefreshLayout) {
            mPresenter.requestProjectList((BaseActivity) mContext, page, mMyRefreshLayout, mStateLayoutManager);
        }
    }

    /**
     * 1-based page number sent to the server; the model asks for 20 rows per page.
     */
    int page = 1;

    /**
     * Reload path for the error views: unlike onRefresh, no pull spinner is showing, so the
     * skeleton is shown again as the loading cue.
     */
    private void getNetData() {
        page = 1;
        if (null != mSkeleton) mSkeleton.show();
        mPresenter.requestProjectList((BaseActivity) mContext, page, mMyRefreshLayout, mStateLayoutManager);
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Status views are attached against the refresh layout's id, so the empty, net-error and
        // timeout views stand in for the list area.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_my_project)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.refreshLayout);
        // Both the timeout and the net-error reload buttons restart from page 1 rather than
        // retrying the failed page.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, view -> {
            getNetData();
        });
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, view -> {
            getNetData();
        });
        // Posts true on the "to_home" bus key before finishing, so the message is sent while this
        // screen is still alive.
        View.OnClickListener listener = v -> {
            LiveDataBus.get().with("to_home").postValue(true);
            finish();
        };
        // These click handlers and the relabelled button are set on the empty view config only;
        // the error views use the reload listeners above.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> {
                    UserLevelUtils.gotoService(MyProjectListActivity.this);
                })
                .setOnClickListener(R.id.btn_error_recovery, listener)
                .setText(R.id.btn_error_recovery, "去首页")
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    @Override
    public void onRequestProjectList(ProjectListBean bean) {
        // The skeleton is only shown for page-one loads, so later pages leave it alone.
        if (page == 1 && null != mSkeleton) mSkeleton.hide();
        // A response whose status is not 1 changes neither the rows nor the state view.
        if (bean.getStatus() == 1) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                // Page one replaces instead of appending: with 40 rows from pages 1 and 2 loaded,
                // a refresh that returns 5 rows leaves 5.
                if (page == 1) {
                    mAdapter.getData().clear();
                }
                mAdapter.addData(bean.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                if (page == 1 && mStateLayoutManager != null) {
                    mStateLayoutManager.showEmptyView();
                }
                mMyRefreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (null != mSkeleton) mSkeleton.hide();
        // Timeouts on page 1 show the full-screen timeout view. On later pages a toast keeps the
        // rows already loaded, and page is stepped back so the same page is requested again.
        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
            if (page == 1) {
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showTimeOutView();
            } else {
                ToastUtils.getInstanc().showToast("加载超时，请重试");
            }
        } else {
            // Any non-timeout failure shows the full net-error view, whatever the page.
            mStateLayoutManager.showNetErrorView();
        }
        if (page > 1) page--;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is raised before the request; onError steps it back if the load-more fails.
        page++;
        mPresenter.requestProjectList((BaseActivity) mContext, page, mMyRefreshLayout, mStateLayoutManager);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more, which an earlier empty page may have turned off.
        mMyRefreshLayout.setNoMoreData(false);
        page = 1;
        mPresenter.requestProjectList((BaseActivity) mContext, page, mMyRefreshLayout, mStateLayoutManager);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Users who are not VIP get the level prompt instead of the detail screen.
        if (UserLevelUtils.isVip()) {
            if (adapter.getData() != null && adapter.getData().get(position) != null) {
                ProjectListBean.DataBean dataBean = (ProjectListBean.DataBean) adapter.getData().get(position);
                // The detail screen is opened by the tapped item's bdKey.
                ProjectDetailActivity.gotoActivity(this, dataBean.getBdKey());
            }
        } else {
            UserLevelUtils.doForLevelVIP1(mContext);
        }
    }

    @Override
    public void onStarChange(int num) {
        // The adapter calls this after a star change; a count of zero shows the empty view at
        // once, without a new request.
        if (num == 0) {
            if (mStateLayoutManager != null)
                mStateLayoutManager.showEmptyView();
        }

    }
}
