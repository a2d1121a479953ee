/*
 * Shows a paged list of notices matched to the user's subscribed keywords, filtered by region,
 * budget and notice type, with pull-to-refresh and load-more. A shared query map holds the
 * filters; each selector popup writes into it and calls getNetList, which returns to page one,
 * shows a skeleton placeholder and asks RadarPresenter to refresh, while onLoadMore raises pageNo
 * and asks for the next page. Outcomes arrive through the RadarView callbacks, which fill the
 * adapter, flash a header message, or switch the state layout to empty, no-keywords, network-error
 * or timeout views. Flags posted on the LiveDataBus for keyword changes and logout trigger a
 * refresh when the page is next resumed or shown.
 */
package com.dranemex.escort.mvp.fragment.radar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.bean.ScrollToTopBean;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.radar.AddKeywordsActivity;
import com.dranemex.escort.mvp.activity.radar.KeyWordListActivity;
import com.dranemex.escort.net.beans.responsebeans.QueryProvinceAndCityBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.footer.ClassicsFooter;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.GPSUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.utils.SettingsActivityUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewVisibilityOrGone;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.PersonAlertDialog;
import com.dranemex.escort.views.PopWindowHint;
import com.dranemex.escort.views.popupwindow.SelectPricePopuWindow;
import com.dranemex.escort.views.popupwindow.SelectProvincePopupWindow;
import com.dranemex.escort.views.popupwindow.SelectTypePopupWindow;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

@Deprecated
public class RadarFragment extends BaseLazyFragment<RadarPresenter> implements RadarView, OnRefreshLoadMoreListener, View.OnClickListener {
    private LinearLayout mRelaBac;
    private TextView mTvTitle;
    private LinearLayout mSettings;
    private TextView mTvSelectProvinec;
    private ImageView mImageProvince;
    private TextView mTvSelectPrice;
    private ImageView mImagePrice;
    private TextView mTvSelectType;
    private ImageView mImageType;
    private LinearLayout mLinearSelectArea;
    private MyRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Last requested page. Refreshes and filter changes reset it to 1, onLoadMore raises it before
     * its request, and onError lowers it again when that request fails.
     */
    private int pageNo = 1;
    /** True while a load-more request is out; its failure gives the page back. */
    private boolean isLoadingMore;
    /**
     * Query sent with every refresh. onViewCreateLazy sets the defaults and the region, price and
     * type selectors overwrite single entries. Load-more passes pageNo as its own argument rather
     * than through the page entry.
     */
    private Map<String, Object> map = new HashMap<>();
    private ItemGgInfoAdapter mAdapter;
    private View lyGoLogin;
    private TextView tvLogin;
    /**
     * True until the list has been scrolled past about 0.8 of the screen height. Flipping it makes
     * sure scrollState is posted on the bus once per crossing and not on every scroll event.
     */
    private boolean scrollState = true;
    private List<String> keyWords = new ArrayList<>();
    private View Line;
    private PopWindowHint hintPopWindow;
    private TextView mHeader;
    /**
     * Whether the filter bar is currently shown. The scroll listener uses it to decide which
     * direction of movement counts toward a toggle.
     */
    private boolean isShow = true;
    //滚动超过一定距离补全title
    private int screenHeight;//获取屏幕高度  为滚动补文字做标志  
    private SkeletonScreen mSkeleton;
    TranslateAnimation mShowAction;
    TranslateAnimation mHiddenAction;
    private ClassicsFooter mFooter;
    /**
     * Publish time of the first row from the last successful refresh. Each load-more request
     * passes it along with the page number.
     */
    private String date = "";
    /**
     * Milliseconds the header message stays up before it is hidden. onRefreshData sets it per
     * outcome; when a refresh returns no rows, the previous value is kept.
     */
    private int showTime = 3000;
    /**
     * Set from the update_Keywords bus event and consumed in onResume.
     */
    private boolean isUpdateKeyWords = false;
    /**
     * Set from the login_out bus event and consumed in onHiddenChanged.
     */
    private boolean loginOut = false;
    private EmptyStatusView emptyStatusView;

