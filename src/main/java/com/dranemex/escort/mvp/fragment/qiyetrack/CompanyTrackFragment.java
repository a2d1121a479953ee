/*
 * Shows the signed-in user's followed companies in a vertical paged list with pull-to-refresh and
 * load-more, a horizontal strip of related companies, and a certification tip. Loading starts in
 * lazyLoadData through getNetData. That method resets paging and calls getNoticeCompanyList, and
 * it also queries user info to decide whether the tip or the competitor strip appears. When the
 * first page comes back empty, getRecommendCompanyList fills the same vertical adapter with
 * recommended companies. Refresh and load-more share the pageNum field, and bus events and the
 * status views' reload buttons start a new load through mRefreshLayout.autoRefresh.
 */
package com.dranemex.escort.mvp.fragment.qiyetrack;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.umeng.analytics.MobclickAgent;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.NoticeCompanyListAdapter;
import com.dranemex.escort.adapter.RecommendCompanyAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.EmptyPresenter;
import com.dranemex.escort.bean.HeartUpdateBean;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.companysearch.CompanySearchActivity;
import com.dranemex.escort.mvp.activity.competitor.CompetitorActivity;
import com.dranemex.escort.mvp.activity.enterprisecertification.EnterpriseCertificationActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.ObjectUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.SpringHorizontalScrollView;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses an EmptyPresenter, so every network request here is built and subscribed directly inside
 * the fragment.
 */
