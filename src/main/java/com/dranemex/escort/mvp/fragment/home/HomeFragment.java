/*
 * Drives a home screen that shows a paged, area-filtered list of items, a top image carousel, a
 * one-off advert dialog and shortcuts to several search screens. Setup in onViewCreateLazy fills
 * the shared request map, builds the list, skeleton and status views, and fires both banner
 * requests; lazyLoadData then makes the first list request through the presenter. The presenter
 * reports back through onRefreshBack, onLoadMoreBack or onError, which fill the adapter and switch
 * the status view. The map and pageNo are shared by every request path and are changed by paging,
 * address selection, a location event and the server's remembered area.
 */
package com.dranemex.escort.mvp.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.bean.ScrollToTopBean;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.analysis.AnalysisActivity;
import com.dranemex.escort.mvp.activity.companysearch.CompanySearchActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.managersearch.ManagerSearchActivity;
import com.dranemex.escort.mvp.activity.personsearch.PersonSearchActivity;
import com.dranemex.escort.mvp.activity.relation.SearchCmpRelationActivity;
import com.dranemex.escort.mvp.activity.searchlist.SearchListActivity;
import com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy.NewQyXflSearchActivity;
import com.dranemex.escort.mvp.activity.yejisearch.YejiSearchActivity;
import com.dranemex.escort.mvp.activity.zizhisearch.ZizhiSearchActivity;
import com.dranemex.escort.mvp.activity.zuhesearch.ZuheSearchActivity;
import com.dranemex.escort.net.beans.responsebeans.BannersBean;
import com.dranemex.escort.net.beans.responsebeans.ZBNJBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Acts as the presenter's view, the pull-to-refresh and load-more listener, and the address
 * picker's selection and close listener, so those components call back into this fragment.
 */
