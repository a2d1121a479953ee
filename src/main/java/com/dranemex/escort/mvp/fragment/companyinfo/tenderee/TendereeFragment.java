/*
 * Builds a company's tenderer portrait: a headline summary with rankings, a tendering-habit pie
 * chart with an average rate, a region-coverage map in a WebView, a month/year history curve with
 * recent projects, a supplier list and the two newest dynamic items. Users who fail the level
 * check get a blurred snapshot of the page instead of data. Everyone else triggers six presenter
 * requests from getNetData, each built from its own reused parameter map and answered through the
 * BidderView callbacks, which each fill one section. The host must call setCompanyKey and
 * setCompanyName before loading, because the requests read those fields. Region dialogs, date
 * pickers and period tags rewrite the parameters and re-request the section they filter, except
 * the history-curve region, which only changes its label.
 */
package com.dranemex.escort.mvp.fragment.companyinfo.tenderee;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.CpnDelSupplierAdapter;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.bean.CurveBean;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.mvp.activity.company.CompanyExampleActivity;
import com.dranemex.escort.mvp.activity.company.biddingdetail.BiddingDetailActivity;
import com.dranemex.escort.mvp.activity.company.provider.ProviderListActivity;
import com.dranemex.escort.mvp.activity.company.providerbiddingdetail.ProviderBiddingActivity;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.fragment.companyinfo.bidder.BidderPresenter;
import com.dranemex.escort.mvp.fragment.companyinfo.bidder.BidderView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailCityCover;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailHabit;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailLineChart;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSituation;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.DatePicker.CustomDatePicker;
import com.dranemex.escort.views.MyCartView;
import com.dranemex.escort.views.NetDialog;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 招标人画像
 */