public class CompanyTrackFragment extends BaseLazyFragment<EmptyPresenter> {
    private LinearLayout lyContend,lyRecommend;
    private ImageView ivTipsClose;
    /**
     * Key for the LiveDataBus channel observed in onViewCreateLazy; posting the Integer 1 on it
     * reloads the followed list.
     */
    public static String refresh = "refresh";
    private MyRefreshLayout mRefreshLayout;
    private NoticeCompanyListAdapter mAdapter;
    private RecommendCompanyAdapter recommendCompanyAdapter;
    private SkeletonScreen mSkeleton;
    /**
     * Page number for the next request to the followed list. A refresh resets it to 1, and only a
     * non-empty page increments it, so an empty or failed load-more asks for the same page again.
     */
    private int pageNum;
    private RecyclerView mRecyclerView, mRlHorizontal;
    private SpringHorizontalScrollView springScrollView;
    private View ly_content;
    /**
     * Set by the login_again bus event; while it is true, every onResume reloads the data through
     * getNetData.
     */
    private boolean login_again = false;
    private EmptyStatusView emptyStatusView;

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_company_track;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        // initView must run first, because initRecyclerView, initStatusView and
        // initEmptyStatusView all use the views it looks up.
        initView(mRootView);
        initRecyclerView();
        initStatusView();
        initEmptyStatusView();
        LiveDataBus.get().with(refresh, Integer.class).observe(this, integer -> {
            // Only the value 1 triggers a refresh; a null or any other integer is ignored.
            if (integer != null && integer == 1) {
                mRefreshLayout.autoRefresh();
            }
        });
        LiveDataBus.get().with("update_company_collect", HeartUpdateBean.class).observe(this, heartUpdateBean -> {
            // Any non-null collect update reloads the list, whatever the bean contains.
            if (heartUpdateBean != null) {
                mRefreshLayout.autoRefresh();
            }
        });
        //重新登录刷新数据
        LiveDataBus.get().with("login_again", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // Only records the event here; the actual reload waits until the next onResume.
                login_again = true;
            }
        });
        //监听网络状态
        LiveDataBus.get().with("net_state", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                // A true value hides the skeleton placeholder and shows the network error view,
                // whose reload button calls autoRefresh (see initStatusView).
                if (mSkeleton != null)
                    mSkeleton.hide();
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showNetErrorView();
            }
        });
    }

    private void initEmptyStatusView() {
        // The left button of the empty-status view opens the error recovery screen, and the right
        // one goes to the service contact flow.
        emptyStatusView.tvLeft.setOnClickListener(v -> {
            startActivity(new Intent(mContext, ErrorRecoveryActivity.class));
        });
        emptyStatusView.tvRight.setOnClickListener(v -> {
            UserLevelUtils.gotoService(mContext);
        });
    }


    private void initRecyclerView() {
        // Turning off focus in touch mode keeps the list from taking focus away from the page when
        // it is touched.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data. Rows arrive through setNewData and addData in
        // getNoticeCompanyList, and through getRecommendCompanyList, which reuses this same
        // adapter.
        mAdapter = new NoticeCompanyListAdapter(mContext, R.layout.item_notice_companylist, null);
        mRecyclerView.setAdapter(mAdapter);

        mRlHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // This horizontal strip is filled only by getCompetitorList.
        recommendCompanyAdapter = new RecommendCompanyAdapter(mActivitySelf, R.layout.item_recommend_company_list, null);
        mRlHorizontal.setAdapter(recommendCompanyAdapter);

        // A shimmer placeholder over ly_content appears at once. It is hidden by a non-empty first
        // page, by completion of the recommend request, by a net_state event, or when the device
        // is offline.
        mSkeleton = Skeleton.bind(ly_content)
                .shimmer(true)
                .angle(20)
                .duration(1700)
                .color(R.color.skeleton_dar_color)
                .load(R.layout.item_skeleton_qiye_track_fragment_for_view)
                .show();


        // Load-more passes false, so rows are appended and pageNum is kept. Refresh passes true,
        // which resets pageNum to 1 and clears the no-more-data flag.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNoticeCompanyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNoticeCompanyList(true);
            }
        });
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView_notice_company);
        TextView tvSearch = view.findViewById(R.id.tv_search);
        TextView tvCompanyName = view.findViewById(R.id.tv_company_name);
        mRlHorizontal = view.findViewById(R.id.recyclerView_horizontal);
        TextView tvAll = view.findViewById(R.id.tv_all);
        ly_content = view.findViewById(R.id.ly_content);
        springScrollView = view.findViewById(R.id.springScrollView);
        emptyStatusView = view.findViewById(R.id.EmptyStatusView);
        lyRecommend = view.findViewById(R.id.ly_recommend);
        lyContend = view.findViewById(R.id.ly_Contend);
        ivTipsClose = view.findViewById(R.id.iv_tips_close); 
        // The tip is hidden locally before the server call in closeTips finishes. If the server
        // rejects the change, its message is shown as a toast but the tip stays hidden.
        ivTipsClose.setOnClickListener(v -> {
            lyContend.setVisibility(View.GONE);
            closeTips();
        });
        TextView tv_attestation_tips = view.findViewById(R.id.tv_attestation_tips);
        SpannableString spannableString=new SpannableString("认证企业，可根据企业资质、企业注册地、企业备案地等信息为您提示业务相似企业，了解相关动态  去认证>>");
        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#224ae3"));//设置文字前景色
        // Colours the last five characters; for a string of length L the span covers [L-5, L).
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end would take the colour too.
        spannableString.setSpan(foregroundColorSpan, spannableString.length()-5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_attestation_tips.setText(spannableString);

        //认证 企业
        lyContend.setOnClickListener(v -> {
            // Tapping anywhere on the tip row, not just the coloured text, opens certification.
            EnterpriseCertificationActivity.gotoActivity(mContext,false);
        });

        tvSearch.setOnClickListener(v -> {
            // Stops any running refresh or load-more animation before leaving. Then logged-out
            // users go to the login guide, users for whom notV2 is true get the VIP2 prompt, and
            // only the rest reach company search.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            if (!UserLevelUtils.isLogin()) {
                LoginRegisterGuideActivity.gotoActivity(getActivity());
                return;
            }
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
                return;
            }
            startActivity(new Intent(getActivity(), CompanySearchActivity.class));
        });

        tvCompanyName.setOnClickListener(v -> {
            // Same gate and destination as the search box above.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            if (!UserLevelUtils.isLogin()) {
                LoginRegisterGuideActivity.gotoActivity(getActivity());
                return;
            }
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
                return;
            }
            startActivity(new Intent(getActivity(), CompanySearchActivity.class));
        });
        tvAll.setOnClickListener(v -> {
            // Only the VIP2 check applies here; unlike search, there is no login check first.
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
                return;
            }
            CompetitorActivity.gotoActivity(mContext);
        });
        // Releasing an over-scroll of the horizontal strip behaves exactly like tapping tvAll.
        springScrollView.setOnReleaseListener(new SpringHorizontalScrollView.onOverScrollReleaseListener() {
            @Override
            public void onRelease() {
                if (UserLevelUtils.notV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                    return;
                }
                CompetitorActivity.gotoActivity(mContext);
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // Runs the first load once the lazy base class decides the fragment should fetch data.
        getNetData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, a view event is logged. Logged-out users go to the login guide only
        // after mStateLayoutManager exists, that is, after initStatusView has run.
        if (!hidden) {
            UserLogUtil.saveUserLog(UserLog.qiyegenzhong.getType());
            //        在未登录状态下，弹出登注册引导页
            if (!UserLevelUtils.isLogin() && mStateLayoutManager != null) {
                LoginRegisterGuideActivity.gotoActivity(getActivity());
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the adapter's current data on every resume without a network call.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        if (login_again) {
            getNetData();
        }
        // Page timing started here is closed by the matching onPageEnd in onPause.
        MobclickAgent.onPageStart("企业跟踪");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("企业跟踪");
    }


    private void getNetData() {
        if (UserLevelUtils.isLogin()) {
            // getNoticeCompanyList(true) sets pageNum to 1 again, so the first request always asks
            // for page 1.
            pageNum = 1;
            getNoticeCompanyList(true);
        } else {//跳转登录注册引导页
            // The null check keeps the login guide from opening before initStatusView has run.
            if (mStateLayoutManager != null)
                LoginRegisterGuideActivity.gotoActivity(getActivity());
        }

        // This request is sent whether or not the user is logged in, separately from the list
        // request.
        UserApiModel.queryUserInfo(new HttpOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                // 50: enterprise certification passed
                if (bean.getData().getCheckStatus()==50) {
                    // Certified users never see the tip, and getCompetitorList decides whether the
                    // strip is shown.
                    lyContend.setVisibility(View.GONE);
                    getCompetitorList();
                }else{
                    // Uncertified users never see the strip. The tip is made visible only when
                    // isRecommend is true; otherwise it keeps its current visibility.
                    lyRecommend.setVisibility(View.GONE);
                    if(bean.getData().isRecommend()) {
                        lyContend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private void closeTips() {
        // Turns recommendations off on the server for this user. The success result is ignored,
        // and only logic errors produce a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("enableRecommend", false);
        Http.create(HttpPostService2.class)
                .enableRecommend(map)
                .compose(Http.<Boolean>process())
                .subscribe(new HttpResponseObserver<Boolean>() {
                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        ToastUtils.getInstanc().showToast(e.getMessage());
                    }
                });
    }

    private void getNoticeCompanyList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            if (mSkeleton != null)
                mSkeleton.hide();
            if (mStateLayoutManager != null)
                mStateLayoutManager.showNetErrorView();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        // Only page2 follows paging. The other paging keys are fixed: page1 and rows1 at 1, and
        // page and rows at 1 and 10, with rows2 at 10.
        map.put("page1", 1);
        map.put("rows1", 1);
        map.put("rows2", 10);
        map.put("page", 1);
        map.put("rows", 10);
        if (isRefresh) {
            mRefreshLayout.setNoMoreData(false);
            pageNum = 1;
        }
        // Example: a refresh sets pageNum to 1 and sends page2=1. A non-empty reply raises it to
        // 2, so the next load-more sends page2=2.
        map.put("page2", pageNum);
        /**限制VIP1不能上拉加载更多*/
        if (UserLevelUtils.notV2() && pageNum >= 2) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            UserLevelUtils.doForLevelVIP2(mContext);
            return;
        }
        Http.create(CompanyService2.class)
                .getNoticeCompanyList(map)
                .compose(Http.<NoticeCompanyListBean>process2())
                .subscribe(new HttpResponseObserver<NoticeCompanyListBean>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(NoticeCompanyListBean bean) {
                        super.onSuccess(bean);
                        mAdapter.loadMoreComplete();
                        if (mStateLayoutManager != null)
                            mStateLayoutManager.showContentView();
                        // Status 1 counts as success; any other status shows the server's message
                        // as a toast.
                        if (bean != null && bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                if (ObjectUtils.isEmpty(bean.getData().getRows())) {
                                    // An empty first page clears the list and falls back to
                                    // recommended companies. An empty later page only marks the
                                    // refresh layout as having no more data.
                                    if (isRefresh) {
                                        mAdapter.getData().clear();
                                        mAdapter.notifyDataSetChanged();
                                        getRecommendCompanyList();
                                    } else {
                                        mRefreshLayout.setNoMoreData(true);
                                    }
                                } else {
                                    // pageNum advances only here, so empty pages, bad statuses and
                                    // failures leave it unchanged.
                                    pageNum++;
                                    if (isRefresh) {
                                        if (mSkeleton != null)
                                            mSkeleton.hide();
                                        mAdapter.setNewData(bean.getData().getRows());
                                    } else {
                                        mAdapter.addData(bean.getData().getRows());
                                    }
                                }
                            }
                        } else {
                            ToastUtils.getInstanc().showToast(bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        // Only socket timeouts and socket errors switch to the timeout view; other
                        // failures change no view here.
                        if (e instanceof SocketTimeoutException || e instanceof SocketException) {
                            if (mStateLayoutManager != null)
                                mStateLayoutManager.showTimeOutView();
                        }
                    }
                });
    }

    /**
     * 获取推荐企业列表
     */
    private void getRecommendCompanyList() {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            if (mSkeleton != null)
                mSkeleton.hide();
            if (mStateLayoutManager != null)
                mStateLayoutManager.showNetErrorView();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        // Asks for 15 recommended companies through page1 and rows1 in a single request; no paging
        // is applied.
        map.put("page2", 1);
        map.put("rows2", 1);
        map.put("page1", 1);
        map.put("rows1", 15);
        Http.create(CompanyService2.class)
                .getRecommendCompanyList(map)
                .compose(Http.<NoticeCompanyListBean>process2())
                .subscribe(new HttpResponseObserver<NoticeCompanyListBean>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The skeleton is hidden here because the empty-first-page path that leads
                        // to this method never hid it.
                        if (mSkeleton != null)
                            mSkeleton.hide();
                    }

                    @Override
                    protected void onSuccess(NoticeCompanyListBean bean) {
                        super.onSuccess(bean);
                        mAdapter.loadMoreComplete();
                        if (mStateLayoutManager != null)
                            mStateLayoutManager.showContentView();
                        if (bean != null && bean.getStatus() == 1) {
                            // Recommended rows replace the followed list in the shared vertical
                            // adapter, and loadMoreEnd stops the adapter's own load-more. With no
                            // rows, the empty view appears, and its reload button calls
                            // autoRefresh.
                            if (bean.getData().getRows() == null || bean.getData().getRows().isEmpty()) {
                                mStateLayoutManager.showEmptyView();
                            } else {
                                mAdapter.setNewData(bean.getData().getRows());
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            ToastUtils.getInstanc().showToast(bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (e instanceof SocketTimeoutException || e instanceof SocketException) {
                            if (mStateLayoutManager != null)
                                mStateLayoutManager.showTimeOutView();
                        }
                    }
                });
    }

    private void getCompetitorList(){
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("page2", 1);
        map.put("rows2", 1);
        map.put("page1", 1);
        // Requests up to 10 competitor companies for the horizontal strip in one call.
        map.put("rows1", 10);
        Http.create(CompanyService2.class)
                .getCompetitorList(map)
                .compose(Http.<NoticeCompanyListBean>process2())
                .subscribe(new HttpResponseObserver<NoticeCompanyListBean>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(NoticeCompanyListBean bean) {
                        super.onSuccess(bean);
                        if (mStateLayoutManager != null)
                            mStateLayoutManager.showContentView();
                        if (bean != null && bean.getStatus() == 1) {
                            if (bean.getData() != null && bean.getData()!=null&&bean.getData().getRows().size()>0) {
                                // The strip is shown only when at least one row came back;
                                // otherwise it is hidden.
                                lyRecommend.setVisibility(View.VISIBLE);
                                recommendCompanyAdapter.setNewData(bean.getData().getRows());
                            } else {
                                lyRecommend.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.getInstanc().showToast(bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (e instanceof SocketTimeoutException || e instanceof SocketException) {
                            if (mStateLayoutManager != null)
                                mStateLayoutManager.showTimeOutView();
                        }
                    }
                });
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Registers the empty, network-error and timeout layouts, built with R.id.refreshLayout as
        // the target passed to the builder.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_reload)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.refreshLayout);
        // 点击空数据事件
        mStateLayoutManager.addListener(R.layout.layout_status_empty_reload, R.id.btn_reload, view -> {
            // Guards against the click arriving when either view reference has not been set.
            if (mRefreshLayout != null && mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
                mRefreshLayout.autoRefresh();
            }
        });
        // 点击网络错误事件
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, view -> {
            if (mRefreshLayout != null && mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
                mRefreshLayout.autoRefresh();
            }
        });
        // 点击网络请求超时
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, view -> {
            if (mRefreshLayout != null && mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
                mRefreshLayout.autoRefresh();
            }
        });
    }
}