    @Override
    protected RadarPresenter createPresenter() {
        return new RadarPresenter();
    }


    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_radar;
    }


    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        // Default filters: no region, a budget of 0 to unbounded, six notice types, 10 rows per
        // page, and a date range from DateUtils.getLastMonth(…, 1) up to today.
        map.put("diQuNames", "");
        map.put("budget", "0,inf");
        map.put("gongGaoTypes", "1,2,3,4,5,14");
        map.put("rows", 10);
        map.put("page", pageNo);
        map.put("startTime", DateUtils.getLastMonth("yyyy-MM-dd", 1));
        map.put("endTime", DateUtils.getCurrentTime("yyyy-MM-dd"));
        // Order matters: initView finds the views that the listener and status-view setup use, and
        // initRecyclerView creates mAdapter, which getNetList needs for the skeleton.
        initView();
        initListener();
        initData();
        initPopupWindow();
        initRecyclerView();
        initStatusView();
        initEmptyStatusView();
        // Only records the flag. The refresh happens in onResume, so an update made on another
        // screen reloads the list when the user comes back.
        LiveDataBus.get().with("update_Keywords", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null) {
                isUpdateKeyWords = aBoolean;
            }
        });
        LiveDataBus.get().with("login_out", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null) {
                loginOut = aBoolean;
            }
        });
    }


    private void initEmptyStatusView() {
        emptyStatusView.tvLeft.setOnClickListener(v -> {
            startActivity(new Intent(mContext,
                    ErrorRecoveryActivity.class));
        });
        emptyStatusView.tvRight.setOnClickListener(v -> UserLevelUtils.gotoService(mContext));
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Every state layout is laid over refreshLayout, so showing a state hides the list and
        // showContentView brings it back.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .spareView(R.layout.layout_no_keywords)
                .errorView(R.layout.layout_status_error)
                .build(this, R.id.refreshLayout);
        // The reload buttons on the network-error and timeout layouts both rerun the full
        // first-page load.
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            getNetList();
        });
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            getNetList();
        });
        // The no-keywords layout doubles as the guest view, so its button goes to keyword setup
        // only for logged-in users and otherwise to login.
        mStateLayoutManager.addListener(R.layout.layout_no_keywords, R.id.button_add_subscr, v -> {
            if (UserLevelUtils.isLogin())
                startActivity(new Intent(mContext, AddKeywordsActivity.class));
            else goLogin();
        });
        View.OnClickListener errorListener = v -> {
            startActivity(new Intent(mContext,
                    ErrorRecoveryActivity.class));
        };
        // Buttons inside the empty-result layout lead to customer service or the error recovery
        // screen.
        StatusViewBuilder statusViewBuilder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(mContext))
                .setOnClickListener(R.id.btn_error_recovery, errorListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(statusViewBuilder);
    }

    private void goLogin() {
        LoginRegisterGuideActivity.gotoActivity(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, for example on a tab switch, which
        // does not always trigger onResume.
        if (!hidden) {
            UserLogUtil.saveUserLog(UserLog.leida.getType());
            if (UserLevelUtils.isLogin()) {
                // After a logout event, a logged-in user gets a fresh list once, and the flag is
                // cleared so later switches do not reload.
                if (loginOut) {
                    loginOut = false;
                    if (mStateLayoutManager != null) mStateLayoutManager.showContentView();
                    if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the guest paging prompt that onLoadMore may have shown before the user logged in.
        if (UserLevelUtils.isLogin()) {
            lyGoLogin.setVisibility(View.GONE);

        }
        if (isUpdateKeyWords) {
            isUpdateKeyWords = false;
            if (mStateLayoutManager != null) mStateLayoutManager.showContentView();
            if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
        }
        // Guests always see the no-keywords view on resume, even if a list had been loaded
        // earlier.
        if (!UserLevelUtils.isLogin()) {
            if (mStateLayoutManager != null) mStateLayoutManager.showSpareView();
        }
        // Paired with onPageEnd in onPause so the analytics SDK can time visits to this page.
        MobclickAgent.onPageStart("商机雷达");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商机雷达");
    }

    @Override
    protected void lazyLoadData() {
        // First-load entry point: logged-in users with a network get the list, others get the
        // network-error or no-keywords view.
        if (lyGoLogin != null)
            lyGoLogin.setVisibility(View.GONE);
        if (UserLevelUtils.isLogin()) {
            if (NetWorkUtils.isNetworkConnected(mContext))
                getNetList();
            else {
                if (mStateLayoutManager != null) mStateLayoutManager.showNetErrorView();
            }
        } else {
            if (mStateLayoutManager != null) mStateLayoutManager.showSpareView();
        }

    }


    private void getNetList() {
        // The failure branches of onRefreshData and onLoadMoreData set the list to GONE, so it is
        // made visible again before each reload.
        mRefreshLayout.setVisibility(View.VISIBLE);
        pageNo = 1;
        if (UserLevelUtils.isLogin()) {
            if (mStateLayoutManager != null)
                mStateLayoutManager.showContentView();
            // The skeleton is bound once over mAdapter with seven placeholder rows; later calls
            // only show it again. onRefreshData and onError hide it.
            if (mSkeleton == null)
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
            else mSkeleton.show();

            // The presenter receives the shared map plus the refresh layout and the error panel.
            // The outcome comes back through onRefreshData or onError.
            if (NetWorkUtils.isNetworkConnected(mContext))
                mPresenter.initSearchRefresh(map, mActivitySelf, mRefreshLayout, emptyStatusView);
            else {
                if (mStateLayoutManager != null) mStateLayoutManager.showNetErrorView();
            }
        } else {
            if (mStateLayoutManager != null) mStateLayoutManager.showSpareView();
        }
    }

    private void initListener() {
        mSettings.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    private void initView() {
        // Stored for the scroll listener, which compares the distance scrolled with 0.8 of this
        // height.
        screenHeight = ScreenUtil.getScreenHeight(mContext);
        Line = findViewById(R.id.view_line);
        mRelaBac = (LinearLayout) findViewById(R.id.rela_bac);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSettings = (LinearLayout) findViewById(R.id.settings);
        mTvSelectProvinec = (TextView) findViewById(R.id.tv_select_provinec);
        mImageProvince = (ImageView) findViewById(R.id.image_province);
        mTvSelectPrice = (TextView) findViewById(R.id.tv_select_price);
        mImagePrice = (ImageView) findViewById(R.id.image_price);
        mTvSelectType = (TextView) findViewById(R.id.tv_select_type);
        mImageType = (ImageView) findViewById(R.id.image_select_type);
        mRefreshLayout = (MyRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLinearSelectArea = (LinearLayout) findViewById(R.id.select_provinec);
        lyGoLogin = findViewById(R.id.ly_go_login);
        // These three views are looked up on mRootView directly instead of through findViewById.
        tvLogin = (TextView) mRootView.findViewById(R.id.tv_login);
        mHeader = (TextView) mRootView.findViewById(R.id.tv_header);
        emptyStatusView = (EmptyStatusView) mRootView.findViewById(R.id.EmptyStatusView);


        // The title bar starts invisible but keeps its space in the layout.
        mRelaBac.setVisibility(View.INVISIBLE);
        lyGoLogin.setVisibility(View.GONE);
        hintPopWindow = new PopWindowHint(mContext);
        findViewById(R.id.fl_province).setOnClickListener(this);
        findViewById(R.id.fl_price).setOnClickListener(this);
        findViewById(R.id.fl_type).setOnClickListener(this);
        mTvTitle.setText("商机雷达");
        mTvSelectProvinec.setText("全国");
        mTvSelectPrice.setText("全部金额");

    }

    private void initData() {
        // The location prompt appears each time the view is created with GPS off. The notification
        // prompt only appears until onRefreshData sets the first-enter flag to "true" after the
        // first non-empty result.
        if (!GPSUtils.getInstance(mContext).isOPenGPS(mContext)) {

            final PersonAlertDialog dialog = new PersonAlertDialog().builder(mContext)
                    .setIcon(R.mipmap.dialog_location)
                    .setTitle("招采宝想获取您的位置")
                    .setSubtitle("开启定位有助于推送更加精准")
                    .show();
            dialog.setOnDatermineListener(v -> SettingsActivityUtil.goToGPS(mContext));
        }
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            if (!UserUtils.getIsFirstEnter().equals("true")) {
                final PersonAlertDialog dialog2 = new PersonAlertDialog().builder(mContext)
                        .setIcon(R.mipmap.dialog_location)
                        .setTitle("招采宝想获取您的通知权限")
                        .setSubtitle("开启通知权限可以收到推送消息")
                        .show();
                dialog2.setOnDatermineListener(v -> SettingsActivityUtil.goToNotification(mContext));
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no rows; onRefreshData and onLoadMoreData add them.
        mAdapter = new ItemGgInfoAdapter(mContext, null, 2);
        mAdapter.openLoadAnimation(2);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        // Passes this fragment to the presenter along with the refresh layout; onRefresh and
        // onLoadMore below handle the gestures.
        mPresenter.initRefresh(mRefreshLayout, this);
        // Type and price options come back in onTypeDataBack and onPriceDataBack, which build
        // those popups. Until then the fields are null and onClick ignores taps on those filters.
        mPresenter.initTypeData();
        mPresenter.initPriceData();

        ViewVisibilityOrGone viewVisibilityOrGone = new ViewVisibilityOrGone(mLinearSelectArea);
        // Single-element arrays let the anonymous listener change these counters.
        final int[] distance = {0};//移动的距离
        final int[] totalDistance = {0};
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Time of the last show or hide of the filter bar. Toggles less than 1300 ms apart are
            // skipped so the animation is not restarted mid-way.
            private long lastTime = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDistance[0] += dy;
                // The threshold is checked before the current dy is added. For example, with the
                // bar shown and dy = +60 each event, distance goes 60, 120, 180, and the fourth
                // event sees 180 > 150 and hides the bar. A skipped toggle leaves distance growing
                // rather than resetting it.
                if (dy < 0 && distance[0] < -150) {// 上滚动超过一段距离就显示
                    if (!isShow && System.currentTimeMillis() - lastTime > 1300) {
                        lastTime = System.currentTimeMillis();
                        viewVisibilityOrGone.setCurrentMove(false);
                        isShow = true;
                        distance[0] = 0;

                    }

                }
                if (dy > 0 && distance[0] > 150) {// 下滚动超过一段距离就隐藏
                    if (isShow && System.currentTimeMillis() - lastTime > 1300) {
                        lastTime = System.currentTimeMillis();
                        viewVisibilityOrGone.setCurrentMove(true);
                        isShow = false;
                        distance[0] = 0;

                    }


                }
                // Only movement that would change the bar's state is counted: downward scrolls
                // while shown and upward scrolls while hidden.
                if (dy > 0 && isShow || (dy < 0 && !isShow)) {
                    distance[0] += dy;
                }

                //判断第一个可见条目,以此来判断当前已经滑出的距离是否超过屏幕高度0.8
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int pfirst = layoutManager.findFirstVisibleItemPosition();

                View v = layoutManager.findViewByPosition(pfirst);
                if (v == null) {
                    return;
                }
                int height2 = v.getHeight();
                int top = v.getTop();
                // Estimates the scrolled distance from the first visible row, assuming all rows
                // share its height. For example, position 5 at height 200 with top −50 gives 1000
                // − (−50) = 1050, which is compared with 0.8 × screenHeight.
                int totalHeight = pfirst * height2;

                // Posts true once when the estimate first passes the threshold and false once when
                // it drops back, with scrollState remembering which of the two was sent last.
                if ((totalHeight - top) > (0.8 * screenHeight)) {
                    if (scrollState) {
                        LiveDataBus.get().with("scrollState").postValue(true);
                        scrollState = false;
                    }
                } else {
                    if (!scrollState) {
                        LiveDataBus.get().with("scrollState").postValue(false);
                        scrollState = true;
                    }
                }
            }
        });
        // Scrolls back to the top only for requests aimed at position 1; other positions are
        // ignored.
        LiveDataBus.get().with("scroll_to_top", ScrollToTopBean.class).observe(this, bean -> {
            if (bean != null) {
                if (bean.isScrollToTop() && bean.getPosition() == 1)
                    mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    SelectProvincePopupWindow selectProvincePopupWindow;
    SelectPricePopuWindow selectPricePopuWindow;
    SelectTypePopupWindow selectTypePopupWindow;

    private void initPopupWindow() {
        try {

            // Reads the bundled region JSON in one pass, using available() as the full length of
            // the asset, then parses it with Gson into the bean that feeds the region popup.
            InputStream inputStream = getActivity().getResources()
                    .getAssets().open("LocalProvinceAndCity.json");
            int length = inputStream.available();

            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            String resultString = new String(buffer, "utf-8");

            Gson gson = new Gson();
            final LocalProvinceAndCityBean localBean = gson.fromJson(resultString, LocalProvinceAndCityBean.class);
            selectProvincePopupWindow = new SelectProvincePopupWindow(mContext,
                    localBean, mTvSelectProvinec, mImageProvince, mLinearSelectArea,
                    DensityUtil.dp2px(300));
            // The selected region code is written into diQuNames and the list is reloaded from
            // page one.
            selectProvincePopupWindow.setListener((diquName, diqucode) -> {
                map.put("diQuNames", diqucode);
                getNetList();
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(500);
    }

    ViewVisibilityOrGone mHeaderAnimater = null;

    /**
     * The first call only creates the animator around the header. Later calls pass the flag
     * through, using the same convention as the scroll listener: true when hiding, false when
     * showing.
     */
    private void animScaleSmall(boolean scale) {
        mHeader.setVisibility(View.VISIBLE);
        // 对Header初始化动画类
        if (mHeaderAnimater == null) {
            mHeaderAnimater = new ViewVisibilityOrGone(mHeader);
        } else {
            mHeaderAnimater.setCurrentMove(scale);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_province:
                if (UserLevelUtils.isLogin()) {
                    // A popup opens only while this fragment is not hidden, so taps that reach a
                    // hidden tab do not open one.
                    if (selectProvincePopupWindow != null && !isHidden())
                        selectProvincePopupWindow.show();
                } else goLogin();

                break;
            case R.id.fl_price:
                if (UserLevelUtils.isLogin()) {
                    if (selectPricePopuWindow != null && !isHidden())
                        selectPricePopuWindow.show();
                } else goLogin();
                break;
            case R.id.fl_type:
                if (UserLevelUtils.isLogin()) {
                    if (selectTypePopupWindow != null && !isHidden())
                        selectTypePopupWindow.show();
                } else goLogin();
                break;
            case R.id.tv_login:
                goLogin();
                break;

            case R.id.settings:
                if (UserLevelUtils.isLogin())
                    KeyWordListActivity.Companion.open(mContext);
                else goLogin();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The guest prompt is hidden first and shown again only in the branch that blocks guests.
        lyGoLogin.setVisibility(View.GONE);
        if (!UserLevelUtils.isLogin()) {
            // Guests can page once: the first load-more raises pageNo to 2, and the next attempt
            // shows the login prompt and stops.
            if (pageNo == 2) {
                lyGoLogin.setVisibility(View.VISIBLE);
                mRefreshLayout.finishLoadMore();
                return;
            }
        }
        // When UserLevelUtils.showTowPage returns true for the current page, load-more ends
        // without a request.
        if (UserLevelUtils.showTowPage(pageNo, getFragmentManager(), getActivity())) {
            mRefreshLayout.finishLoadMore();
            return;
        }
        // A delay of 0 defers the request to a later message on the layout's looper rather than
        // running it inside the callback.
        mRefreshLayout.getLayout().postDelayed(() -> {
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                // pageNo is raised before the request so the presenter gets the next page.
                // isLoadingMore lets onError undo the increase if the request fails.
                pageNo++;
                isLoadingMore = true;
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showContentView();

                mPresenter.initSearchLoadMore(map, mActivitySelf, pageNo, mRefreshLayout, date, emptyStatusView);
            } else {
                mRefreshLayout.finishLoadMore();
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showNetErrorView();
            }
        }, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state left by an earlier empty page, so load-more works again
        // after a refresh.
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.getLayout().postDelayed(() -> {
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showContentView();
                mPresenter.initSearchRefresh(map, mActivitySelf, mRefreshLayout, emptyStatusView);
            } else {
                mRefreshLayout.finishRefresh();
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showNetErrorView();
            }
        }, 0);
    }

    @Override
    public void onQueryProvinceData(QueryProvinceAndCityBean bean) {
        // Status 1 passes the data on to the presenter; any other status shows the server message
        // as a toast.
        if (bean.getStatus() == 1) {
            mPresenter.getLocaProvinceAndCityBean(bean);
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }

    }

    @Override
    public void onRefreshData(final SearchListBean beans) {
        if (mSkeleton != null) mSkeleton.hide();
        if (beans.getStatus() == 1) {
            // A successful refresh always leaves the list on page one.
            pageNo = 1;
            // A null data block is treated like having no keywords and shows the no-keywords view.
            if (beans.getData() == null) {
                if (mStateLayoutManager != null) mStateLayoutManager.showSpareView();
                return;
            }

            mAdapter.getData().clear();
            if (beans.getData() != null) {
                keyWords = beans.getData().getKeywords();
                if (keyWords != null) {
                    int key = keyWords.size();
                }
            }
            if (beans.getData() != null && beans.getData().getRows() != null && beans.getData().getRows().size() > 0) {
                mAdapter.addData(beans.getData().getRows());
                // The first row's publish time is kept and sent with later load-more requests.
                date = beans.getData().getRows().get(0).getFabuTime();
                // Fewer rows than the page size of 10 triggers a one-time hint about keywords. It
                // appears 1 s later under the divider and closes itself after 3 s; the stored flag
                // prevents it from appearing again.
                if (beans.getData().getRows().size() < 10) {
                    if (!UserUtils.getUserKeywordToast()) {
                        UserUtils.setUserKeywordToast(true);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            hintPopWindow.showAsDropDown(Line, 0, 0);
                            Handler han = new Handler();
                            han.postDelayed(() -> hintPopWindow.dismiss(), 3000);

                        }, 1000);
                    }
                }
                // The first non-empty result shows an intro line for 1 s and records the first
                // visit. Later refreshes show the pushed count for 3 s, or a no-updates line for 1
                // s.
                if (!UserUtils.getIsFirstEnter().equals("true")) {
                    mHeader.setText("以下内容根据您订阅的关键词智能推荐");
                    showTime = 1000;
                    UserUtils.setIsFirstEnetr("true");
                } else {
                    if (beans.getData() != null && (beans.getData().getPushNum() > 0)) {
                        mHeader.setText("已为您更新了" + beans.getData().getPushNum() + "条项目信息");
                        showTime = 3000;
                    } else {
                        mHeader.setText("暂无更新");
                        showTime = 1000;
                    }
                }


            } else {//空白页
                if (mStateLayoutManager != null) {
                    if (pageNo == 1)
                        mStateLayoutManager.showEmptyView();
                }
            }
            // The header is shown tinted at 36 dp and, after showTime, reset to the page
            // background, cleared and hidden.
            animScaleSmall(false);
            mHeader.setBackgroundColor(Color.parseColor("#10224ae3"));
            mHeader.getLayoutParams().height = DensityUtil.dp2px(36);
            Handler handler2 = new Handler();
            handler2.postDelayed(() -> {
                // The delayed task may run after the fragment has left its activity, so it checks
                // again before touching views or resources.
                if (getActivity() != null && mHeader != null && mAdapter != null) {
                    mHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.activity_bg));
                    mHeader.setText("");
                    animScaleSmall(true);
                }
            }, showTime);

        } else {
            // On a failed status, the content state is restored but the list is hidden and the
            // error panel shows the server message.
            mStateLayoutManager.showContentView();
            mRefreshLayout.setVisibility(View.GONE);
            emptyStatusView.setVisibility(View.VISIBLE);
            emptyStatusView.tvTips.setText(beans.getMessage());
            ToastUtils.getInstanc().showToast(beans.getMessage());
        }

    }

    @Override
    public void onLoadMoreData(SearchListBean beans) {
        // Cleared first so that onError does not lower pageNo for a request that has already
        // completed.
        isLoadingMore = false;
        if (beans.getStatus() == 1) {
            if (beans.getData() != null) {
                // An empty page marks the end of the list. A null data block leaves the footer
                // unchanged.
                if (!Lists.isEmpty(beans.getData().getRows())) {
                    mAdapter.addData(beans.getData().getRows());
                } else {
                    mRefreshLayout.setNoMoreData(true);
                }
            }
        } else {
            // On a failed status the list is replaced by the error panel and paging is stopped.
            mStateLayoutManager.showContentView();
            mRefreshLayout.setVisibility(View.GONE);
            emptyStatusView.setVisibility(View.VISIBLE);
            emptyStatusView.tvTips.setText(beans.getMessage());
            ToastUtils.getInstanc().showToast(beans.getMessage());
            mRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onLocalBeanBack(LocalProvinceAndCityBean localBean) {
        Gson gson = new Gson();
    }

    @Override
    public void onTypeDataBack(List<RadarTypeBean> typeData) {
        selectTypePopupWindow = new SelectTypePopupWindow(mContext, typeData, mTvSelectType, mImageType, mLinearSelectArea);
        selectTypePopupWindow.setOnSelectTypeListener(s -> {
            // A new type selection resets to page one and reloads with the chosen types.
            map.put("gongGaoTypes", s);
            pageNo = 1;
            map.put("page", pageNo);
            getNetList();
        });
    }

    @Override
    public void onPriceDataBack(List<RadarPriceBean> priceData) {
        selectPricePopuWindow = new SelectPricePopuWindow(getActivity(), mTvSelectPrice, mImagePrice, mLinearSelectArea, priceData);
        selectPricePopuWindow.setOnSelectPriceListener(s -> {
            // A new budget selection resets to page one and reloads with the chosen budget range.
            pageNo = 1;
            map.put("page", pageNo);
            map.put("budget", s);
            getNetList();
        });

    }

    @Override
    public void onError(Throwable e) {
        // Hides the skeleton for every error, since refresh and load-more failures both end here.
        if (mSkeleton != null) mSkeleton.hide();
        if (e != null) {
            // Only timeouts and socket errors change the UI: on page one the timeout view replaces
            // the list, on later pages a toast keeps the loaded rows. Other errors only hide the
            // skeleton and roll back the page.
            if ((e instanceof SocketTimeoutException) || e instanceof SocketException || e instanceof TimeoutException) {
                if (pageNo == 1) {
                    if (mStateLayoutManager != null)
                        mStateLayoutManager.showTimeOutView();
                } else {
                    ToastUtils.getInstanc().showToast("加载超时，请重试");
                }
            }
        }
        // pageNo is checked above before it is rolled back. For example, a failed request for page
        // 2 shows the toast, then sets pageNo back to 1 so the next load-more asks for page 2
        // again.
        if (isLoadingMore && pageNo > 1) pageNo--;
        isLoadingMore = false;
    }

}