public class TendereeFragment extends BaseLazyFragment<BidderPresenter> implements BidderView,
        OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener {

    /**
     * Slice labels in the order lt500, lt1000, lt5000, ge5000, unknown; setPieChartData appends
     * each count to its label, and the color list in that method follows the same order, so the
     * fifth color is used only when an unknown slice is added.
     */
    private final String[] pieChartXAxisLable = {"小于500万，", "500万-1000万，", "1000万-5000万，", "大于5000万，", "未知金额，"};

    //饼图
    private PieChart mPieChart;

    /**
     * Money and count values with their unit and ranking suffixes; onGetCpnSituation hides each
     * suffix whenever its value is shown as "-".
     */
    private TextView mTvZbMoney, mTvZbMoneyRanking, mTvZbMoneyRankingSuffix, mTvZbNum,
            mTvZbNumRanking,
            mTvZbNumRankingSuffix, tv_zb_money_suffix, tv_zb_num_suffix;
    /**
     * Each region TextView keeps the display name as its text and the region code as its tag;
     * requests send the tag, not the text, as "diqu". mTvAddress03's tag is never changed after
     * onViewCreateLazy sets it.
     */
    private TextView mTvAddress01;//近3年招标人信息 数据总览 地区
    private TextView mTvAddress02;//近3年招标人信息 关注地区
    private TextView mTvAddress03;//历史项目信息 曲线图 地区
    private TextView mTvAddress04;//服务商 地区
    private TextView mTvDate2Start;//招标习惯 开始时间
    private TextView mTvDate2End;//结束时间
    private TextView mTvDate3Start;//供应商 开始时间
    private TextView mTvDate3End;//服务商 结束时间
    private TextView tvDate01, tvDate02, tvDate03, tvDate04;//近3年招标人信息：时间段tag(1：一年内 2：两年内 3：三年内 4：三年以上)
    private TextView mTvAverageRate, tvUnknownMoney, tvUnknownNum;
    private TextView mBtnMonth, mBtnYear, mTvSelectItem, mTvSelectItemNum, mTvDetailMore;
    private RecyclerView mRlBidder, mRlProviderDetail;   //招标人>历史项目信息>项目详情列表
    private TextView mTvProviderDetail, mTvProviderMore; //服务商 标题，更多服务商
    private MyCartView myCartView;
    private View clHistoryEmpty, clCurveView, clCurveViewEmpty;
    private TextView tvSelectYear;
    /**
     * Period sent with the summary request, 1 to 4; the default 2 corresponds to tvDate02, which
     * sits at index 1 of textViewList.
     */
    private int period = 2;
    /**
     * Holds the four period tags in the order tvDate01 to tvDate04, so changeState finds the
     * selected tag at index period - 1.
     */
    private List<TextView> textViewList = new ArrayList<>();
    //供应商
    private CpnDelSupplierAdapter supplierAdapter;
    /**
     * Handed to supplierAdapter at construction and cleared and refilled by onGetCpnSupplier on
     * every supplier response.
     */
    private List<CpnDetailSupplier.RowsBean> beanList = new ArrayList<>();
    //公共字段
    //是否为乙方/代理机构：0.乙方，1.招标人【默认：招标人】
    private int organizationType = 1;
    /**
     * Stays 0 until setCompanyKey is called; the summary, coverage, history and dynamic requests
     * all send it.
     */
    private long companyKey;
    private String companyName;//纯企业名称
    private NestedScrollView scrollView;
    private ImageView ivQuestion;
    private View clUnknown;
    //近三年招标人信息-参数
    private Map<String, Object> situationMap = new HashMap<>();
    //近三年招标人信息-招标习惯参数
    private Map<String, Object> habitMap = new HashMap<>();
    //近三年招标人信息-服务商参数
    private Map<String, Object> supplierMap = new HashMap<>();
    //近三年招标人信息-业务覆盖参数
    private Map<String, Object> cityCoverMap = new HashMap<>();
    //近三年招标人信息-历史项目信息-参数组
    private Map<String, Object> historyLineChartMap = new HashMap<>();
    //最新动态
    private Map<String, Object> dynamicMap = new HashMap<>();
    /**
     * Two fixed lines for the newest dynamic items; onGetCompanyDynamic fills one or both.
     */
    private TextView mTvDynamic01, mTvDynamic02;
    private TextView mTvDynamicTime01, mTvDynamicTime02;
    private ConstraintLayout mClDynamic;
    /**
     * Curve points from the last history response; the month and year buttons switch the chart
     * between these two lists without sending a new request.
     */
    private List<CurveBean> monthDataList = new ArrayList<>();
    private List<CurveBean> yearDataList = new ArrayList<>();
    private HashMap<String, CpnDetailCityCover.RowsBean> cityCoverDataMap = new HashMap<>();
    private TextView mTvManifestation01, mTvManifestation02;//业务分布覆盖等地区
    private WebView mapContainer;
    private AddressBottomDialog addressDialog;
    //当前点击地区
    private int currentAddress;
    private CustomDatePicker customDatePicker;
    /**
     * Current time as "yyyy-MM-dd HH:mm", captured when the picker is first built and reused on
     * every later show.
     */
    private String currentData;//记录当前日期
    /**
     * Target of the next picker result; showData writes to it, and compareTime may overwrite it
     * when the choice is rejected.
     */
    private TextView currentDataTextView;//记录当前选择时间的里程碑
    /**
     * systemMonth is Calendar's zero-based month; currentMonth is systemMonth + 1, used for
     * display and for resets.
     */
    private int systemYear, systemMonth, systemDay, currentMonth;
    private boolean isSituationFinish;//是否走完近3年招标人信息-顶部数据
    private boolean isHabitFinish;//是否走完近3年招标人信息-招标习惯
    private NetDialog netDialog;
    /**
     * Stays true until the first summary response with status 1. Until then, requests rely on the
     * state layout's loading view and do not show netDialog.
     */
    private boolean isFirstLoad = true;
    /**
     * Receives the delayed message posted in onViewCreateLazy and runs initChartView a second time
     * one second after view creation; the message content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initChartView();
        }
    };
    private View layoutContent, flBlur;
    private ImageView imageBlur;
    /**
     * Snapshot of the fragment view used for the blurred overlay; once it is captured, later calls
     * only show the overlay again.
     */
    private Bitmap bitmap;
    private View bntVip;
    private View btnExample;

    public TendereeFragment() {
    }

    @Override
    protected BidderPresenter createPresenter() {
        return new BidderPresenter();

    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_tenderee;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        // Reads the device date once per view creation; the date fields and the range checks in
        // compareTime all use these values.
        Calendar ca = Calendar.getInstance();
        this.systemYear = ca.get(Calendar.YEAR);
        this.systemMonth = ca.get(Calendar.MONTH);
        this.systemDay = ca.get(Calendar.DATE);
        String currentMonthText;
        // Calendar.MONTH is zero-based, hence the + 1. Months below 10 get a leading zero so the
        // fields read as "yyyy-MM"; for example, March gives MONTH 2, currentMonth 3 and the
        // suffix "-03".
        currentMonth = systemMonth + 1;
        if (currentMonth < 10) {
            currentMonthText = "-0" + currentMonth;
        } else {
            currentMonthText = "-" + currentMonth;
        }
        // Created before initStatusView runs, because that method hands netDialog to the
        // presenter.
        netDialog = new NetDialog(mContext);
        // Must run first, since every init call below and the date texts rely on the views it
        // looks up.
        initView(mRootView);
        initPieChart();
        initChartView();
        initWebView();
        initListener();
        initRecyclerView();
        initStatusView();
        // Sent after initChartView has already run once, so the chart listener and text size are
        // applied a second time a second later.
        handler.sendEmptyMessageDelayed(0, 1000);
        // The habit range defaults to the twelve months ending this month, from last year's month
        // to this year's. The supplier range starts at the fixed year 2010 in the same month.
        mTvDate2Start.setText((systemYear - 1) + currentMonthText);
        mTvDate2End.setText(systemYear + currentMonthText);
        mTvDate3Start.setText("2010" + currentMonthText);
        mTvDate3End.setText(systemYear + currentMonthText);
        // Tags start as "", the same value that onAddressSelected stores when the escaped
        // nationwide constant is chosen, so the first requests match that choice.
        mTvAddress01.setTag("");
        mTvAddress02.setTag("");
        mTvAddress03.setTag("");
        mTvAddress04.setTag("");
    }

    private void initWebView() {
        // JavaScript is enabled because onGetCpnCityCover pushes its rows into the page through a
        // javascript: URL; the no-cache mode and disabled DOM and app caches keep no page state
        // between loads.
        WebSettings webSettings = mapContainer.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mapContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps any navigation from the map page
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }
        });
        // Loads the bundled map page from the app's assets; the coverage callback later feeds it
        // region rows.
        mapContainer.loadUrl("file:///android_asset/www/map.html");
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The state layout wraps the R.id.ScrollView content. The loading view appears when
        // getNetData starts, and the time-out and network-error screens each get a reload button
        // wired back to getNetData.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .loadingView(R.layout.layout_status_loading_for_portrayal)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.ScrollView);
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());
        // Sets the text shown on the loading view.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setText(R.id.tv_loading_text, "企业招标大数据画像")
                .build();
        mStateLayoutManager.getStatusView().setloadingViewConfig(builder);
        View.OnClickListener onClickListener = v -> startActivity(new Intent(mContext, ErrorRecoveryActivity.class));
        // The empty view offers two exits: the customer-service page or ErrorRecoveryActivity.
        StatusViewBuilder emptyBuilder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(mContext))
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(emptyBuilder);
        // Must follow the build above, because mStateLayoutManager is replaced there; the
        // presenter receives the new manager and the dialog.
        mPresenter.setStateLayoutManager(mStateLayoutManager);
        mPresenter.setNetDialog(netDialog);
    }

    private void initImageBlur() {
        View contentView = getView();
        // getView() is null when no view exists yet or it has been destroyed, so there is nothing
        // to capture.
        if (contentView == null) {
            return;
        }
        // A snapshot already exists from an earlier call, so only the overlay is made visible
        // again.
        if (bitmap != null) {
            flBlur.setVisibility(View.VISIBLE);
        } else {
            // Posting with zero delay moves the capture to a later pass of the main loop, after
            // the current call returns and the view can be measured and drawn.
            flBlur.postDelayed(() -> {
                // The drawing cache is enabled only for the capture and switched off again right
                // after the bitmap is taken.
                contentView.setDrawingCacheEnabled(true);
                contentView.buildDrawingCache();
                bitmap = Bitmap.createBitmap(contentView.getDrawingCache(), 0, 0, contentView.getWidth(), contentView.getHeight());
                contentView.setDrawingCacheEnabled(false);
                imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));
                flBlur.setVisibility(View.VISIBLE);
                // The real content is hidden, so the user sees only the blurred picture of it.
                layoutContent.setVisibility(View.GONE);
            }, 0);
        }
    }

    private boolean isNeedReload;

    @Override
    protected boolean isNeedReload() {
        // Each call records a user-log entry for this page before returning the flag, so every
        // reload check also counts as a visit.
        UserLogUtil.saveUserLog(UserLog.zhaobiao_hua.getType());
        return isNeedReload;
    }

    @Override
    protected void lazyLoadData() {
        // Data for the whole page is fetched through getNetData, which the retry buttons also
        // call.
        getNetData();
    }

    private void getNetData() {
        // Users failing the level check get the blurred snapshot and no requests are sent.
        if (UserLevelUtils.notV2()) {
            initImageBlur();
            return;
        }
        // Undoes a blur left by an earlier call, for example after the user returns from the VIP
        // flow at a higher level.
        flBlur.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);

        if (mStateLayoutManager != null) {
            mStateLayoutManager.showLoadingView();
        }
        // The six requests are sent back to back and nothing here orders their callbacks.
        // onGetCpnHistoryLineChart switches to the content view, and onGetCpnSituation may switch
        // to the empty view.
        getSituation();
        getHabit();
        getCityCover();
        getCpnHistoryLineChart();
        getSupplie();
        getCompanyDynamic();
        // Cleared once the requests are out; the VIP button sets it again.
        isNeedReload = false;
    }

    private void initView(View view) {
        mTvAddress01 = (TextView) view.findViewById(R.id.tv_address_01);
        mTvZbMoney = (TextView) view.findViewById(R.id.tv_zb_money);
        mTvZbMoneyRanking = (TextView) view.findViewById(R.id.tv_zb_money_ranking);
        mTvZbMoneyRankingSuffix = (TextView) view.findViewById(R.id.tv_zb_money_ranking_suffix);

        mTvZbNum = (TextView) view.findViewById(R.id.tv_zb_num);
        mTvZbNumRanking = (TextView) view.findViewById(R.id.tv_zb_num_ranking);
        mTvZbNumRankingSuffix = (TextView) view.findViewById(R.id.tv_zb_num_ranking_suffix);

        tv_zb_money_suffix = (TextView) view.findViewById(R.id.tv_zb_money_suffix);
        tv_zb_num_suffix = (TextView) view.findViewById(R.id.tv_zb_num_suffix);

        tvDate01 = (TextView) view.findViewById(R.id.tv_date_01);
        tvDate02 = (TextView) view.findViewById(R.id.tv_date_02);
        tvDate03 = (TextView) view.findViewById(R.id.tv_date_03);
        tvDate04 = (TextView) view.findViewById(R.id.tv_date_04);
        // The order of adds fixes the index-to-period mapping that changeState relies on.
        textViewList.add(tvDate01);
        textViewList.add(tvDate02);
        textViewList.add(tvDate03);
        textViewList.add(tvDate04);
        mTvAddress02 = (TextView) view.findViewById(R.id.tv_address_02);
        mTvDate2Start = (TextView) view.findViewById(R.id.tv_data2_start);
        mTvDate2End = (TextView) view.findViewById(R.id.tv_data2_end);
        mTvAverageRate = (TextView) view.findViewById(R.id.tv_average_rate);
        mPieChart = (PieChart) view.findViewById(R.id.PieChart);

        mTvAddress03 = (TextView) view.findViewById(R.id.tv_address_03);
        mBtnMonth = (TextView) view.findViewById(R.id.btn_month);
        mBtnYear = (TextView) view.findViewById(R.id.btn_year);
        mTvSelectItem = (TextView) view.findViewById(R.id.tv_select_item);
        mTvSelectItemNum = (TextView) view.findViewById(R.id.tv_select_item_num);
        mTvDetailMore = (TextView) view.findViewById(R.id.tv_detail_more);
        mRlBidder = (RecyclerView) view.findViewById(R.id.rl_bidder);
        myCartView = view.findViewById(R.id.MyCartView);
        clHistoryEmpty = view.findViewById(R.id.cl_history_empty);
        tvSelectYear = (TextView) view.findViewById(R.id.tv_select_year);
        clCurveView = view.findViewById(R.id.cl_curve_view);
        clCurveViewEmpty = view.findViewById(R.id.cl_curve_view_empty);

        mTvDynamic01 = (TextView) view.findViewById(R.id.tv_dynamic01);
        mTvDynamic02 = (TextView) view.findViewById(R.id.tv_dynamic02);

        mTvDynamicTime01 = (TextView) view.findViewById(R.id.tv_dynamic_time01);
        mTvDynamicTime02 = (TextView) view.findViewById(R.id.tv_dynamic_time02);

        mClDynamic = (ConstraintLayout) view.findViewById(R.id.cl_dynamic);
        mTvManifestation01 = (TextView) view.findViewById(R.id.tv_manifestation01);
        mTvManifestation02 = (TextView) view.findViewById(R.id.tv_manifestation02);

        mapContainer = (WebView) view.findViewById(R.id.MapContainer);
        ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        clUnknown = view.findViewById(R.id.cl_unknown);
        tvUnknownMoney = (TextView) view.findViewById(R.id.tv_unknown_money);
        tvUnknownNum = (TextView) view.findViewById(R.id.tv_unknown_num);

        mTvAddress04 = (TextView) view.findViewById(R.id.tv_address_04);
        mTvDate3Start = (TextView) view.findViewById(R.id.tv_date3_start);
        mTvDate3End = (TextView) view.findViewById(R.id.tv_date3_end);
        mTvProviderDetail = (TextView) view.findViewById(R.id.tv_provider_detail_title);
        mRlProviderDetail = (RecyclerView) view.findViewById(R.id.rl_provider_detail);
        mTvProviderMore = (TextView) view.findViewById(R.id.tv_provider_more);
        scrollView = view.findViewById(R.id.NestedScrollView);
        // layoutContent and flBlur are toggled against each other by getNetData and initImageBlur.
        layoutContent = view.findViewById(R.id.ScrollView);
        imageBlur = view.findViewById(R.id.image_blur);
        flBlur = findViewById(R.id.fl_blur);
        bntVip = findViewById(R.id.btn_vip);
        btnExample = findViewById(R.id.ly_example);
    }

    private void initRecyclerView() {
        //近3年供应商
        supplierAdapter = new CpnDelSupplierAdapter(getActivity(), R.layout.item_cpn_detail_supplier, beanList);
        // Type 2 is set here and also passed to ProviderListActivity below.
        supplierAdapter.setType(2);
        mRlProviderDetail.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        mRlProviderDetail.setAdapter(supplierAdapter);
        mRlProviderDetail.setNestedScrollingEnabled(false);//解决滑动卡顿
        supplierAdapter.setEmptyView(ViewUtil.getEmptyViewByText(getActivity(), "暂无供应商关系数据\n请修改查询条件后重试", R.mipmap.icon_empty_gong));

        // Opens the bidding records between this tenderer and the clicked winner, using the
        // supplier section's current date range and region tag so the detail matches the list's
        // filters. The size check skips clicks while the list is empty.
        supplierAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (supplierAdapter.getData().size() > 0) {
                String zhaobiaoren = supplierAdapter.getData().get(position).getZbr();
                String zhongbiaoren = supplierAdapter.getData().get(position).getZhongbiaoren();
                ProviderBiddingActivity.gotoActivity(getActivity(), organizationType, mTvDate3Start.getText().toString()
                        , mTvDate3End.getText().toString(), mTvAddress04.getTag() + ""
                        , zhaobiaoren,
                        zhongbiaoren);
            }
        });
    }

    private void initChartView() {
        // Value labels on the curve use 11sp converted to pixels.
        myCartView.setValueTextSize(DensityUtil.sp2px(11));
        // Values come from each total divided by 10000 in onGetCpnHistoryLineChart. A value above
        // 1000 passes value / 1000f > 1 and is shown through AmountUtils.formatNumDivide by 10000
        // with the larger unit; for example, 800 fails the test and prints "800万元", while 5000
        // passes it.
        myCartView.setOnSelectListener(curve -> {
            // Month mode shows the month plus a separate year line. Year mode hides that line with
            // INVISIBLE, which keeps its space in the layout.
            if (mBtnMonth.isSelected()) {
                mTvSelectItem.setText(curve.getMonth() + "月，历史招标");
                tvSelectYear.setVisibility(View.VISIBLE);
                tvSelectYear.setText(curve.getYear() + "年");
                if (curve.getMonthValue() / 1000f > 1) {
                    mTvSelectItemNum.setText(AmountUtils.formatNumDivide(curve.getMonthValue() + "", 10000) + "亿元");
                } else {
                    mTvSelectItemNum.setText(curve.getMonthValue() + "万元");
                }
            }
            if (mBtnYear.isSelected()) {
                mTvSelectItem.setText(curve.getYear() + "年，历史招标");
                tvSelectYear.setVisibility(View.INVISIBLE);
                if (curve.getYearValue() / 1000f > 1) {
                    mTvSelectItemNum.setText(AmountUtils.formatNumDivide(curve.getYearValue() + "", 10000) + "亿元");
                } else {
                    mTvSelectItemNum.setText(curve.getYearValue() + "万元");
                }
            }
        });
    }

    private void initListener() {
        // Setting isNeedReload before the VIP flow lets the page fetch again when the base class
        // next checks the flag, for example after an upgrade.
        bntVip.setOnClickListener(v -> {
            isNeedReload = true;
            UserLevelUtils.doForLevelVIP2(mContext);
        });
        btnExample.setOnClickListener(v -> {
            CompanyExampleActivity.gotoActivity(mContext, 2);
        });
        // Each region field passes its own index, which becomes currentAddress and selects the
        // branch in onAddressSelected.
        mTvAddress01.setOnClickListener(v -> showAddressDialog(1));
        mTvAddress02.setOnClickListener(v -> showAddressDialog(2));
        mTvAddress03.setOnClickListener(v -> showAddressDialog(3));
        mTvAddress04.setOnClickListener(v -> showAddressDialog(4));
        // Period tags pass 1 to 4, the same values changeState stores in period.
        tvDate01.setOnClickListener(view -> changeState(1));
        tvDate02.setOnClickListener(view -> changeState(2));
        tvDate03.setOnClickListener(view -> changeState(3));
        tvDate04.setOnClickListener(view -> changeState(4));
        // Both habit date fields and both supplier date fields share one picker; showPickerDialog
        // records which field was tapped.
        mTvDate2Start.setOnClickListener(v -> showPickerDialog(mTvDate2Start));
        mTvDate2End.setOnClickListener(v -> showPickerDialog(mTvDate2End));

        mTvDate3Start.setOnClickListener(v -> showPickerDialog(mTvDate3Start));
        mTvDate3End.setOnClickListener(v -> showPickerDialog(mTvDate3End));
        //当不点击月或者年图标，恢复默认
        mBtnYear.setSelected(true);
        // Year mode is the default: the year button is selected and the month button dimmed, so
        // the first history response draws yearDataList.
        mBtnMonth.setTextColor(Color.parseColor("#99224ae3"));
        // Switching mode redraws from the cached list only; when that list is empty, the chart
        // keeps whatever it last drew.
        mBtnMonth.setOnClickListener(v -> {
            mBtnMonth.setTextColor(Color.parseColor("#224ae3"));
            mBtnMonth.setSelected(true);
            mBtnYear.setSelected(false);
            mBtnYear.setTextColor(Color.parseColor("#99224ae3"));
            if (monthDataList != null && monthDataList.size() > 0) {
                myCartView.setModeType(MyCartView.MODE_TYPE_MONTH);
                myCartView.setData(monthDataList);
            }
        });
        mBtnYear.setOnClickListener(v -> {
            mBtnYear.setTextColor(Color.parseColor("#224ae3"));
            mBtnYear.setSelected(true);
            mBtnMonth.setSelected(false);
            mBtnMonth.setTextColor(Color.parseColor("#99224ae3"));
            if (yearDataList != null && yearDataList.size() > 0) {
                myCartView.setModeType(MyCartView.MODE_TYPE_YEAR);
                myCartView.setData(yearDataList);
            }
        });
        // Opens the full bidding list for this company with type 1; unlike the supplier links, it
        // passes no date or region filter.
        mTvDetailMore.setOnClickListener(v ->
                BiddingDetailActivity.gotoActivity(getActivity(), 1, companyKey)
        );
        // Passes the same date range and region tag as the visible supplier list, so the full list
        // opens with the same filters.
        mTvProviderMore.setOnClickListener(v -> {
            ProviderListActivity.gotoActivity(getActivity(), companyName, organizationType, mTvDate3Start.getText().toString()
                    , mTvDate3End.getText().toString(), mTvAddress04.getTag() + "", 2);
        });
        // 跳转到动态列表
        mClDynamic.setOnClickListener(v -> {
            NewCompanyDynamicActivity.Companion.open(mContext,companyKey, companyName);
        });

        // Toggles the explanation for projects without a region; the icon itself becomes visible
        // only from onGetCpnCityCover.
        ivQuestion.setOnClickListener(v -> {
            if (clUnknown.getVisibility() == View.GONE) {
                clUnknown.setVisibility(View.VISIBLE);
            } else {
                clUnknown.setVisibility(View.GONE);
            }
        });
    }

    //status（周期：1.1年内 2.2年内 3.3年内 4.3年以上）
    private void changeState(int state) {
        // Tapping the active tag again does nothing, so no duplicate request is sent.
        if (period == state) {
            return;
        }
        period = state;
        // The request goes out before the tags are restyled; period is already updated, so the
        // request carries the new value.
        getSituation();
        for (TextView textView : textViewList) {
            // For example, changeState(3) highlights tvDate03 at index 2 and clears the background
            // of the other three.
            if (textViewList.indexOf(textView) == (period - 1)) {
                textView.setBackgroundResource(R.drawable.shadow_radius_18dp);
                textView.setTextColor(Color.parseColor("#224AE3"));
            } else {
                textView.setTextColor(Color.parseColor("#99224AE3"));
                textView.setBackground(null);
            }
        }
    }

    private void showData(String time) {
        // The picker delivers "yyyy-MM-dd HH:mm". Year and month are read by fixed position from
        // the full string, and the date part is cut to its first 7 characters ("yyyy-MM") whenever
        // it is longer than that.
        String data = time.split(" ")[0];
        int year = Integer.parseInt(time.substring(0, 4));//2012-12-27 12:15
        int monthOfYear = Integer.parseInt(time.substring(5, 7));//2012-12-27 12:15
        if (!StringUtil.isEmpty(data) && data.length() > 7) {
            data = time.substring(0, 7);
        }
        // The field is written before the range check, so compareTime compares the new value and
        // may reset it.
        currentDataTextView.setText(data);
        // Only the pair the tapped field belongs to is checked. Results 2 and 3 re-request that
        // section; a result of 1 has already produced a toast and a reset inside compareTime.
        if (currentDataTextView == mTvDate2End || currentDataTextView == mTvDate2Start) {
            int result = compareTime(mTvDate2Start.getText().toString(), mTvDate2End.getText().toString(), 2);//2022-12 2023-12
            if (result == 2 || result == 3) {
                getHabit();
            }
        }

        if (currentDataTextView == mTvDate3End || currentDataTextView == mTvDate3Start) {
            int result = compareTime(mTvDate3Start.getText().toString(), mTvDate3End.getText().toString(), 2);//2022-12 2023-12
            if (result == 2 || result == 3) {
                getSupplie();
            }
        }
        // Last, checks the picked month against the current month; a later month produces a toast
        // and resets the field, but no new request is sent.
        compareTime(year + "-" + monthOfYear, "", 1);
    }

    /**
     * type:1-与当前日期比较
     * 2-开始时间与结束时间比较
     */
    private int compareTime(String startTime, String endTime, int type) {
        // For type 1 the current month is built without zero-padding and compared in "yyyy-MM"
        // form; this branch returns 0 in every case.
        if (type == 1) {
            String eTime = systemYear + "-" + (systemMonth + 1);
            int result = DateUtils.compareTimeByTimestamp(startTime, eTime, "yyyy-MM");
            if (result == 1) {
                ToastUtils.getInstanc().showToast("您选择的日期不能超过当前日期");
                currentDataTextView.setText(systemYear + "-" + currentMonth);
            }
        } else if (type == 2) {
            // A result of 1 is treated as start after end and returns 0, so callers never
            // re-request on it; any other result from DateUtils is passed back as it is.
            int result = DateUtils.compareTimeByTimestamp(startTime, endTime, "yyyy-MM");
            if (result == 1) {
                ToastUtils.getInstanc().showToast("结束时间不能小于开始时间");
                currentDataTextView.setText(systemYear + "-" + currentMonth);
            } else {
                return result;
            }
        }
        return 0;
    }

    /**
     * 显示时间区间的选择时间
     */
    private void showPickerDialog(TextView textView) {
        if (customDatePicker == null) {
            // The upper bound and the initial selection are fixed to the time of the first tap;
            // later shows reuse currentData, so the selectable range does not move forward while
            // the fragment lives.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            currentData = sdf.format(new Date());
            // The first call constructs the picker and then shows it.
            // currentDataTextView is assigned after either branch, so the callback writes to the
            // field that was last tapped.
            customDatePicker = new CustomDatePicker(mContext, s -> showData(s),
                    "1900-01-01 00:00", currentData); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            customDatePicker.showSpecificTime(false); // 不显示时和分
            customDatePicker.setIsLoop(false); // 不允许循环滚动
            // With the day hidden as well, only year and month are picked, matching the "yyyy-MM"
            // texts of the date fields.
            customDatePicker.setDayVisible(false);
            customDatePicker.show(currentData);
        } else {
            customDatePicker.show(currentData);
        }
        currentDataTextView = textView;
    }

    private void showAddressDialog(int position) {
        // Built once and reused; this fragment receives both the selection callback and the close
        // callback.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(getActivity());
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
        // Recorded after show(); onAddressSelected reads it only when the user later picks a
        // region.
        currentAddress = position;
    }

    /**
     * 获取最新动态
     */
    private void getCompanyDynamic() {
        // netDialog appears only after the first load; during the first load, the state layout's
        // loading view covers the page.
        if (!isFirstLoad) {
            netDialog.show();
        }
        // Requests page 1 with 2 rows, which matches the two dynamic lines onGetCompanyDynamic can
        // fill.
        dynamicMap.put("userGuid", UserUtils.getUserGuid());
        dynamicMap.put("companyKey", companyKey);
        dynamicMap.put("page", 1);
        dynamicMap.put("rows", 2);
        mPresenter.getCompanyDynamic(mActivitySelf, dynamicMap);
    }

    /**
     * 获取近3年招标人信息数据总览
     */
    private void getSituation() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        // Each parameter map lives as long as the fragment and is refilled with put before every
        // request, so a key keeps its last value. The summary sends mTvAddress01's tag as region
        // and the current period.
        situationMap.put("companyKey", companyKey);
        situationMap.put("companyName", companyName);
        situationMap.put("organizationType", organizationType);//0.乙方，1.招标人【默认：招标人】
        situationMap.put("diqu", mTvAddress01.getTag());//地区编码
        situationMap.put("period", period);
        mPresenter.getCpnSituation(mActivitySelf, situationMap);
    }

    /**
     * 获取近3年招标人招标习惯
     */
    private void getHabit() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        // The habit range is sent as the "yyyy-MM" texts of its two date fields, with
        // mTvAddress02's tag as region.
        habitMap.put("companyName", companyName);
        habitMap.put("organizationType", organizationType);//0.乙方，1.招标人【默认：招标人】
        habitMap.put("startTime", mTvDate2Start.getText().toString());//表示月
        habitMap.put("endTime", mTvDate2End.getText().toString());//表示月
        habitMap.put("diqu", mTvAddress02.getTag());//地区编码
        mPresenter.getCpnHabit(mActivitySelf, habitMap);
    }

    private void getSupplie() {
        // Unlike the other loaders, this one never shows netDialog; it sends the supplier date
        // range and mTvAddress04's tag.
        supplierMap.put("companyName", companyName);
        supplierMap.put("organizationType", organizationType);
        supplierMap.put("startTime", mTvDate3Start.getText().toString());
        supplierMap.put("endTime", mTvDate3End.getText().toString());
        supplierMap.put("diqu", mTvAddress04.getTag());
        mPresenter.getCpnSupplier(mActivitySelf, supplierMap);
    }

    //获得业务覆盖参数
    private void getCityCover() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        // Coverage is requested without region or date filters, so the map always reflects the
        // company as a whole.
        cityCoverMap.put("companyName", companyName);
        cityCoverMap.put("companyKey", companyKey);
        cityCoverMap.put("organizationType", organizationType);//0.乙方，1.招标人【默认：招标人】
        mPresenter.getCpnCityCover(mActivitySelf, cityCoverMap);
    }

    //历史曲线图和最新历史项目
    private void getCpnHistoryLineChart() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        historyLineChartMap.put("companyName", companyName);
        historyLineChartMap.put("companyKey", companyKey);
        historyLineChartMap.put("organizationType", organizationType);//0.乙方，1.招标人【默认：招标人】
        historyLineChartMap.put("limit", 3);
        mPresenter.getCpnHistoryLineChart(mActivitySelf, historyLineChartMap);
    }

    //将assets下的文件复制到应用文件目录并返回其路径
    private String getDataPath(Context context, String data) {
        String filePath = null;
        FileOutputStream fos = null;
        InputStream is = null;

        try {
            is = context.getAssets().open(data);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + data);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath + "/" + data;
    }

    /**
     * 饼状图
     */
    private void initPieChart() {
        // Percent mode turns slice values into shares of the total, which the PercentFormatter set
        // in setPieChartData labels with a percent sign.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(25f, 0f, 25f, 0f);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        //设置空心图，显示内容
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(75f);
        mPieChart.setTransparentCircleRadius(63f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0f);

        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // Slice names with their counts are not drawn on the slices; they appear only in the
        // vertical legend on the right.
        mPieChart.setDrawEntryLabels(false);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        mPieChart.animateY(2000, Easing.EaseInOutSine);

        // entry label styling
        mPieChart.setEntryLabelColor(Color.BLACK);
        mPieChart.setEntryLabelTextSize(12f);
        //无数据默认文字
        mPieChart.setNoDataText("暂无招标数据\n请修改查询条件重试");

    }

    /**
     * 设置饼图的颜色数据
     *
     * @param bean
     */
    private void setPieChartData(CpnDetailHabit bean) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // A null bean or a null distribution leaves entries empty and does not touch the
        // placeholder, so the chart receives an empty data set.
        if (bean != null && bean.getCout_dist() != null) {
            int lt500 = bean.getCout_dist().getLt500Count();
            int lt1000 = bean.getCout_dist().getLt1000Count();
            int lt5000 = bean.getCout_dist().getLt5000Count();
            int ge5000 = bean.getCout_dist().getGe5000Count();
            int unknown = bean.getCout_dist().getUnknown();
            // When all five counts are zero, the chart is hidden in favor of the history-empty
            // placeholder. Otherwise the four amount buckets are always added, even at zero, and
            // the unknown bucket only when positive; for example, counts 3, 0, 2, 0, 0 give four
            // entries, the first labelled "小于500万，3个".
            if (lt500 == 0 && lt1000 == 0 && lt5000 == 0 && ge5000 == 0 && unknown == 0) {
                clHistoryEmpty.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
            } else {
                clHistoryEmpty.setVisibility(View.GONE);
                mPieChart.setVisibility(View.VISIBLE);
                entries.add(new PieEntry(lt500, pieChartXAxisLable[0] + lt500 + "个"));
                entries.add(new PieEntry(lt1000, pieChartXAxisLable[1] + lt1000 + "个"));
                entries.add(new PieEntry(lt5000, pieChartXAxisLable[2] + lt5000 + "个"));
                entries.add(new PieEntry(ge5000, pieChartXAxisLable[3] + ge5000 + "个"));
                if (unknown > 0) {
                    entries.add(new PieEntry(unknown, pieChartXAxisLable[4] + unknown + "个"));
                }
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        //扇区之间的间距
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        //扇区被选中时拉出的距离，默认为18 的值代表的dp
        dataSet.setSelectionShift(5f);
        // Colors apply by entry index, in the same order as pieChartXAxisLable.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#34e9b8"));
        colors.add(Color.parseColor("#aa82e3"));
        colors.add(Color.parseColor("#2ea9ff"));
        colors.add(Color.parseColor("#ff7a45"));
        colors.add(Color.parseColor("#999999"));
        dataSet.setColors(colors);
        // Percent values sit outside the slices; the left and right offsets set in initPieChart
        // leave room for them.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(mPieChart));
        //设置数值的颜色和字体
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        //撤销所有的亮点
        mPieChart.highlightValues(null);
        mPieChart.invalidate();

    }

    private void setIsEmptyInfo(TextView textView, String info, String tips) {
        if (!StringUtil.isEmpty(info)) {
            if (!StringUtil.isEmpty(tips)) {
                textView.setText(tips + ":" + info);
            } else {
                textView.setText(info);
            }
        }
    }

    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city) {
        // The dialog is dismissed first; the rest updates the region field chosen by
        // currentAddress and, for three of the four fields, re-requests that section.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        String province1 = province.getName();
        String cityName = city.getName();
        switch (currentAddress) {
            case 1:
                // Matching the escaped constant sets the tag to "". Otherwise, a city name without
                // "全" stores the city's name and code, and one containing "全" stores the
                // province's name and code. An empty city name changes nothing, but the section is
                // still re-requested.
                if (province1.equals("\u5168\u56fd")) {
                    mTvAddress01.setText(province1);
                    mTvAddress01.setTag("");

                    // The two ranking suffixes repeat the chosen region name next to the rank
                    // values.
                    mTvZbMoneyRankingSuffix.setText(province1);
                    mTvZbNumRankingSuffix.setText(province1);

                } else {
                    if (!StringUtil.isEmpty(cityName) && !cityName.contains("全")) {
                        mTvAddress01.setText(cityName);
                        mTvAddress01.setTag(city.getCode());

                        mTvZbMoneyRankingSuffix.setText(cityName);
                        mTvZbNumRankingSuffix.setText(cityName);

                    }
                    if (!StringUtil.isEmpty(cityName) && cityName.contains("全")) {
                        mTvAddress01.setText(province1);
                        mTvAddress01.setTag(province.getCode());

                        mTvZbMoneyRankingSuffix.setText(province1);
                        mTvZbNumRankingSuffix.setText(province1);
                    }

                }
                getSituation();
                break;
            // Same rules as region 1, feeding the habit request.
            case 2:
                if (province1.equals("\u5168\u56fd")) {
                    mTvAddress02.setText(province1);
                    mTvAddress02.setTag("");
                } else {
                    if (!StringUtil.isEmpty(cityName) && !cityName.contains("全")) {
                        mTvAddress02.setText(cityName);
                        mTvAddress02.setTag(city.getCode());
                    }

                    if (!StringUtil.isEmpty(cityName) && cityName.contains("全")) {
                        mTvAddress02.setText(province1);
                        mTvAddress02.setTag(province.getCode());
                    }
                }
                getHabit();
                break;
            // Region 3 changes only the label: no tag is stored and no request is sent.
            case 3:
                if (!StringUtil.isEmpty(cityName) && !cityName.contains("全")) {
                    mTvAddress03.setText(cityName);
                }

                if (!StringUtil.isEmpty(cityName) && cityName.contains("全")) {
                    mTvAddress03.setText(province1);
                }
                break;
            // Same rules as region 1, for the supplier section.
            case 4:
                if (province1.equals("\u5168\u56fd")) {
                    mTvAddress04.setText(province1);
                    mTvAddress04.setTag("");
                } else {
                    if (!StringUtil.isEmpty(cityName) && !cityName.contains("全")) {
                        mTvAddress04.setText(cityName);
                        mTvAddress04.setTag(city.getCode());
                    }

                    if (!StringUtil.isEmpty(cityName) && cityName.contains("全")) {
                        mTvAddress04.setText(province1);
                        mTvAddress04.setTag(province.getCode());
                    }
                }
                // Region 4 refreshes the supplier data both for a specific region and in the
                // branch that clears the filter.
                getSupplie();
                break;
        }
    }

    @Override
    public void dialogclose() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name; the two names must
        // match for the page to be counted.
        MobclickAgent.onPageStart("企业-招标人画像"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("企业-招标人画像");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //-----moudle------------------start
    @SuppressLint("SetTextI18n")
    @Override
    public void onGetCpnSituation(BaseResponseBean<CpnDetailSituation> bean) {
        isSituationFinish = true;
        // Only status 1 ends the first load, after which filter changes show netDialog; other
        // statuses leave every summary field as it was.
        if (bean.getStatus() == 1) {
            isFirstLoad = false;
            if (bean.getData() == null) {
                // No data: all four values show "-" with their suffixes hidden.
                mTvZbMoney.setText("-");
                tv_zb_money_suffix.setVisibility(View.GONE);
                mTvZbMoneyRanking.setText("-");
                mTvZbMoneyRankingSuffix.setVisibility(View.GONE);
                mTvZbNum.setText("-");
                tv_zb_num_suffix.setVisibility(View.GONE);
                mTvZbNumRanking.setText("-");
                mTvZbNumRankingSuffix.setVisibility(View.GONE);
            } else {
                if (bean.getData().getTotalMoney() != null) {
                    BigDecimal money = bean.getData().getTotalMoney();
                    // Totals above 100,000,000 use the larger unit; otherwise units of 10,000 are
                    // used, both rounded half-up to two places with trailing zeros stripped. For
                    // example, 250,000,000 gives 2.5 > 1 and prints "2.5", while 50,000,000 gives
                    // 0.5 and prints "5000". Exactly 100,000,000 gives 1, fails the test and
                    // prints "10000". The unscaled divide cannot throw, since dividing by a power
                    // of ten always terminates.
                    if (money.divide(new BigDecimal(100000000)).compareTo(BigDecimal.ONE) > 0) {
                        mTvZbMoney.setText(money.divide(new BigDecimal(100000000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                        tv_zb_money_suffix.setText("（亿元）");
                        tv_zb_money_suffix.setVisibility(View.VISIBLE);
                    } else {
                        mTvZbMoney.setText(money.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                        tv_zb_money_suffix.setText("（万元）");
                        tv_zb_money_suffix.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvZbMoney.setText("-");
                    tv_zb_money_suffix.setVisibility(View.GONE);
                }
                // A rank or count of 0 is treated as missing: the value shows "-" and its suffix
                // is hidden.
                if (bean.getData().getTotalMoneyRank() != 0) {
                    mTvZbMoneyRanking.setText(bean.getData().getTotalMoneyRank() + "");
                    mTvZbMoneyRankingSuffix.setVisibility(View.VISIBLE);
                } else {
                    mTvZbMoneyRanking.setText("-");
                    mTvZbMoneyRankingSuffix.setVisibility(View.GONE);
                }
                if (bean.getData().getTotalCount() != 0) {
                    mTvZbNum.setText(bean.getData().getTotalCount() + "");
                    tv_zb_num_suffix.setVisibility(View.VISIBLE);
                } else {
                    mTvZbNum.setText("-");
                    tv_zb_num_suffix.setVisibility(View.GONE);
                }
                if (bean.getData().getTotalCountRank() != 0) {
                    mTvZbNumRanking.setText(bean.getData().getTotalCountRank() + "");
                    mTvZbNumRankingSuffix.setVisibility(View.VISIBLE);
                } else {
                    mTvZbNumRanking.setText("-");
                    mTvZbNumRankingSuffix.setVisibility(View.GONE);
                }
                // Even when totals are present, hasData false replaces the whole page with the
                // empty view.
                if (!bean.getData().isHasData()) {
                    if (mStateLayoutManager != null) {
                        mStateLayoutManager.showEmptyView();
                    }
                }
            }
        }
    }

    @Override
    public void onGetCpnHabit(BaseResponseBean<CpnDetailHabit> bean) {
        isHabitFinish = true;
        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                CpnDetailHabit habitBean = bean.getData();
                // The rate arrives as a fraction and is shown as a percentage; for example, 0.1234
                // is multiplied to about 12.34, formatted by AmountUtils.formatNum2decimal, and
                // "%" is appended.
                if (habitBean.getXflv_avg() != null) {
                    mTvAverageRate.setText(AmountUtils.formatNum2decimal(habitBean.getXflv_avg().doubleValue() * 100 + "") + "%");
                } else {
                    mTvAverageRate.setText("-");
                }
                // setPieChartData decides between the chart and the placeholder from the five
                // counts.
                setPieChartData(habitBean);
            } else {
                // Missing data and a failed status both show the placeholder instead of the pie.
                clHistoryEmpty.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
            }
        } else {
            clHistoryEmpty.setVisibility(View.VISIBLE);
            mPieChart.setVisibility(View.GONE);
        }
    }

    /**
     * 供应商
     *
     * @param bean
     */
    @Override
    public void onGetCpnSupplier(BaseResponseBean<CpnDetailSupplier> bean) {
        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                // The header reports the total number of winners and how many of them won three or
                // more times.
                mTvProviderDetail.setText("该企业历史上招标过的中标人为" + bean.getData().getTotal() + "家，其中" + bean.getData().getTotal_3() + "家中标人中标3次及以上");
                // The backing list is emptied before refilling, so results from earlier filters
                // never mix with new ones.
                beanList.clear();
                if (!Lists.isEmpty(bean.getData().getRows()) && bean.getData().getRows().size() == 0) {
                    mTvProviderDetail.setVisibility(View.GONE);
                } else {
                    // With more than three rows, only the first three are shown and the more
                    // button is revealed; for example, 5 rows display rows 0 to 2. Three rows or
                    // fewer are shown in full.
                    if (!Lists.isEmpty(bean.getData().getRows()) && bean.getData().getRows().size() > 3) {
                        mTvProviderMore.setVisibility(View.VISIBLE);
                        beanList.add(bean.getData().getRows().get(0));
                        beanList.add(bean.getData().getRows().get(1));
                        beanList.add(bean.getData().getRows().get(2));
                    } else if (!Lists.isEmpty(bean.getData().getRows()) && bean.getData().getRows().size() <= 3) {
                        for (int i = 0; i < bean.getData().getRows().size(); i++) {
                            beanList.add(bean.getData().getRows().get(i));
                        }
                    }
                    mRlProviderDetail.getAdapter().notifyDataSetChanged();
                }
            } else {
                mTvProviderDetail.setVisibility(View.GONE);
            }
        } else {
            mTvProviderDetail.setVisibility(View.GONE);
        }
    }

    private boolean isShowUnknown;

    /**
     * 近3年招标人信息-业务覆盖
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onGetCpnCityCover(BaseResponseBean<CpnDetailCityCover> bean) {
        if (bean.getStatus() == 1) {
            if (bean.getData() == null) {
                mTvManifestation01.setText("暂无");
                mTvManifestation02.setText("暂无");
            } else {
                // Projects without a region: the count is shown. An amount above 10000 is divided
                // by 10000 and suffixed with 万, so 25000 becomes 2.5 before
                // AmountUtils.keep2decimal; an amount between 0 and 10000, both exclusive, is
                // shown as is; exactly 0 or 10000 leaves the amount text unchanged.
                if (bean.getData() != null && bean.getData().getUnknownCout() != 0) {
                    isShowUnknown = true;
                    tvUnknownNum.setText("中标数：" + bean.getData().getUnknownCout() + "个");
                    double money = bean.getData().getUnknownMoney();
                    if (money > 10000) {
                        money = money / 10000;
                        tvUnknownMoney.setText("金额：" + AmountUtils.keep2decimal(money) + "万");
                    } else if (money > 0 && money < 10000) {
                        tvUnknownMoney.setText("金额：" + AmountUtils.keep2decimal(money));
                    }
                }
                // isShowUnknown is never reset, so once any response reports unknown projects, the
                // question icon stays visible.
                if (isShowUnknown) {
                    ivQuestion.setVisibility(View.VISIBLE);
                }
                List<CpnDetailCityCover.RowsBean> rowsList = bean.getData().getRows();
                // Rows are serialized with Gson and passed as one single-quoted string argument to
                // the page's AreaData function.
                mapContainer.loadUrl("javascript:AreaData('" + new Gson().toJson(rowsList) + "')");
                CpnDetailCityCover cover = bean.getData();
                // Both summary sentences are built from the coverage totals, with money formatted
                // by AmountUtils.formatPrice.
                String str = "该企业业务分布于全国" + cover.getTotalProvince() + "个省，其核心业务地区为" + cover.getCornProvince() + "，累计招标金额为"
                        + AmountUtils.formatPrice(cover.getTotalMoney());
                String str2 = "该企业近一年共招标" + cover.getRecentYarTotalCount() + "个项目，其中招标金额最高的地区为"
                        + cover.getRecentYarcornProvince()
                        + "，金额为" + AmountUtils.formatPrice(cover.getRecentYarTotalMoney());
                mTvManifestation01.setText(str);
                mTvManifestation02.setText(str2);
            }
        }
    }

    //历史项目信息曲线图
    @Override
    public void onGetCpnHistoryLineChart(BaseResponseBean<CpnDetailLineChart> bean) {
        // Any history response, failed ones included, switches the state layout to content; no
        // other method in this class does so after getNetData shows the loading view.
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showContentView();
        }
        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                clCurveViewEmpty.setVisibility(View.GONE);
                clCurveView.setVisibility(View.VISIBLE);
                CpnDetailLineChart lineChartBean = bean.getData();
                // Both curve lists are cleared and rebuilt in place, so later mode switches draw
                // the newest data.
                monthDataList.clear();
                List<CpnDetailLineChart.RowsBean> rows = lineChartBean.getRows();
                if (!Lists.isEmpty(rows)) {
                    for (int i = 0; i < rows.size(); i++) {
                        // Month points pass the total divided by 10000 as the fourth argument and
                        // null as the third; Float.parseFloat throws NumberFormatException if the
                        // formatted string is not numeric.
                        monthDataList.add(new CurveBean(
                                rows.get(i).getYear()
                                , rows.get(i).getMonth()
                                , null
                                , Float.parseFloat(AmountUtils.formatNumDivide(rows.get(i).getTotalMoney(), 10000))
                        ));
                    }
                }
                yearDataList.clear();
                List<CpnDetailLineChart.YearListBean> years = lineChartBean.getYearList();
                if (!Lists.isEmpty(years)) {
                    for (int i = 0; i < years.size(); i++) {
                        // Year points carry month 0, the scaled total as the third argument and
                        // null as the fourth; the year string must parse as an int.
                        yearDataList.add(new CurveBean(
                                Integer.parseInt(years.get(i).getYear())
                                , 0
                                , Float.parseFloat(AmountUtils.formatNumDivide(years.get(i).getTotalMoney(), 10000))
                                , null
                        ));
                    }
                }
                // Only the list for the selected mode is drawn; year mode is selected by default
                // in initListener.
                if (mBtnMonth.isSelected()) {
                    myCartView.setModeType(MyCartView.MODE_TYPE_MONTH);
                    myCartView.setData(monthDataList);
                }
                if (mBtnYear.isSelected()) {
                    myCartView.setModeType(MyCartView.MODE_TYPE_YEAR);
                    myCartView.setData(yearDataList);
                }
                // Fills the recent-project list under the curve from the same response.
                setHistoryProjectData(bean);
            } else {
                clCurveViewEmpty.setVisibility(View.VISIBLE);
                clCurveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetCompanyDynamic(BaseResponseBean<NewCompanyDynamicBean> responseBean) {
        if (responseBean.getStatus() == 1) {
            if (responseBean.getData() != null) {
                List<GgBean> ggBeans = responseBean.getData().getRows();
                if (!Lists.isEmpty(ggBeans)) {
                    // Only one or two items are handled, matching the 2-row request; with one
                    // item, the second line keeps whatever text it already had.
                    if (ggBeans.size() == 1) {
                        mTvDynamic01.setText(ggBeans.get(0).getGgName());
                        mTvDynamicTime01.setText(DateUtils.substring(ggBeans.get(0).getFabuTime(), 10));
                    } else if (ggBeans.size() == 2) {
                        mTvDynamic01.setText(ggBeans.get(0).getGgName());
                        mTvDynamic02.setText(ggBeans.get(1).getGgName());
                        mTvDynamicTime01.setText(DateUtils.substring(ggBeans.get(0).getFabuTime(), 10));
                        mTvDynamicTime02.setText(DateUtils.substring(ggBeans.get(1).getFabuTime(), 10));
                    }
                }
            }
        }
    }

    private void setHistoryProjectData(BaseResponseBean<CpnDetailLineChart> bean) {
        // Each response installs a new layout manager and a new adapter over the project list
        // instead of updating the existing ones.
        List<GgBean> data = bean.getData().getProjectList();
        mRlBidder.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ItemGgInfoAdapter biddingDetailAdapter = new ItemGgInfoAdapter(mContext,
                data, 0);
        mRlBidder.setAdapter(biddingDetailAdapter);
        biddingDetailAdapter.notifyDataSetChanged();
    }
    //-----moudle------------------end

    //-------set get-----------
    public void setCompanyKey(long companyKey) {
        // Must be set before the lazy load; otherwise the requests send 0 as the key.
        this.companyKey = companyKey;
    }

    public void setCompanyName(String cpnName) {
        // Must be set before the lazy load; every request sends this name, and the supplier "more"
        // link and the dynamic link pass it on.
        this.companyName = cpnName;
    }

}
