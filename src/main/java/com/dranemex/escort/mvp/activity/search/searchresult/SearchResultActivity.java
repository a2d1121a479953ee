/*
 * Shows a paged list of company or certificate-holder search results built from a parameter map
 * handed in through open(). initData builds the status views, reads the map from the intent, adds
 * a page size and asks the presenter for the first page. onRefresh and onLoadMore send the same
 * map again with a changed "page" entry, and replies arrive through onResultBack or onError.
 * pageNum and isFirstLoad are shared between these callbacks: pageNum tracks the last page that
 * came back, and isFirstLoad picks between a full-screen timeout view and a toast. onResume blocks
 * scroll touches for logged-in users below VIP level 1.
 */
package com.dranemex.escort.mvp.activity.search.searchresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.HeartUpdateBean;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/***
 * Describe:企业、证书人搜索 搜索结果页
 */

public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements SearchResultView, OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView_result)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_result_num)
    TextView tvResultNum;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.layout_title_right)
    LinearLayout layoutTitleRight;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout mRefreshLayout;
    @BindView(R.id.linearLayout_root)
    LinearLayout linearLayoutRoot;
    @BindView(R.id.NestedScrollView)
    NestedScrollView NestedScrollView;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.cl_vip)
    View clVip;
    @BindView(R.id.EmptyStatusView)
    EmptyStatusView mEmptyStatusView;

    private String title = "";
    private Map<String, Object> mMap;
    /**
     * Last page number that came back; starts at 1, and onLoadMore asks for pageNum + 1.
     */
    private int pageNum = 1;
    /**
     * Read from the intent in initData with a default of 0; the value 1003 marks a staff search.
     */
    private int RequstCode;

    /**
     * The extra keys "ParmsMap", "title" and "RequestCode" must match the ones initData reads
     * back. The map must really be Serializable, or the cast throws ClassCastException.
     */
    public static void open(Context mContext, String title, Map<String, Object> mMap, int RequstCode) {
        Intent mIntent = new Intent(mContext, SearchResultActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("ParmsMap", (Serializable) mMap);
        mBundle.putString("title", title);
        mBundle.putInt("RequestCode", RequstCode);
        mIntent.putExtras(mBundle);

        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter();
    }

    /**
     * The status views are built first because every request from getNetData passes
     * mStateLayoutManager and mEmptyStatusView to the presenter.
     */
    @Override
    protected void initData() {
        //初始化网络请求分页情况页面（正在加载，空数据等，网络异常）
        initStatusView();
        iniEmptyView();
        //点击返回按钮，关闭当前界面
        relaBack.setOnClickListener(v -> finish());
        //初始化上下拉刷新
        mPresenter.initRefreshLayout(mRefreshLayout, this, mRecyclerView);
        mRecyclerView.setFocusableInTouchMode(false);
        // The "ParmsMap" extra is required here: if it is missing, mMap is null and the put below
        // throws a NullPointerException.
        if (getIntent() != null) {
            tvTitleCenter.setText(getIntent().getStringExtra("title"));
            RequstCode = getIntent().getIntExtra("RequestCode", 0);
            mMap = (Map<String, Object>) getIntent().getSerializableExtra("ParmsMap");
            // A page size of 10 is stored in the shared map before the first request, so every
            // later page request carries it too.
            mMap.put("rows", 10);
            //拿到传入的参数去请求数据
            getNetData();
            //如果是人员搜索结果，那么就要拿到员工名，和证书号，来判断数据，
            if (RequstCode == 1003) {
                // Both values come from the caller's map, which must hold Strings under these keys
                // or the casts throw. They reach the presenter only after the first request has
                // been issued.
                String name = (String) mMap.get("staffName");
                String certName = (String) mMap.get("licenceNo");
                mPresenter.setStaffName(name);
                mPresenter.setLicenceNo(certName);
            }
        }
        //监听vip提示显示事件（当前不做处理）
        LiveDataBus.get().with("result_show_vip_tips", Boolean.class).observe(this, showVipTips -> {
            if (showVipTips != null) {
                showVipTips.booleanValue();
            }
        });
        //当登录后，关注企业数发生改变
        LiveDataBus.get().with("update_company_collect", HeartUpdateBean.class).observe(this, heartUpdateBean -> {
            // The request code is passed along so the presenter can tell which kind of result list
            // to update.
            mPresenter.doForHeartUpdate(RequstCode, heartUpdateBean);
        });
        btnVip.setOnClickListener(v -> UserLevelUtils.doForLevelVIP2(this));
        btnApply.setOnClickListener(v -> UserLevelUtils.applyProbation(this));

    }

    /**
     * The button row is shown instead of the center text. The left button opens error recovery,
     * and the right one goes to the service page.
     */
    private void iniEmptyView() {
        if (mEmptyStatusView == null) {
            return;
        }
        mEmptyStatusView.ly_btn.setVisibility(View.VISIBLE);
        mEmptyStatusView.tvCenter.setVisibility(View.GONE);
        mEmptyStatusView.tvLeft.setOnClickListener(v -> startActivity(new Intent(this, ErrorRecoveryActivity.class)));
        mEmptyStatusView.tvRight.setOnClickListener(v -> UserLevelUtils.gotoService(this));
    }

    /**
     * A touch listener that returns true consumes the event, so the scroll view stops scrolling.
     * Only a logged-in user whose highest VIP level is 0 gets it. The check runs on every resume,
     * so logging in or upgrading elsewhere takes effect when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UserLevelUtils.isLogin()) {
            NestedScrollView.setOnTouchListener((v, event) -> false);
        } else {
            if (UserLevelUtils.getHighestVipLv() >= 1) {
                NestedScrollView.setOnTouchListener((v, event) -> false);
            } else {
                NestedScrollView.setOnTouchListener((v, event) -> true);
            }
        }
    }

    /**
     * The empty, network-error and timeout layouts are anchored on R.id.refreshLayout. Both reload
     * buttons resend the current map through getNetData.
     */
    @Override
    protected void initStatusView() {
        super.initStatusView();
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.refreshLayout);
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());
        View.OnClickListener submitOnclik = v -> startActivity(new Intent(this, ErrorRecoveryActivity.class));
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, submitOnclik)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    /**
     * This call passes true as the sixth argument, and the refresh and load-more requests pass
     * false; that flag is the only difference between them.
     */
    private void getNetData() {
        //判断从哪个界面进去，请求数据
        mPresenter.requestData((BaseActivity) mContext, mMap, RequstCode, mRefreshLayout, mRecyclerView, true, mStateLayoutManager, mEmptyStatusView);
    }

    /**
     * Clearing isFirstLoad here means later timeouts show a toast instead of replacing the list
     * with the timeout view.
     */
    @Override
    public void onResultBack(Object object) {
        isFirstLoad = false;
        if (UserLevelUtils.notV2()) {
            linearLayoutRoot.addView(DialogFragmentHelper.getBlurVip(mContext, 2, 2));
            NestedScrollView.setFillViewport(true);
        }
        // The page is read back from the map, so pageNum only moves once a page actually arrives.
        // For example, pageNum 2 leads onLoadMore to store 3, and this result then sets pageNum to
        // 3. On the first load the map has no "page" entry, so pageNum stays at 1.
        Object page = mMap.get("page");
        if (page instanceof Integer) {
            pageNum = (Integer) page;
        }
        mPresenter.handleData(this, object, mRecyclerView, tvResultNum, mRefreshLayout, pageNum, mStateLayoutManager, mEmptyStatusView);
    }

    private boolean isFirstLoad = true;

    @Override
    public void onError(Throwable e) {
        // Only socket and timeout failures are handled; any other Throwable leaves the screen
        // unchanged.
        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
            if (isFirstLoad) {
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showTimeOutView();
            } else {
                ToastUtils.getInstanc().showToast("加载超时，请重试");
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Posting with zero delay runs the request on a later pass of the main message loop, after
        // the refresh layout's callback has returned.
        refreshLayout.getLayout().postDelayed(() -> {
            // The next page is requested, and pageNum is raised only when its result arrives, so a
            // failed load more asks for the same page again on the next attempt.
            mMap.put("page", pageNum + 1);
            this.mPresenter.requestData((BaseActivity) mContext, mMap, RequstCode, mRefreshLayout, mRecyclerView, false, mStateLayoutManager, mEmptyStatusView);
        }, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This clears the no-more-data state so that loading more works again after an earlier
        // list ran out. Both pageNum and the map's "page" go back to 1.
        mRefreshLayout.setNoMoreData(false);
        refreshLayout.getLayout().postDelayed(() -> {
            pageNum = 1;
            mMap.put("page", pageNum);
            this.mPresenter.requestData((BaseActivity) mContext, mMap, RequstCode, mRefreshLayout, mRecyclerView, false, mStateLayoutManager, mEmptyStatusView);
        }, 0);
    }
}
