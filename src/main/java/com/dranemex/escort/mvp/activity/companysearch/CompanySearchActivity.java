/*
 * Lets a user search companies by name: saved searches are listed until a query runs, then paged
 * results appear in a refresh layout. Each query goes through searchCompany, which fills
 * searchCompanyMap and passes it to the presenter. The presenter's callbacks update the two lists,
 * the skeleton placeholder and the status views. pageNo is shared by searchCompany, the refresh
 * listener and those callbacks, and is rolled back when a load-more cannot run or times out.
 * OptionSearch debounces keywords through a Handler that holds its receiver by weak reference.
 */
package com.dranemex.escort.mvp.activity.companysearch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.CompanySearchHistoryAdapter;
import com.dranemex.escort.adapter.NoticeCompanyListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.HeartUpdateBean;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.net.beans.responsebeans.SearchCompanyBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.constant.RefreshState;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.CompanyAutoCompleteTextView;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class CompanySearchActivity extends BaseActivity<CompanySearchPresenter> implements CompanySearchView {


    private ConstraintLayout mClHistory;
    private CompanyAutoCompleteTextView mEtCompanyName;
    private ImageView mIvBack;
    private TextView mTvSearch;
    private RecyclerView mRlHistory;
    private RecyclerView mRlCompany;
    private MyRefreshLayout mMyRefreshLayout;
    private NoticeCompanyListAdapter companyListAdapter;
    private CompanySearchHistoryAdapter searchHistoryAdapter;
    /**
     * Backs searchHistoryAdapter by reference, so it is cleared, filled and trimmed in place and
     * then the adapter is notified; reassigning the field would detach it from the adapter.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();
    /**
     * Backs companyListAdapter by reference; onSearchCompany clears it for a first page or refresh
     * and appends to it on load-more.
     */
    private List<NoticeCompanyListBean.DataBean.RowsBean> companyList = new ArrayList<>();
    private Map<String, Object> getHistoryMap = new HashMap<>();
    /**
     * Keeps the last query's name and paging keys between calls, so refresh, load-more and the
     * reload buttons resend the same search with only page2 changed.
     */
    private Map<String, Object> searchCompanyMap = new HashMap<>();
    private Map<String, Object> applyCompanyLossMap = new HashMap<>();
    private Map<String, Object> delHistoryMap = new HashMap<>();
    private ImageView ivDelHistory;
    //是否正在搜索
    private boolean isSearchCompany;
    //下拉刷新和加载更多的页数
    private int pageNo = 1;
    //点击历史记录搜索后置为true，防止重复搜索
    private boolean isDoubleSearche;

    //当前搜索的公司名称
    private String searcherName;
    /**
     * Built on the first search and reused afterwards; it is hidden again in onSearchCompany
     * (first page only) and in onError.
     */
    private SkeletonScreen mSkeleton;
    private View clIcon;
    private OptionSearch optionSearch;

    private TextView tvEmptyTips;
    private TextView tvResultNum;

    /**
     * Set to 1 when clearing all history and 2 when deleting one entry; onDelHistory reads it to
     * decide how to update historyList.
     */
    private int deleteType;
    /**
     * Index into historyList of the single entry being deleted, used by onDelHistory when
     * deleteType is 2.
     */
    private int deletePosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_company_search;
    }

    @Override
    protected CompanySearchPresenter createPresenter() {
        return new CompanySearchPresenter();
    }

    /**
     * initView must run first, because the later init steps use the views it looks up. Search
     * history is requested only for a logged-in user, with type 2 as in the delete request.
     */
    @Override
    protected void initData() {

        initView();
        initRecyclerView();
        initListener();
        initStatusView();

        if (UserLevelUtils.isLogin()) {
            getHistoryMap.put("userGuid", UserUtils.getUserGuid());
            getHistoryMap.put("type", 2);
            mPresenter.getCompanySearchHistory(getHistoryMap);
        }
        // Bound to this activity's lifecycle through observe(this). The event's position is
        // treated as an index into the adapter's current data, and only the row at that index gets
        // a new follow status.
        LiveDataBus.get().with("update_company_collect", HeartUpdateBean.class).observe(this, heartUpdateBean -> {
            if (heartUpdateBean == null) {
                return;
            }

            List<NoticeCompanyListBean.DataBean.RowsBean> data = companyListAdapter.getData();
            if (Lists.isEmpty(data)) {
                return;
            }

            for (int i = 0; i < data.size(); i++) {
                if (i == heartUpdateBean.getPosition()) {
                    // An update flag of true sets follow status 20, false sets 10; the single
                    // changed row is then re-bound rather than the whole list.
                    if (heartUpdateBean.isUpdate()) {
                        data.get(i).setFollowStatus(20);
                    } else {
                        data.get(i).setFollowStatus(10);
                    }
                }
            }

            companyListAdapter.notifyItemChanged(heartUpdateBean.getPosition());
        });


    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The status views are laid over the refreshLayout view, so empty, timeout and
        // network-error screens replace the result list area.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .spareView(R.layout.layout_status_empty_search_activity)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out).build(this, R.id.refreshLayout);

        // The reload button on the timeout and network-error screens repeats the last query
        // through searchCompany, which starts again from page 1.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            searchCompany(searcherName);
        });

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            searchCompany(searcherName);
        });

        View.OnClickListener onJumpErrorClick = v -> startActivity(new Intent(CompanySearchActivity.this, ErrorRecoveryActivity.class));

        /**
         * 搜索为空时点击提交
         */
        View.OnClickListener onSparetClickListener5 = v -> DialogFragmentHelper.showCompanyDeclareTips(getSupportFragmentManager(), () -> {
            String companyName = mEtCompanyName.getText().toString();
            if (StringUtil.isEmpty(companyName)) {
                ToastUtils.getInstanc().showToast("\u8bf7\u5728\u641c\u7d22\u6846\u8f93\u5165\u7533\u62a5\u4f01\u4e1a");
                return;
            }
            applyCompanyLossMap.put("userGuid", UserUtils.getUserGuid());
            applyCompanyLossMap.put("companyName", companyName);
            mPresenter.applyCompanyLoss(applyCompanyLossMap);
        });

        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v1 -> UserLevelUtils.gotoService(CompanySearchActivity.this))
                .setOnClickListener(R.id.btn_error_recovery, onJumpErrorClick)
                .setOnClickListener(R.id.tv_declare, onSparetClickListener5)
                .build();

        // The plain empty view gets only the service and error-recovery buttons; the declare
        // button is wired only on the spare view.
        StatusViewBuilder builderEmpty = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v12 -> UserLevelUtils.gotoService(CompanySearchActivity.this))
                .setOnClickListener(R.id.btn_error_recovery, onJumpErrorClick)
                .build();

        // The empty config lacks the declare listener and the spare config has it, so only the
        // no-results screen lets the user submit a company.
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builderEmpty);
        mStateLayoutManager.getStatusView().setSparetViewConfig(builder);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (companyListAdapter != null) {
            companyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lists use vertical linear layouts and adapters built over the shared lists above. The
     * adapters hold those lists, so later changes need only a notify call.
     */
    private void initRecyclerView() {
        mRlCompany.setLayoutManager(new LinearLayoutManager(CompanySearchActivity.this, RecyclerView.VERTICAL, false));
        companyListAdapter = new NoticeCompanyListAdapter(CompanySearchActivity.this, R.layout.item_notice_companylist, companyList);
        mRlCompany.setAdapter(companyListAdapter);
        mRlCompany.setFocusableInTouchMode(false);

        mRlHistory.setLayoutManager(new LinearLayoutManager(CompanySearchActivity.this, RecyclerView.VERTICAL, false));
        searchHistoryAdapter = new CompanySearchHistoryAdapter(CompanySearchActivity.this, R.layout.item_company_search_history, historyList);
        mRlHistory.setAdapter(searchHistoryAdapter);

        searchHistoryAdapter.setOnSearchClickListener(companyName -> {

            // isDoubleSearche blocks further history taps until onSearchCompany clears it, so a
            // quick second tap cannot start a second request.
            if (isDoubleSearche) {
                return;
            }
            this.isSearchCompany = true;
            mEtCompanyName.setText(companyName);
            searchCompany(companyName);
            // Runs after setText so the cursor sits at the end of the filled-in name.
            mEtCompanyName.setSelection(mEtCompanyName.getText().toString().length());
            isDoubleSearche = true;
            mClHistory.setVisibility(View.GONE);
            mMyRefreshLayout.setVisibility(View.VISIBLE);
        });

        // Records deleteType and deletePosition for onDelHistory, which uses them to remove the
        // matching row once the server confirms.
        searchHistoryAdapter.setOnDeleteListener((historyGuid, position) -> {
            delHistory(historyGuid);
            deleteType = 2;
            deletePosition = position;
        });

        mMyRefreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadmoreListener);
    }

    private OnRefreshLoadMoreListener onRefreshLoadmoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Users who fail the V2 level check get the VIP prompt and the loading indicator is
            // stopped, so no page is requested.
            if (!UserLevelUtils.isV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
                refreshLayout.finishLoadMore();
                return;
            }
            // pageNo moves forward before the request. When offline it is moved back, so the next
            // try asks for the same page: on page 3, offline gives 4 and then 3 again.
            pageNo++;
            searchCompanyMap.put("page2", pageNo);
            if (NetWorkUtils.isNetworkConnected(CompanySearchActivity.this)) {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showContentView();
                }
                mPresenter.searchCompany(searchCompanyMap, mMyRefreshLayout);
            } else {
                pageNo--;
                searchCompanyMap.put("page2", pageNo);
                refreshLayout.finishLoadMore();
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showNetErrorView();
                }
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            if (!UserLevelUtils.isV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
                refreshlayout.finishRefresh();
                return;
            }
            mMyRefreshLayout.setNoMoreData(false);
            pageNo = 1;
            searchCompanyMap.put("page2", pageNo);
            if (NetWorkUtils.isNetworkConnected(CompanySearchActivity.this)) {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showContentView();
                }
                mPresenter.searchCompany(searchCompanyMap, mMyRefreshLayout);
            } else {
                refreshlayout.finishRefresh();
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showNetErrorView();
                }
            }
        }
    };


    /**
     * Both the history panel and the result panel start hidden; each is shown only once history
     * arrives or a search is started.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtCompanyName = findViewById(R.id.et_company_name);
        mTvSearch = findViewById(R.id.tv_search);
        mRlHistory = findViewById(R.id.rl_history);
        mClHistory = findViewById(R.id.cl_history);
        mRlCompany = findViewById(R.id.rl_company);
        mMyRefreshLayout = findViewById(R.id.refreshLayout);
        clIcon = findViewById(R.id.cl_icon);
        ivDelHistory = findViewById(R.id.iv_delete_history);
        tvResultNum = findViewById(R.id.tv_result_num);
        mClHistory.setVisibility(View.GONE);
        mMyRefreshLayout.setVisibility(View.GONE);
        mPresenter.initRefreshLayout(mMyRefreshLayout, this);
        mEtCompanyName.init();
    }

    private void initListener() {

        // The search button passes the text as it is; searchCompany itself shows a toast and stops
        // when it is empty.
        mTvSearch.setOnClickListener(v -> {
            String companyName = mEtCompanyName.getText().toString();
            searchCompany(companyName);
        });

        mIvBack.setOnClickListener(v -> finish());

        // For the keyboard search action it returns true when it starts a search, so the event is
        // consumed, and false on empty input or other actions, so default handling goes on.
        mEtCompanyName.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String companyName = mEtCompanyName.getText().toString();
                if (StringUtil.isEmpty(companyName)) {
                    ToastUtils.getInstanc().showToast("\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0");
                    return false;
                } else {

                    searchCompany(companyName);
                    // Closes the auto-complete suggestions so they do not cover the results.
                    mEtCompanyName.dismissDropDown();

                    return true;
                }

            }
            return false;
        });

        // Clearing all history needs confirmation in a dialog; the request sends an empty history
        // guid and sets deleteType to 1.
        ivDelHistory.setOnClickListener(v -> {

            DialogFragmentHelper.showContent(getSupportFragmentManager(), R.mipmap.icon_tips_error, "\u786e\u8ba4\u6e05\u7a7a\u5168\u90e8\u5386\u53f2\u8bb0\u5f55\uff1f", () -> {
                delHistory("");
                deleteType = 1;
            });
        });


    }

    /**
     * Reuses one map for single and clear-all deletions, overwriting all three keys each time so
     * nothing from an earlier call is left behind.
     */
    private void delHistory(String historyGuid) {
        delHistoryMap.put("userGuid", UserUtils.getUserGuid());
        delHistoryMap.put("type", 2);
        delHistoryMap.put("historyGuid", historyGuid);
        mPresenter.delSearchHistory(delHistoryMap);
    }

    /**
     * Empty names stop with a toast before any state changes, so searcherName and the map keep the
     * previous query.
     */
    private void searchCompany(String companyName) {

        if (StringUtil.isEmpty(companyName)) {
            ToastUtils.getInstanc().showToast("\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0");
            return;
        }
        searcherName = companyName;
        pageNo = 1;
        searchCompanyMap.put("userGuid", UserUtils.getUserGuid());
        searchCompanyMap.put("companyName", searcherName);
        // page1 and rows1 are fixed at 1 and 2; only page2 follows pageNo, with 20 rows per page.
        searchCompanyMap.put("page1", 1);
        searchCompanyMap.put("rows1", 2);
        searchCompanyMap.put("page2", pageNo);
        searchCompanyMap.put("rows2", 20);
        // The adapter gets the keyword before any rows are bound, so the new results are shown
        // against the new search term.
        companyListAdapter.setKeyWord(searcherName);

        // The skeleton shows 7 placeholder rows in the company list until the first page arrives
        // or the request fails.
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRlCompany)
                    .adapter(companyListAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1700)
                    .count(7)
                    .color(com.dranemex.escort.R.color.skeleton_dar_color)
                    .load(com.dranemex.escort.R.layout.item_skeleton_qiye_track_fragment)
                    .show();
        } else {
            mSkeleton.show();
        }

        mClHistory.setVisibility(View.GONE);
        mMyRefreshLayout.setVisibility(View.VISIBLE);
        // With no network the error view is shown and no request is made; the skeleton stays until
        // a later response or error hides it.
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
            }
            mPresenter.searchCompany(searchCompanyMap, mMyRefreshLayout);
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
        }
    }

    /**
     * Looks up the tip text view once from the empty view and caches it in tvEmptyTips. If the
     * message is empty, a built-in default text is shown instead.
     */
    private void updateEmptyView(String message) {
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showEmptyView();
        }
        // All four null checks guard the first lookup; once the view is cached, the else branch
        // reuses it without touching the status view again.
        if (tvEmptyTips == null && mStateLayoutManager != null && mStateLayoutManager.getStatusView() != null && mStateLayoutManager.getStatusView().getEmptyView() != null) {
            tvEmptyTips = mStateLayoutManager.getStatusView().getEmptyView().findViewById(R.id.tv_value);
            if (StringUtil.isEmpty(message)) {
                tvEmptyTips.setText("\u62b1\u6b49\uff01\u672a\u627e\u5230\u76f8\u5173\u5185\u5bb9\u3002");
            } else {
                tvEmptyTips.setText(message);
            }

        } else if (tvEmptyTips != null) {
            if (StringUtil.isEmpty(message)) {
                tvEmptyTips.setText("\u62b1\u6b49\uff01\u672a\u627e\u5230\u76f8\u5173\u5185\u5bb9\u3002");
            } else {
                tvEmptyTips.setText(message);
            }
        }
    }

    /**
     * 判断是否有数据，显示相关数量
     *
     * @param size         数量
     * @param tvReusltNum  显示数量的控件
     */
    private void setDataNum(long size, TextView tvReusltNum) {
        if (size > 0) {
            tvReusltNum.setVisibility(View.VISIBLE);
            String content = "\u4e3a\u60a8\u627e\u5230" + size + "\u6761\u7b26\u5408\u6761\u4ef6\u7684\u7ed3\u679c";
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8302C")), 4, String.valueOf(size).length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvReusltNum.setText(spannableString);
        } else {

            // A total of zero or less hides the count line instead of showing a zero.
            tvReusltNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchCompany(BaseResponseBean<SearchCompanyBean> bean) {
        this.isSearchCompany = false;
        // Load-more never shows the skeleton, so it is hidden only when the first page returns.
        if (pageNo == 1) {
            if (mSkeleton != null) {
                mSkeleton.hide();
            }
        }

        // Both indicators are finished whatever the request was, because one method serves
        // first-page, refresh and load-more responses.
        mMyRefreshLayout.finishRefresh();
        mMyRefreshLayout.finishLoadMore();

        mClHistory.setVisibility(View.GONE);
        mMyRefreshLayout.setVisibility(View.VISIBLE);
        // Clearing this lets history taps start searches again; a status other than 1 clears it
        // too.
        this.isDoubleSearche = false;

        if (bean.getStatus() == 1) {

            // On success the total from the response drives the coloured result count when data is
            // present.
            if (bean.getData() != null) {
                setDataNum(bean.getData().getTotal(), tvResultNum);
            }

            // An empty page stops further load-more. Only on page 1 does it switch to the spare
            // view that offers the declare option.
            if (bean.getData() == null || !Lists.notEmpty(bean.getData().getRows())) {
                mMyRefreshLayout.setNoMoreData(true);
                if (mStateLayoutManager != null && pageNo == 1) {
                    mStateLayoutManager.showSpareView();
                }
            }

            // The refresh layout's state tells a load-more from a first page: while loading more
            // rows are appended, otherwise the old list is dropped first. A refresh clears and
            // refills; a page-2 load adds to page 1.
            if (mMyRefreshLayout.getState() != RefreshState.Loading) {
                companyList.clear();
            }
            if (bean.getData() != null && bean.getData().getRows() != null) {
                companyList.addAll(bean.getData().getRows());
            }
            // The whole list is re-bound because it may have been cleared and refilled.
            mRlCompany.getAdapter().notifyDataSetChanged();
        } else {
            // A status other than 1 shows the empty view with the server message, and the same
            // message as a toast.
            updateEmptyView(bean.getMessage());
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onGetCompanySearchHistory(BaseResponseBean<List<SearchHistoryBean>> companySearchHistoryBean) {
        // History is shown only for a successful, non-empty response; it then replaces the result
        // panel and turns on history mode in the adapter.
        if (companySearchHistoryBean.getStatus() == 1 && !Lists.isEmpty(companySearchHistoryBean.getData())) {
            searchHistoryAdapter.setHistory(true);
            historyList.clear();
            clIcon.setVisibility(View.VISIBLE);
            mClHistory.setVisibility(View.VISIBLE);
            mMyRefreshLayout.setVisibility(View.GONE);
            historyList.addAll(companySearchHistoryBean.getData());
            mRlHistory.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDelHistory(BaseResponseBean<Integer> integerBaseResponseBean) {
        // Only a status of 1 changes the local list, so a failed delete leaves the rows shown as
        // they were.
        if (integerBaseResponseBean.getStatus() == 1) {
            ToastUtils.getInstanc().showToast("\u5220\u9664\u6210\u529f");

            // deleteType 2 removes the recorded position, and 1 clears all. When the list ends up
            // empty, the history panel is hidden.
            if (deleteType == 2) {
                if (Lists.notEmpty(historyList)) {
                    historyList.remove(deletePosition);
                }


            } else if (deleteType == 1) {
                if (Lists.notEmpty(historyList)) {
                    historyList.clear();
                }
            }
            if (historyList.size() == 0) {
                mClHistory.setVisibility(View.GONE);
            }
            mRlHistory.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onApplyCompanyLoss(BaseResponseBean<Boolean> applyCompanyLossBean) {
        // The success dialog needs both status 1 and a true result.
        if (applyCompanyLossBean.getStatus() == 1 && applyCompanyLossBean.getData()) {

            DialogFragmentHelper.showContent(getSupportFragmentManager(), R.mipmap.icon_successful, "\u7533\u62a5\u6210\u529f\uff0c\u6211\u4eec\u4f1a\u53ca\u65f6\u5b8c\u5584\u6570\u636e\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988", null);
        }

    }

    /**
     * Every error hides the skeleton. Timeouts and socket errors on page 1 show the timeout view
     * with its reload button; other errors show the empty view.
     */
    @Override
    public void onError(Throwable e) {
        this.isSearchCompany = false;
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
            if (pageNo == 1) {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showTimeOutView();
                }
            } else {
                // A failed load-more moves pageNo back and updates the map, so the next load-more
                // asks again for the page that failed.
                pageNo--;
                searchCompanyMap.put("page2", pageNo);
                ToastUtils.getInstanc().showToast("\u52a0\u8f7d\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
            }
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showEmptyView();
            }
        }
    }

    /**
     * Receives the keyword that OptionSearch delivers once typing has paused.
     */
    public interface IFinishListener {

        void getKeyword(String name);
    }

    /**
     * Each optionSearch call stores the word, cancels the pending runnable and posts it again
     * after INTERVAL_TIME (500 ms), so only the last word in a burst is delivered. Calls at 0 ms
     * and 300 ms give one delivery at about 800 ms with the second word. The runnable sends
     * message 1 through CommonHandler back to handleMessage here.
     */
    public class OptionSearch implements MessageHandler {
        private CommonHandler mHandler;
        private String currentWord;
        private IFinishListener mListener;
        private MyRunnable myRunnable = new MyRunnable();
        private int INTERVAL_TIME = 500;

        public OptionSearch(Looper mainLooper) {
            mHandler = new CommonHandler(mainLooper, this);
        }

        public void optionSearch(String keyword) {
            currentWord = keyword;
            if (myRunnable != null) {
                mHandler.removeCallbacks(myRunnable);
            }
            mHandler.postDelayed(myRunnable, INTERVAL_TIME);
        }

        public void setListener(IFinishListener listener) {
            mListener = listener;
        }

        private class MyRunnable implements Runnable {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }

        /**
         * The message content is ignored; the stored currentWord is passed on, and nothing happens
         * if no listener is set.
         */
        @Override
        public void handleMessage(Message msg) {
            if (mListener != null) {
                mListener.getKeyword(currentWord);
            }
        }
    }

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    /**
     * Holds its MessageHandler by weak reference, so it does not keep that receiver alive; a
     * message that arrives after the receiver has been collected is dropped.
     */
    public class CommonHandler extends Handler {
        private WeakReference<MessageHandler> mMessageHandler;

        /**
         * Without a Looper argument the Handler binds to the looper of the thread that creates it.
         */
        public CommonHandler(CompanySearchActivity.MessageHandler msgHandler) {
            mMessageHandler = new WeakReference<>(msgHandler);
        }

        public CommonHandler(Looper looper, CompanySearchActivity.MessageHandler msgHandler) {
            super(looper);
            mMessageHandler = new WeakReference<>(msgHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            CompanySearchActivity.MessageHandler realHandler = mMessageHandler.get();
            if (realHandler != null) {
                realHandler.handleMessage(msg);
            }
        }
    }
}