@Deprecated
public class HomeFragment extends BaseLazyFragment<SearchPresenter> implements SearchView, OnRefreshLoadMoreListener
        , OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {


    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.banner)
    Banner mBanner;


    @BindView(R.id.tv_sel_city)
    TextView tvSelCity;
    @BindView(R.id.tv_city)
    TextView tvShowCity;

    @BindView(R.id.tv_search_xm)
    TextView tvSearchXm;
    @BindView(R.id.tv_search_qy)
    TextView tvSearchQy;

    @BindView(R.id.bg_qy)
    View bgQy;
    @BindView(R.id.bg_xm)
    View bgXm;

    /**
     * Set to GONE on creation, on each load-more attempt, and in onResume once logged in. It is
     * set to VISIBLE only in onLoadMore, when a user who is not logged in tries to go past the
     * second page.
     */
    @BindView(2131231378)
    View lyGoLogin;//前两页的未登录提示

    @BindView(2131232031)
    TextView tvLogin;


    /**
     * Assigned again by findViewById in onViewCreateLazy, so the field holds that lookup's result
     * rather than only the binding.
     */
    @BindView(2131231603)
    MyRefreshLayout refreshLayout;

    @BindView(R.id.activity_searchList_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Looked up from the empty status view the first time updateEmptyView can reach it, then
     * reused on later calls.
     */
    private TextView tvEmptyTips;

    private ItemGgInfoAdapter mAdapter;
    private SkeletonScreen mSkeleton;

    /**
     * Request parameters sent by reference on every list request. Paging writes page, while
     * address selection, the location event and the first server response write diQu, so any
     * change applies to the next request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * One-based page counter. onRefresh resets it to 1, and onLoadMore increments it only when the
     * network is connected, just before the request is sent.
     */
    private int pageNo = 1;
    private int screenHeight;
    private int totalDy = 0;
    /**
     * Stays true until the first successful refresh response. onError uses it to choose between
     * the full timeout view and a toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Set when the server's remembered area resolves to a named city other than 全国. From then on
     * the location event neither replaces the city nor triggers a reload.
     */
    private boolean isHaveSelectLastCity = false;
    /**
     * Makes the remembered-area handling in onRefreshBack run only on the first successful
     * refresh.
     */
    private boolean isFirstEnter = true;


    private AddressBottomDialog addressDialog;
    /**
     * Area code handed to SearchListActivity. Only the remembered area and the address picker set
     * it, so it stays null until one of them does.
     */
    private String currentCityCode;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }


    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_home1;
    }


    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        UserUtils.setFirstLoad(false);
        screenHeight = ScreenUtil.getScreenHeight(mContext);
        mRecyclerView = findViewById(R.id.activity_searchList_recyclerView);
        refreshLayout = findViewById(2131231603);
        if (lyGoLogin != null) {
            lyGoLogin.setVisibility(View.GONE);
        }
        // diQu starts empty; rows is the page size of 10, and the same map is later reused with
        // only page and diQu changing.
        map.put("diQu", "");
        map.put("rows", 10);
        map.put("page", pageNo);
        map.put("userGuid", UserUtils.getUserGuid());
        initRecyclerView();
        // Hands the refresh layout and this fragment, which is an OnRefreshLoadMoreListener, to
        // the presenter.
        mPresenter.initRefresh(refreshLayout, this);
        initStatusView();
        // The two banner requests do not depend on each other or on the list request, so their
        // results may arrive in any order.
        getBannerList();
        getBannerAD();
    }

    /**
     * Fetches the advert list with its own advert id and shows only the first entry's image in a
     * dialog. A null or empty list shows nothing, and logic errors and completion are left to the
     * base observer.
     */
    private void getBannerAD() {
        Map<String, Object> map = new HashMap<>();
        map.put("advertGuid", "fb14ed21255a6c775e449dc34fe56ae6");
        Http.create(NewRetrofitService.class)
                .getBannerList(map)
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<List<BannersBean>>() {
                    @Override
                    protected void onSuccess(List<BannersBean> data) {
                        super.onSuccess(data);
                        if (Lists.notEmpty(data)) {
                            DialogFragmentHelper.showAD(getFragmentManager(), data.get(0).getImage());
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Image paths appended in the same order as the banner list, so a carousel position also
     * indexes the BannersBean list captured by the click listener.
     */
    List<String> bannerImages = new ArrayList<>();

    //查询顶部Banner
    private void getBannerList() {
        // Uses a different advert id from getBannerAD and passes the result to initBanner, which
        // returns at once on a null or empty list.
        Map<String, Object> map = new HashMap<>();
        map.put("advertGuid", "3b21b4a54cf2d3e96602ad02a6e5b272");
        Http.create(NewRetrofitService.class)
                .getBannerList(map)
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<List<BannersBean>>() {
                    @Override
                    protected void onSuccess(List<BannersBean> data) {
                        super.onSuccess(data);
                        initBanner(data);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    //初始化顶部banner
    private void initBanner(List<BannersBean> bannerList) {
        // With no banners the method returns before setVisibility, so the carousel keeps whatever
        // visibility its layout gives it.
        if (Lists.isEmpty(bannerList)) return;
        for (int i = 0; i < bannerList.size(); i++) {
            bannerImages.add(bannerList.get(i).getImage());
        }
        // Height is one third of the carousel's width, which is the screen width minus the two
        // 16dp side margins. For example, if the screen is 1080px wide and 32dp is 96px, the
        // height is (1080 - 96) / 3 = 328px, and integer division drops any remainder.
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT, ((ScreenUtil.getScreenWidth(mContext)
                - DensityUtils.dip2px(mContext, 32)) / 3));
        params.setMargins(DensityUtils.dip2px(mContext, 16), 0, DensityUtils.dip2px(mContext, 16), 0);
        mBanner.setLayoutParams(params);
        mBanner.setVisibility(View.VISIBLE);
        //设置banner样式
        mBanner.setBannerStyle(4);
        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        });
        //设置图片集合
        mBanner.setImages(bannerImages);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.DepthPage);
        // Auto-play together with the 4000ms delay below advances the carousel every four seconds.
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);

        mBanner.setBannerStyle(1);
        // start() is called only after the images, loader and every other option have been set.
        mBanner.start();
        // Only entries whose isJump() is true react to a tap. Each such tap opens the entry's URL
        // in a web view titled 详情 and logs the banner guid under userLog107.
        mBanner.setOnBannerListener(position -> {
            if (position <= bannerList.size()) {
                if (bannerList.get(position).isJump()) {
                    WebViewActivity.goWebViewActivity(mContext, bannerList.get(position).getUrl(),
                            "详情", false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("bannerid", bannerList.get(position).getBanner_guid());
                    UserLogUtil.saveUserLog(map, UserLog.userLog107.getType());
                }
            }
        });
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Each state view uses a home-specific layout, and the generic error layout has no button
        // listener registered here.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_home)
                .netWorkErrorView(R.layout.layout_status_net_error_home)
                .timeOutView(R.layout.layout_status_time_out_home)
                .errorView(R.layout.layout_status_error)
                .build(HomeFragment.this, 2131231603);
        mStateLayoutManager.addListener(R.layout.layout_status_empty_home, R.id.btn_go_service, v -> {
            UserLevelUtils.gotoService(mContext);
        });
        // The reload buttons on the network-error and timeout views go through autoRefresh, which
        // checks the connection again before asking the refresh layout to refresh.
        mStateLayoutManager.addListener(R.layout.layout_status_net_error_home, R.id.btn_reload, v -> {
            autoRefresh();
        });
        mStateLayoutManager.addListener(R.layout.layout_status_time_out_home, R.id.btn_reload, v -> {
            autoRefresh();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the prompt. Showing it is left to onLoadMore.
        if (UserLevelUtils.isLogin()) {
            lyGoLogin.setVisibility(View.GONE);
        }

        // The same page name is passed to onPageEnd in onPause, so each start has a matching end.
        MobclickAgent.onPageStart("首页"); //统计页面，"首页"为页面名称，可自定义
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs a home visit each time the fragment turns visible again after being hidden, which
        // is separate from the onResume path.
        if (!hidden) {
            UserLogUtil.saveUserLog(UserLog.home.getType());
        }
    }

    @Override
    protected void lazyLoadData() {
        if (lyGoLogin != null) {
            lyGoLogin.setVisibility(View.GONE);
        }
        // First list request for the fragment; it uses the map filled in onViewCreateLazy.
        getNetData();
    }

    /**
     * 执行数据加载
     */
    private void getNetData() {

        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
            }
            // Sends the map as it currently stands, with its current page, and passes true as the
            // refresh flag. When offline, no request is made and the network-error view is shown.
            mPresenter.requestSearchRefresh(map, refreshLayout, true);
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
        }
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
            }
            if (refreshLayout != null) {
                // Unlike getNetData, this does not call the presenter directly; it only asks the
                // refresh layout to start refreshing.
                refreshLayout.autoRefresh();
            }
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data, and rows arrive later through addData.
        mAdapter = new ItemGgInfoAdapter(mContext, null, 3);
        mRecyclerView.setAdapter(mAdapter);
        //监听 RecyclerView 滑动状态
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //得到当前显示的第一个item的view
                int lastChildPosition = layoutManager.findFirstVisibleItemPosition();
                View lastChildView = layoutManager.findViewByPosition(lastChildPosition);
                if (lastChildView == null) return;
                //如果RecyclerView滑动幅度大于屏幕高度的50%
                int childHeight = lastChildView.getHeight();//每一个子view的高度
                int childTop = lastChildView.getTop();//子view顶部距离父layout顶部的距离
                // Estimates how far the list has scrolled, assuming every row has the height of
                // the first visible one. For example, first visible position 4, row height 300px
                // and top -120px give 4 * 300 + 120 = 1320px. On a 2000px-high screen that is
                // above the 1000px threshold, so true is posted.
                int lastScrollSize = lastChildPosition * childHeight - childTop;
                totalDy = totalDy + dy;
                if (lastScrollSize > screenHeight * 0.5) {
                    // A value is posted on every scroll callback, not only when the result crosses
                    // the threshold.
                    LiveDataBus.get().with("scrollState").postValue(true);
                } else {
                    LiveDataBus.get().with("scrollState").postValue(false);
                }
            }
        });
        //注册骨架屏
        mSkeleton = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(true)
                .duration(1700)
                .count(7)
                .color(R.color.skeleton_dar_color)
                .load(R.layout.item_skeleton_home_fragment)
                .show();
        //监听首页标签点击
        LiveDataBus.get().with("scroll_to_top", ScrollToTopBean.class)
                .observe(this, mScrollToTopEntity -> {
                    if (mScrollToTopEntity != null) {
                        if (mScrollToTopEntity.isScrollToTop()) {
                            if (mScrollToTopEntity.getPosition() == 0) {
                                scrollToTop();
                            }
                        }
                    }
                });
        LiveDataBus.get().with("requestPermission", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean) {
                        //如果当前城市不为空并且选择过城市了那么久不应该再被定位城市替换掉
                        if (!StringUtil.isEmpty(UserUtils.getLocationCity()) && !isHaveSelectLastCity) {
                            tvSelCity.setText(StringUtil.isEmpty(UserUtils.getLocationCity()) ?
                                    "全国" : UserUtils.getLocationCity());
                            tvShowCity.setText(StringUtil.isEmpty(UserUtils.getLocationCity()) ?
                                    "全国" : UserUtils.getLocationCity());
                            // diQu receives a code looked up by city name, so the list is filtered
                            // by code even though the labels show the name.
                            map.put("diQu", AddressUtil.getCodeByName(mContext, UserUtils.getLocationCity()));
                        }
                        // Reloads on any true event unless a remembered city was restored, even
                        // when no location city is available.
                        if (!isHaveSelectLastCity) {
                            getNetData();
                        }
                    }
                }
            }
        });
    }

    private void showAddressDialog() {
        // The dialog and its listeners are created on first use, and later taps show the same
        // instance again.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(HomeFragment.this);
            addressDialog.setTextSize(14);
            addressDialog.setDialogDismisListener(this);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }

    private void start(Class<?> cls) {
        //跳转前需要判断用户是否登录如果登录了那么直接跳转，如果没登录则跳转到登录页面
        if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
            Intent intent = new Intent(mContext, cls);
            startActivity(intent);
        } else {
            LoginRegisterGuideActivity.gotoActivity(mContext);
        }
    }

    private void updateEmptyView(String tips) {
        if (mStateLayoutManager != null) {
            // The empty view is switched on before its text is set, so its views can be found
            // through getStatusView below.
            mStateLayoutManager.showEmptyView();
        }

        // If the status view or its empty view is not available yet and no text view is cached,
        // the tip text is not set on this call.
        if (tvEmptyTips == null && mStateLayoutManager != null &&
                mStateLayoutManager.getStatusView() != null &&
                mStateLayoutManager.getStatusView().getEmptyView() != null) {
            tvEmptyTips = mStateLayoutManager.getStatusView().getEmptyView().findViewById(2131232223);
            if (StringUtil.isEmpty(tips)) {
                // A null or empty tip falls back to the default 抱歉 message.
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

    /**
     * 页面刷新返回处理
     */
    @Override
    public void onRefreshBack(ZBNJBean searchListBean) {
        // Status 1 is handled as success. Any other status shows the server message both as a
        // toast and in the empty view.
        if (searchListBean.getStatus() == 1) {
            isFirstLoad = false;
            // Old rows are cleared before the new page is added, so a refresh replaces the list
            // instead of appending to it.
            mAdapter.getData().clear();
            if (mSkeleton != null) {
                mSkeleton.hide();
            }
            if (searchListBean.getData() != null) {
                ZBNJBean.DataBean.LastConditionBean lastcDataBean = searchListBean.getData().getLastCondition();
                if (isFirstEnter) {
                    isFirstEnter = false;
                    // Restores the server's remembered area code. A code with no known name shows
                    // 全国, and isHaveSelectLastCity is set only when a named city other than 全国
                    // results.
                    if (lastcDataBean != null && !StringUtil.isEmpty(lastcDataBean.getDiqu())) {
                        tvSelCity.setText(StringUtil.isEmpty(AddressUtil.getNameByCode(mContext,
                                lastcDataBean.getDiqu())) ? "全国" :
                                AddressUtil.getNameByCode(mContext, lastcDataBean.getDiqu()));
                        tvShowCity.setText(StringUtil.isEmpty(AddressUtil.getNameByCode(mContext,
                                lastcDataBean.getDiqu())) ? "全国" :
                                AddressUtil.getNameByCode(
                                        mContext,
                                        lastcDataBean.getDiqu()));
                        currentCityCode = lastcDataBean.getDiqu();
                        if (!StringUtil.isEmpty(tvSelCity.getText().toString()) &&
                                !tvSelCity.getText().toString().equals("全国")) {
                            isHaveSelectLastCity = true;
                        }
                    } else {
                        // With no remembered area, the location city is shown, or 全国 if there is
                        // none. A non-empty location city also sets diQu, which affects only later
                        // requests.
                        tvSelCity.setText(StringUtil.isEmpty(UserUtils.getLocationCity()) ?
                                "全国" : UserUtils.getLocationCity());
                        tvShowCity.setText(StringUtil.isEmpty(UserUtils.getLocationCity()) ?
                                "全国" : UserUtils.getLocationCity());
                        if (!StringUtil.isEmpty(UserUtils.getLocationCity())) {
                            map.put("diQu", AddressUtil.getCodeByName(mContext, UserUtils.getLocationCity()));
                        }
                    }
                }

            }
            if (searchListBean.getData() != null && Lists.notEmpty(searchListBean.getData().getRows())) {
                mAdapter.addData(searchListBean.getData().getRows());
                mStateLayoutManager.showContentView();
            } else {
                // A refresh that returns no rows shows the empty view only when pageNo is 1.
                if (pageNo == 1) {
                    updateEmptyView(null);
                }

            }
        } else {
            ToastUtils.getInstanc().showToast(searchListBean.getMessage());
            updateEmptyView(searchListBean.getMessage());
        }
        // Ends the pull-to-refresh indicator on every branch, success or not.
        refreshLayout.finishRefresh();
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMoreBack(ZBNJBean searchListBean) {
        if (searchListBean.getStatus() == 1) {
            if (searchListBean.getData() != null && searchListBean.getData().getRows() != null
                    && searchListBean.getData().getRows().size() > 0) {
                mAdapter.addData(searchListBean.getData().getRows());
                mStateLayoutManager.showContentView();
            } else {
                // An empty page marks the end of the list, and onRefresh clears that flag again.
                refreshLayout.setNoMoreData(true);
            }
        } else {
            ToastUtils.getInstanc().showToast(searchListBean.getMessage());
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showErrorView();
            }
        }
        // Ends the load-more indicator on every branch.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        // Stops both indicators because this callback serves refresh and load-more requests alike.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // Socket errors and timeouts show the full timeout view only before the first successful
        // refresh. After that they only show a toast, and other errors show the generic error
        // view.
        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
            if (isFirstLoad) {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showTimeOutView();
                }
            } else {
                ToastUtils.getInstanc().showToast("加载超时，请重试");
            }
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showErrorView();
            }
        }
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        lyGoLogin.setVisibility(View.GONE);
        // A user who is not logged in gets pages 1 and 2 only. A pull at pageNo 1 loads page 2,
        // and the next pull at pageNo 2 shows the prompt and ends loading with no request.
        if (!UserLevelUtils.isLogin() && pageNo == 2) {
            lyGoLogin.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            return;
        }
        // When showTowPage returns true, loading ends without a request and pageNo is left
        // unchanged.
        if (UserLevelUtils.showTowPage(pageNo, getFragmentManager(), getActivity())) {
            refreshLayout.finishLoadMore();
            return;
        }

        // A zero delay still moves the request to a later pass of the main message loop.
        refreshLayout.getLayout().postDelayed(() -> {
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                // pageNo grows only once the connection check passes, so an offline attempt does
                // not skip a page.
                pageNo++;
                map.put("page", pageNo);
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showContentView();
                }
                // Passes false as the refresh flag, while getNetData and onRefresh pass true.
                mPresenter.requestSearchRefresh(map, refreshLayout, false);
            } else {
                refreshLayout.finishLoadMore();
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showNetErrorView();
                }
            }

        }, 0);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears any no-more-data flag and resets paging before the deferred request, so the next
        // load-more asks for page 2.
        refreshLayout.setNoMoreData(false);
        pageNo = 1;
        map.put("page", pageNo);
        refreshLayout.getLayout().postDelayed(() -> {
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showContentView();
                }
                mPresenter.requestSearchRefresh(map, refreshLayout, true);
            } else {
                // When offline, the refresh indicator is stopped here, because no response will
                // arrive to stop it.
                refreshLayout.finishRefresh();
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showNetErrorView();
                }
            }
        }, 0);
    }

    /**
     * 地址选择器取消回调
     */
    @Override
    public void dialogclose() {
        if (addressDialog != null)
            addressDialog.dismiss();

    }

    /***
     * 首页中标签点击事件
     */
    @OnClick({R.id.btn_search_xm, R.id.btn_search_qy, R.id.tv_dqsj, R.id.tv_qygx,
            R.id.tv_qyzz, R.id.tv_zhcx, R.id.tv_qyry, R.id.tv_zbyj, R.id.tv_xmjl, R.id.tv_qyxfl,
            R.id.ly_location, 2131232031, R.id.tv_search_qy, R.id.tv_search_xm})
    public void onViewClicked(View view) {
        // The two btn_search cases swap which of the paired search entries and backgrounds is
        // visible, so exactly one of each pair is shown.
        switch (view.getId()) {
            case R.id.btn_search_qy:
                bgQy.setVisibility(View.VISIBLE);
                bgXm.setVisibility(View.GONE);
                tvSearchQy.setVisibility(View.VISIBLE);
                tvSearchXm.setVisibility(View.GONE);
                break;
            case R.id.btn_search_xm:
                bgXm.setVisibility(View.VISIBLE);
                bgQy.setVisibility(View.GONE);
                tvSearchXm.setVisibility(View.VISIBLE);
                tvSearchQy.setVisibility(View.GONE);
                break;
            case R.id.ly_location:
                showAddressDialog();
                break;
            // Every shortcut that goes through start() needs a non-empty user guid first.
            case R.id.tv_dqsj:
                start(AnalysisActivity.class);
                break;
            case R.id.tv_qygx:
                start(SearchCmpRelationActivity.class);
                break;
            case R.id.tv_qyzz:
                start(ZizhiSearchActivity.class);
                break;
            case R.id.tv_zhcx:
                start(ZuheSearchActivity.class);
                break;
            case R.id.tv_qyry:
                start(PersonSearchActivity.class);
                break;
            case R.id.tv_zbyj:
                start(YejiSearchActivity.class);
                break;
            case R.id.tv_xmjl:
                start(ManagerSearchActivity.class);
                break;
            case R.id.tv_qyxfl:
                start(NewQyXflSearchActivity.class);
                break;
            case 2131232031:
                //跳转到登录页
                LoginRegisterGuideActivity.gotoActivity(getActivity());
                break;
            case R.id.tv_search_qy:
                //企业搜索
                start(CompanySearchActivity.class);
                break;
            // Opens the list search directly with no login check, passing currentCityCode, which
            // may still be null.
            case R.id.tv_search_xm:
                //项目搜索
                SearchListActivity.gotoActivity(mContext, currentCityCode);
                break;

        }

    }

    /**
     * 列表回到顶部
     */
    private void scrollToTop() {
        // Assumes the app bar sits in a CoordinatorLayout. The cast fails otherwise.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // 获取到CoordinatorLayout中的behavior
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            int offset = appBarBehavior.getTopAndBottomOffset();
            // A non-zero offset means the app bar is partly or fully collapsed, and resetting it
            // to 0 fully expands it.
            if (offset != 0) {
                // 回到初始位置
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
        // Posts false so that listeners on scrollState match the reset position, without waiting
        // for a scroll callback.
        LiveDataBus.get().with("scrollState").postValue(false);
        totalDy = 0;
        // 滚动列表到初始位置
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 地址选择
     */
    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city) {
        // A city entry whose name contains 全 stands for the whole province, so the province's code
        // and name are used. Any other entry uses the city's own code and name, and both cases
        // also set currentCityCode for the list search.
        if (city.getName().contains("全")) {
            map.put("diQu", province.getCode());
            currentCityCode = province.getCode();
            tvSelCity.setText(province.getName());
            tvShowCity.setText(province.getName());
        } else {
            map.put("diQu", city.getCode());
            currentCityCode = city.getCode();
            tvSelCity.setText(city.getName());
            tvShowCity.setText(city.getName());
        }
        mStateLayoutManager.showContentView();
        // Shows the content view first, then starts a refresh that runs with the new diQu. The
        // dialog is dismissed after that.
        refreshLayout.autoRefresh();
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }


}
