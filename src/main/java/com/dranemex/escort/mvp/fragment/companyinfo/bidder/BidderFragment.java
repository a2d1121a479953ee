/*
 * Shows a company's bidding portrait and keeps each section in step with its own filters. On load,
 * a user below the required level gets a blurred snapshot of the page with a VIP button. Everyone
 * else triggers six presenter requests, each built from a reused map filled from the filter views:
 * address tags, the yyyy-MM text of the date views and the selected period tab. The presenter
 * answers through the onGet callbacks, which fill summary text, a pie chart, a curve view, a
 * WebView map and two lists. One address dialog and one date picker serve all filters, and
 * currentAddress and currentDataTextView record which filter a pick belongs to.
 */
package com.dranemex.escort.mvp.fragment.companyinfo.bidder;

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
 * @Description: 投标人画像
 */
public class BidderFragment extends BaseLazyFragment<BidderPresenter> implements BidderView, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    /**
     * Set from outside through setCompanyKey and setCompanyName; both go into the request maps, so
     * they must be set before lazyLoadData runs.
     */
    private long companyKey;
    private String companyName;
    /**
     * Sent with every request and passed to the provider screens; nothing in this class changes
     * it.
     */
    private int organizationType = 2;

    private View btnExample;

    /**
     * The four address views each keep a region code in their tag. An empty tag stands for no
     * region filter, and that tag is what the requests send as "diqu".
     */
    private TextView mTvAddress01;
    private TextView mTvZbMoney;
    private TextView mTvZbMoneyRanking;
    private TextView mTvZbMoneyRankingSuffix;
    private TextView mTvZbNum;
    private TextView mTvZbNumRanking;
    private TextView mTvZbNumRankingSuffix;
    private TextView tv_zb_num_suffix;
    private TextView tv_zb_money_suffix;
    /**
     * The four period tabs; their order in textViewList gives the period value, so index i means
     * period i + 1.
     */
    private TextView tvDate01;
    private TextView tvDate02;
    private TextView tvDate03;
    private TextView tvDate04;

    private TextView mTvAddress02;
    private TextView mTvDate2Start;
    private TextView mTvDate2End;
    private TextView mTvAverageRate;

    private TextView mTvAddress03;
    private TextView mBtnMonth;
    private TextView mBtnYear;
    private TextView mTvSelectItem;
    private TextView mTvSelectItemNum;
    private TextView mTvDetailMore;
    private ConstraintLayout mClDynamic;
    private TextView mTvDynamicTime01;
    private TextView mTvDynamicTime02;
    private TextView mTvDynamic01;
    private TextView mTvDynamic02;
    private TextView mTvManifestation01;
    private TextView mTvManifestation02;
    private TextView mTvAddress04;
    private TextView mTvDate3Start;
    private TextView mTvDate3End;
    private TextView mTvProviderDetail;
    private TextView mTvProviderMore;
    private RecyclerView mRlBidder;
    private RecyclerView mRlProviderDetail;
    private ImageView ivQuestion;
    private View clUnknown;
    private TextView tvUnknownMoney;
    private TextView tvUnknownNum;
    private TextView tvSelectYear;
    private PieChart mPieChart;
    private WebView mapContainer;
    private MyCartView myCartView;
    private View clHistoryEmpty;
    private View clCurveView;
    private View clCurveViewEmpty;

    /**
     * Legend prefixes for the pie slices, in the same order as the entries built in
     * setPieChartData and the colors given to them.
     */
    private final String[] pieChartXAxisLable = {"小于500万，", "500万-1000万，", "1000万-5000万，", "大于5000万，", "未知金额，"};

    /**
     * The date view the shared picker was last opened for; showData writes the picked month into
     * it and compareTime may reset it.
     */
    private TextView currentDataTextView;

    /**
     * Selected period tab, 1 to 4, starting at 2; getSituation sends it and changeState ignores
     * taps on the tab that is already selected.
     */
    private int period = 2;
    private List<TextView> textViewList = new ArrayList<>();

    /**
     * Backs supplierAdapter directly, so onGetCpnSupplier clears and refills this same list and
     * then notifies the adapter; it holds at most three rows.
     */
    private List<CpnDetailSupplier.RowsBean> beanList = new ArrayList<>();
    private CpnDelSupplierAdapter supplierAdapter;

    /**
     * One map per request, reused across calls; each call puts the same keys again, so a reload
     * sends the current filter values over the old ones.
     */
    private Map<String, Object> situationMap = new HashMap<>();
    private Map<String, Object> habitMap = new HashMap<>();
    private Map<String, Object> supplierMap = new HashMap<>();
    private Map<String, Object> cityCoverMap = new HashMap<>();
    private Map<String, Object> historyLineChartMap = new HashMap<>();
    private Map<String, Object> dynamicMap = new HashMap<>();

    /**
     * Set to true when the habit and situation responses arrive.
     */
    private boolean isHabitFinish;
    private boolean isSituationFinish;

    /**
     * Which address filter (1 to 4) the shared address dialog is serving; onAddressSelected
     * switches on it.
     */
    private int currentAddress;
    private AddressBottomDialog addressDialog;
    private CustomDatePicker customDatePicker;
    /**
     * Time formatted as "yyyy-MM-dd HH:mm" when the picker is first built; it is the picker's
     * upper bound and the time it opens at.
     */
    private String currentData;
    /**
     * Calendar months start at 0, so this holds the month as people count it: index 2 gives 3.
     */
    private int currentMonth;

    /**
     * Captured once in onViewCreateLazy; the default date ranges and the future-date check in
     * compareTime use these values.
     */
    private int systemYear;
    private int systemMonth;
    private int systemDay;
    /**
     * Curve series for the month and year modes; onGetCpnHistoryLineChart fills both and the month
     * and year buttons switch the chart between them.
     */
    private List<CurveBean> monthDataList = new ArrayList<>();
    private List<CurveBean> yearDataList = new ArrayList<>();

    /**
     * Only ever set to true here, so once a response has reported unknown-area wins the question
     * icon stays visible.
     */
    private boolean isShowUnknown;
    private HashMap<String, CpnDetailCityCover.RowsBean> cityCoverDataMap = new HashMap<>();

    private NetDialog netDialog;
    private NestedScrollView scrollView;

    private View layoutContent;
    private ImageView imageBlur;
    private View flBlur;
    /**
     * Snapshot of the page used for the blur overlay; once taken, later calls to initImageBlur
     * reuse it instead of capturing again.
     */
    private Bitmap bitmap;
    private View bntVip;

    @Override
    protected BidderPresenter createPresenter() {
        return new BidderPresenter();
    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_bidder;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        // Today's date fixes the default filters. With month index 2 the month is 3, so monthStr
        // is "-03"; months 10 to 12 get no leading zero.
        Calendar ca = Calendar.getInstance();
        systemYear = ca.get(Calendar.YEAR);
        systemMonth = ca.get(Calendar.MONTH);
        systemDay = ca.get(Calendar.DAY_OF_MONTH);
        currentMonth = (systemMonth + 1);
        String monthStr;
        if (currentMonth < 10) {
            monthStr = "-0" + currentMonth;
        } else {
            monthStr = "-" + currentMonth;
        }
        // Views are looked up first because every init step below uses the fields that initView
        // assigns.
        netDialog = new NetDialog(mContext);
        initView(mRootView);
        initPieChart();
        initChartView();
        initWebView();
        initListener();
        initRecyclerView();
        initStatusView();
        // Runs initChartView once more about a second later through the handler below, which sets
        // up the curve view's listener again.
        handler.sendEmptyMessageDelayed(0, 1000);

        // The habit range defaults to the twelve months ending now, e.g. (Y-1)-03 to Y-03; the
        // supplier range starts at 2010 in the same month.
        mTvDate2Start.setText((systemYear - 1) + monthStr);//initDate
        mTvDate2End.setText(systemYear + monthStr);
        mTvDate3Start.setText("2010" + monthStr);
        mTvDate3End.setText(systemYear + monthStr);

        // Empty tags match the value the nationwide choice in onAddressSelected writes, so the
        // first requests go out with no region filter.
        mTvAddress01.setTag("");
        mTvAddress02.setTag("");
        mTvAddress03.setTag("");
        mTvAddress04.setTag("");
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The status views replace layout_content. The timeout and network-error retry buttons
        // both rerun getNetData, so a retry repeats the full load and the level check.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .loadingView(R.layout.layout_status_loading_for_portrayal)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.layout_content);
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            getNetData();
        });

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            getNetData();
        });


        //StatusViewBuilder加载布局
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setText(R.id.title, "企业投标大数据画像")
                .build();
        // The loading view gets the page title; the empty view gets a customer-service button and
        // a link to the error recovery screen.
        mStateLayoutManager.getStatusView().setloadingViewConfig(builder);
        View.OnClickListener onClickListener = v -> {
            startActivity(new Intent(mContext, ErrorRecoveryActivity.class));
        };
        StatusViewBuilder builder1 = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(mContext))
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder1);

        // The presenter receives the state manager and the loading dialog so it can switch views
        // and hide the dialog around its requests.
        mPresenter.setStateLayoutManager(mStateLayoutManager);
        mPresenter.setNetDialog(netDialog);

    }

    private void initImageBlur() {
        // Does nothing before the fragment has a view, since there is nothing to capture yet.
        View contentView = getView();
        if (contentView == null) {
            return;
        }
        if (bitmap != null) {
            this.flBlur.setVisibility(View.VISIBLE);
            return;
        }

        // The capture is posted to the message queue instead of running inline. It copies the
        // drawing cache into a new bitmap, turns the cache off again, shows the blurred copy and
        // hides the real content.
        flBlur.postDelayed(() -> {

            contentView.setDrawingCacheEnabled(true);
            contentView.buildDrawingCache();

            bitmap = Bitmap.createBitmap(contentView.getDrawingCache(), 0, 0, contentView.getWidth(), contentView.getHeight());
            contentView.setDrawingCacheEnabled(false);

            imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));
            this.flBlur.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);

        }, 0);
    }

    public void setCompanyKey(long companyKey) {
        this.companyKey = companyKey;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private boolean isFirstLoad = true;
    /**
     * Set when the VIP button is tapped and cleared after a full load; the base class reads it
     * through isNeedReload to decide whether to load again.
     */
    private boolean isNeedReload = false;

    @Override
    protected boolean isNeedReload() {
        return isNeedReload;
    }

    @Override
    protected void lazyLoadData() {
        UserLogUtil.saveUserLog(UserLog.toubiao_hua.getType());
        getNetData();
    }

    private void getNetData() {
        // Below the required level only the blurred overlay is shown and no request is made.
        // Otherwise the overlay is hidden and all six sections are requested, each one updating
        // its own views when its callback arrives.
        if (UserLevelUtils.notV2()) {
            initImageBlur();
        } else {
            this.flBlur.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);

            getSituation();
            getHabit();
            getCityCover();
            getCpnHistoryLineChart();
            getSupplie();
            getCompanyDynamic();
            isNeedReload = false;
        }
    }

    private void initView(View view) {
        mTvAddress01 = view.findViewById(R.id.tv_address_01);
        mTvZbMoney = view.findViewById(R.id.tv_zb_money);
        mTvZbMoneyRanking = view.findViewById(R.id.tv_zb_money_ranking);
        mTvZbMoneyRankingSuffix = view.findViewById(R.id.tv_zb_money_ranking_suffix);
        mTvZbNum = view.findViewById(R.id.tv_zb_num);
        mTvZbNumRanking = view.findViewById(R.id.tv_zb_num_ranking);
        mTvZbNumRankingSuffix = view.findViewById(R.id.tv_zb_num_ranking_suffix);
        tv_zb_money_suffix = view.findViewById(R.id.tv_zb_money_suffix);
        tv_zb_num_suffix = view.findViewById(R.id.tv_zb_num_suffix);

        tvDate01 = view.findViewById(R.id.tv_date_01);
        tvDate02 = view.findViewById(R.id.tv_date_02);
        tvDate03 = view.findViewById(R.id.tv_date_03);
        tvDate04 = view.findViewById(R.id.tv_date_04);
        // Insertion order defines the tab index that changeState compares with period - 1.
        textViewList.add(tvDate01);
        textViewList.add(tvDate02);
        textViewList.add(tvDate03);
        textViewList.add(tvDate04);

        mTvAddress02 = view.findViewById(R.id.tv_address_02);
        mTvDate2Start = view.findViewById(R.id.tv_data2_start);
        mTvDate2End = view.findViewById(R.id.tv_data2_end);
        mTvAverageRate = view.findViewById(R.id.tv_average_rate);
        mPieChart = view.findViewById(R.id.PieChart);

        mTvAddress03 = view.findViewById(R.id.tv_address_03);
        mBtnMonth = view.findViewById(R.id.btn_month);
        mBtnYear = view.findViewById(R.id.btn_year);
        mTvSelectItem = view.findViewById(R.id.tv_select_item);
        mTvSelectItemNum = view.findViewById(R.id.tv_select_item_num);

        mTvDetailMore = view.findViewById(R.id.tv_detail_more);

        mRlBidder = view.findViewById(R.id.rl_bidder);
        myCartView = view.findViewById(R.id.MyCartView);
        clHistoryEmpty = view.findViewById(R.id.cl_history_empty);
        tvSelectYear = view.findViewById(R.id.tv_select_year);
        clCurveView = view.findViewById(R.id.cl_curve_view);
        clCurveViewEmpty = view.findViewById(R.id.cl_curve_view_empty);

        mTvDynamic01 = view.findViewById(R.id.tv_dynamic01);
        mTvDynamic02 = view.findViewById(R.id.tv_dynamic02);
        mTvDynamicTime01 = view.findViewById(R.id.tv_dynamic_time01);
        mTvDynamicTime02 = view.findViewById(R.id.tv_dynamic_time02);
        mClDynamic = view.findViewById(R.id.cl_dynamic);
        mTvManifestation01 = view.findViewById(R.id.tv_manifestation01);
        mTvManifestation02 = view.findViewById(R.id.tv_manifestation02);

        mapContainer = view.findViewById(R.id.MapContainer);
        ivQuestion = view.findViewById(R.id.iv_question);
        clUnknown = view.findViewById(R.id.cl_unknown);
        tvUnknownMoney = view.findViewById(R.id.tv_unknown_money);
        tvUnknownNum = view.findViewById(R.id.tv_unknown_num);

        mTvAddress04 = view.findViewById(R.id.tv_address_04);
        mTvDate3Start = view.findViewById(R.id.tv_date3_start);
        mTvDate3End = view.findViewById(R.id.tv_date3_end);
        mTvProviderDetail = view.findViewById(R.id.tv_provider_detail);
        mRlProviderDetail = view.findViewById(R.id.rl_provider_detail);
        mTvProviderMore = view.findViewById(R.id.tv_provider_more);

        scrollView = view.findViewById(R.id.NestedScrollView);

        layoutContent = view.findViewById(R.id.layout_content);
        imageBlur = view.findViewById(R.id.image_blur);
        flBlur = findViewById(R.id.fl_blur);

        bntVip = findViewById(R.id.btn_vip);

        btnExample = findViewById(R.id.ly_example);

    }

    private void initRecyclerView() {
        // Type 1 is passed on to the adapter. Nested scrolling is off because the list sits inside
        // the page's NestedScrollView.
        supplierAdapter = new CpnDelSupplierAdapter(getActivity(), R.layout.item_cpn_detail_supplier, beanList);
        supplierAdapter.setType(1);
        mRlProviderDetail.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlProviderDetail.setAdapter(supplierAdapter);
        mRlProviderDetail.setNestedScrollingEnabled(false);
        // Shown when beanList is empty, which is how a supplier response with no rows appears.
        supplierAdapter.setEmptyView(ViewUtil.getEmptyViewByText(getActivity(), "暂无供应商关系数据\n请修改查询条件后重试", R.mipmap.icon_empty_gong));

        // The size check keeps a click on the empty view from indexing into an empty list. The
        // supplier screen gets the current supplier date range and the region tag as a string.
        supplierAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (supplierAdapter.getData().size() > 0) {
                String zhaobiaoren = supplierAdapter.getData().get(position).getZbr();
                String zhongbiaoren = supplierAdapter.getData().get(position).getZhongbiaoren();
                ProviderBiddingActivity.gotoActivity(getActivity(), organizationType, mTvDate3Start.getText().toString(), mTvDate3End.getText().toString(),
                        "" + mTvAddress04.getTag(), zhaobiaoren, zhongbiaoren);
            }
        });
    }

    /**
     * Handler built with the no-argument constructor, so it uses the looper of the creating
     * thread. Any message it receives reruns initChartView; the only one sent is message 0 from
     * onViewCreateLazy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initChartView();
        }
    };

    private void initChartView() {
        // The selection listener describes the tapped point in whichever mode is selected. Curve
        // values are amounts already divided by 10000; above 1000 they are divided by 10000 again
        // and labelled 亿元, so 25000 shows as about 2.5亿元, while 800 stays "800万元".
        myCartView.setValueTextSize(DensityUtil.sp2px(11));
        myCartView.setOnSelectListener(new MyCartView.OnSelectListener() {

            @Override
            public void onSelect(CurveBean value) {
                if (mBtnMonth.isSelected()) {
                    // The year label is shown only in month mode, because year points already
                    // carry their year in the main label.
                    mTvSelectItem.setText(value.getMonth() + "月，" + "历史中标");
                    tvSelectYear.setVisibility(View.VISIBLE);
                    tvSelectYear.setText(value.getYear() + "年");
                    if (value.getMonthValue() / 1000.0f > 1) {
                        mTvSelectItemNum.setText(AmountUtils.formatNumDivide("" + value.getMonthValue(), 10000) + "亿元");
                    } else {
                        mTvSelectItemNum.setText(value.getMonthValue() + "万元");
                    }

                }
                if (mBtnYear.isSelected()) {
                    mTvSelectItem.setText(value.getYear() + "年" + "，历史中标");
                    tvSelectYear.setVisibility(View.INVISIBLE);
                    if (value.getYearValue() / 1000.0f > 1) {
                        mTvSelectItemNum.setText(AmountUtils.formatNumDivide("" + value.getYearValue(), 10000) + "亿元");
                    } else {
                        mTvSelectItemNum.setText(value.getYearValue() + "万元");
                    }

                }
            }
        });
    }

    private void initWebView() {

        WebSettings webSettings = mapContainer.getSettings();
        // The map page is loaded from app assets, without cache. JavaScript is on because
        // onGetCpnCityCover calls the page's AreaData function through evaluateJavascript.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Navigation stays inside this WebView. Pages with an SSL error are cancelled instead of
        // being loaded.
        mapContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Loaded once at setup; area data is pushed into this page later rather than reloading it.
        mapContainer.loadUrl("file:///android_asset/www/map.html");
    }

    private void initListener() {

        // Marks the page for reload so the data is fetched after the user returns from the level
        // upgrade.
        bntVip.setOnClickListener(v -> {
            isNeedReload = true;
            UserLevelUtils.doForLevelVIP2(mContext);
        });

        btnExample.setOnClickListener(v -> CompanyExampleActivity.gotoActivity(mContext, 1));

        // Each address view opens the shared dialog with its own number, which onAddressSelected
        // uses to pick the view to update and the section to reload.
        mTvAddress01.setOnClickListener(v -> {
            showAddressDialog(1);
        });

        mTvAddress02.setOnClickListener(v -> {
            showAddressDialog(2);
        });

        mTvAddress03.setOnClickListener(v -> {
            showAddressDialog(3);
        });

        mTvAddress04.setOnClickListener(v -> {
            showAddressDialog(4);
        });


        tvDate01.setOnClickListener(view -> changeState(1));
        tvDate02.setOnClickListener(view -> changeState(2));
        tvDate03.setOnClickListener(view -> changeState(3));
        tvDate04.setOnClickListener(view -> changeState(4));

        // All four date views share one picker; the view passed in becomes currentDataTextView.
        mTvDate2Start.setOnClickListener(v -> showPickerDialog(mTvDate2Start));
        mTvDate2End.setOnClickListener(v -> showPickerDialog(mTvDate2End));
        mTvDate3Start.setOnClickListener(v -> showPickerDialog(mTvDate3Start));
        mTvDate3End.setOnClickListener(v -> showPickerDialog(mTvDate3End));
        // Year mode is the default: the year button starts selected and the month button text gets
        // a dimmed color (the 99 alpha prefix).
        mBtnYear.setSelected(true);
        mBtnMonth.setTextColor(Color.parseColor("#99224ae3"));
        // Switches the styling to month mode. The chart data is replaced only if the month series
        // has entries, so an empty series leaves the previous curve on screen.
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

        // Year mode works the same way with the year series.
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

        mTvDetailMore.setOnClickListener(v -> {
            // Opens the full bidding list for this company; the 2 is passed through to that
            // screen.
            BiddingDetailActivity.gotoActivity(getActivity(), 2, companyKey);
        });

        mTvProviderMore.setOnClickListener(v -> {
            // Opens the full supplier list with the same date range and region tag that the
            // summary list used.
            ProviderListActivity.gotoActivity(getActivity(), companyName, organizationType, mTvDate3Start.getText().toString(), mTvDate3End.getText().toString(),
                    "" + mTvAddress04.getTag(), 1);
        });

        mClDynamic.setOnClickListener(v -> NewCompanyDynamicActivity.Companion.open(mContext, companyKey, companyName));

        // Toggles the panel that explains unknown-area wins; the icon itself is made visible only
        // by onGetCpnCityCover.
        ivQuestion.setOnClickListener(v -> {
            if (clUnknown.getVisibility() == View.GONE) {
                clUnknown.setVisibility(View.VISIBLE);
            } else {
                clUnknown.setVisibility(View.GONE);
            }
        });

    }

    private void changeState(int state) {
        // A tap on the current tab returns at once, with no request and no restyle. Otherwise the
        // situation section reloads for the new period.
        if (period == state) {
            return;
        } else {
            period = state;
            getSituation();
        }
        // Highlights the tab whose list index equals period - 1 and dims the others. Tapping
        // tvDate03 sets period 3, so the entry at index 2 is highlighted.
        for (TextView textView : textViewList) {
            if (textViewList.indexOf(textView) == period - 1) {
                textView.setBackgroundResource(R.drawable.shadow_radius_18dp);
                textView.setTextColor(Color.parseColor("#224AE3"));
            } else {
                textView.setTextColor(Color.parseColor("#99224AE3"));
                textView.setBackground(null);
            }
        }
    }


    private void showData(String time) {
        // The picker returns "yyyy-MM-dd HH:mm". The part before the space is cut to its first
        // seven characters, "yyyy-MM", and year and month are read from fixed positions 0-4 and
        // 5-7.
        String data = time.split(" ")[0];
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        if (!StringUtil.isEmpty(data) && data.length() > 7) {
            data = time.substring(0, 7);
        }
        currentDataTextView.setText(data);

        // A change to either end of a range reloads only the section that owns it, and only when
        // compareTime returns 2 or 3 for start against end.
        if (currentDataTextView == mTvDate2End || currentDataTextView == mTvDate2Start) {
            int result = compareTime(mTvDate2Start.getText().toString(), mTvDate2End.getText().toString(), 2);
            if (result == 2 || result == 3) {
                getHabit();
            }
        }

        if (currentDataTextView == mTvDate3End || currentDataTextView == mTvDate3Start) {
            int result = compareTime(mTvDate3Start.getText().toString(), mTvDate3End.getText().toString(), 2);
            if (result == 2 || result == 3) {
                getSupplie();
            }
        }
        // Finally checks the picked month against the current month; the month is written without
        // padding here, e.g. "Y-3".
        compareTime(year + "-" + month, "", 1);

    }

    /**
     * 比较时间
     *
     * @param type      1: 和系统当前比较时间 2：和结束时间比较时间
     */
    private int compareTime(String startTime, String endTime, int type) {
        // Type 1 compares the given month with the current one. Type 2 compares start with end and
        // returns the DateUtils result unless it is 1, which callers then test for 2 or 3.
        if (type == 1) {
            String currentTime = systemYear + "-" + (systemMonth + 1);
            int result = DateUtils.compareTimeByTimestamp(startTime, currentTime, "yyyy-MM");
            if (result == 1) {
                // Result 1 means the picked month is after the current one; the view is then reset
                // to the current month.
                ToastUtils.getInstanc().showToast("您选择的日期不能超过当前日期");
                currentDataTextView.setText(systemYear + "-" + currentMonth);
            }
        } else if (type == 2) {
            int result = DateUtils.compareTimeByTimestamp(startTime, endTime, "yyyy-MM");
            if (result == 1) {
                // A result of 1 ends the check with 0, so no reload happens; the edited view is
                // reset to the current month, e.g. "Y-3", without a leading zero.
                ToastUtils.getInstanc().showToast("结束时间不能小于开始时间");
                currentDataTextView.setText(systemYear + "-" + currentMonth);
            } else {
                return result;
            }
        }
        return 0;
    }

    /**
     * The picker is built once, with the current time as its upper bound, and shown at that stored
     * time on every call. currentDataTextView must be set before the picker calls back into
     * showData.
     */
    private void showPickerDialog(TextView textView) {
        if (customDatePicker == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = new Date();
            currentData = sdf.format(date);

            // Dates run from 1900 to the moment the picker is built. Days and the time part are
            // hidden, so only year and month can be picked; each pick is routed to showData.
            customDatePicker = new CustomDatePicker(mContext, s -> showData(s), "1900-01-01 00:00", currentData);
            customDatePicker.showSpecificTime(false);
            customDatePicker.setIsLoop(false);
            customDatePicker.setDayVisible(false);
            customDatePicker.show(currentData);
        } else {
            customDatePicker.show(currentData);
        }

        currentDataTextView = textView;

    }

    /**
     * 地址选择器
     */
    private void showAddressDialog(int addressPosition) {
        // One dialog is built lazily and reused; this fragment receives both the selection and the
        // close events.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(getActivity());
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14);
            addressDialog.show();

        } else {
            addressDialog.show();
        }
        // Recorded after show(); the selection callback reads it once the user has picked an
        // address.
        currentAddress = addressPosition;
    }

    private void getCompanyDynamic() {
        // After the first successful situation response, every request that shows netDialog does
        // so; before it, the status layout's loading view is on screen.
        if (!isFirstLoad) {
            netDialog.show();
        }
        dynamicMap.put("userGuid", UserUtils.getUserGuid());
        dynamicMap.put("companyKey", companyKey);
        dynamicMap.put("page", 1);
        // Page 1 with 2 rows fetches only the two items that onGetCompanyDynamic can show.
        dynamicMap.put("rows", 2);

        mPresenter.getCompanyDynamic(mActivitySelf, dynamicMap);
    }

    /**
     * 获取企业画像
     */
    private void getSituation() {
        if (!isFirstLoad) {
            netDialog.show();
        }

        situationMap.put("companyKey", companyKey);
        situationMap.put("companyName", companyName);
        situationMap.put("organizationType", organizationType);
        situationMap.put("period", period);
        // The tag is the region code or an empty string; it is placed in the map as an object, not
        // converted to text.
        situationMap.put("diqu", mTvAddress01.getTag());

        mPresenter.getCpnSituation(mActivitySelf, situationMap);

    }

    /**
     * 获取投标习惯
     */
    private void getHabit() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        habitMap.put("companyName", companyName);
        habitMap.put("organizationType", organizationType);
        // Start and end are the exact text of the date views, in the "yyyy-MM" form that showData
        // and onViewCreateLazy write.
        habitMap.put("startTime", mTvDate2Start.getText().toString());
        habitMap.put("endTime", mTvDate2End.getText().toString());
        habitMap.put("diqu", mTvAddress02.getTag());

        mPresenter.getCpnHabit(mActivitySelf, habitMap);
    }

    /**
     * 获取供应商关系
     */
    private void getSupplie() {
        // Unlike the other requests, this one never shows netDialog.
        supplierMap.put("companyName", companyName);
        supplierMap.put("organizationType", organizationType);
        supplierMap.put("startTime", mTvDate3Start.getText().toString());
        supplierMap.put("endTime", mTvDate3End.getText().toString());
        supplierMap.put("diqu", mTvAddress04.getTag());
        mPresenter.getCpnSupplier(mActivitySelf, supplierMap);
    }

    /**
     * 获取区域足迹
     */
    private void getCityCover() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        // Sends no region or date filter, so the third address filter does not affect this
        // request.
        cityCoverMap.put("companyKey", companyKey);
        cityCoverMap.put("companyName", companyName);
        cityCoverMap.put("organizationType", organizationType);

        mPresenter.getCpnCityCover(mActivitySelf, cityCoverMap);
    }

    /**
     * 历史中标曲线图
     */
    private void getCpnHistoryLineChart() {
        if (!isFirstLoad) {
            netDialog.show();
        }
        historyLineChartMap.put("companyName", companyName);
        historyLineChartMap.put("companyKey", companyKey);
        historyLineChartMap.put("organizationType", organizationType);
        // A limit of 3 is sent with the curve request.
        historyLineChartMap.put("limit", 3);

        mPresenter.getCpnHistoryLineChart(mActivitySelf, historyLineChartMap);
    }

    @Override
    public void onAddressSelected(AddressBean addressBean, AddressBean.ChildrenBean childrenBean) {
        // The dialog is closed before the views are updated, whatever target is active.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        String province = addressBean.getName();
        String city = childrenBean.getName();
        switch (currentAddress) {
            case 1:
                // Choosing the province constant compared here clears the tag, which removes the
                // region filter. A city name containing 全 makes the province the filter (province
                // name and code); any other city uses the city's name and code. An empty city name
                // changes nothing, yet the section is still reloaded.
                if (province.equals("\u5168\u56fd")) {
                    mTvAddress01.setText(province);
                    mTvAddress01.setTag("");
                    // Filter 1 also writes the region into the two ranking suffix labels, so the
                    // ranks read against the chosen region.
                    mTvZbMoneyRankingSuffix.setText(province);
                    mTvZbNumRankingSuffix.setText(province);
                } else {
                    if (!StringUtil.isEmpty(city) && !city.contains("全")) {
                        mTvAddress01.setText(city);
                        mTvAddress01.setTag(childrenBean.getCode());
                        mTvZbMoneyRankingSuffix.setText(city);
                        mTvZbNumRankingSuffix.setText(city);
                    }

                    if (!StringUtil.isEmpty(city) && city.contains("全")) {
                        mTvAddress01.setText(province);
                        mTvAddress01.setTag(addressBean.getCode());
                        mTvZbMoneyRankingSuffix.setText(province);
                        mTvZbNumRankingSuffix.setText(province);
                    }
                }
                getSituation();
                break;
            case 2:
                if (province.equals("\u5168\u56fd")) {
                    mTvAddress02.setText(province);
                    mTvAddress02.setTag("");
                } else {
                    if (!StringUtil.isEmpty(city) && !city.contains("全")) {
                        mTvAddress02.setText(city);
                        mTvAddress02.setTag(childrenBean.getCode());
                    }
                    if (!StringUtil.isEmpty(city) && city.contains("全")) {
                        mTvAddress02.setText(province);
                        mTvAddress02.setTag(addressBean.getCode());
                    }
                }
                getHabit();
                break;
            case 3:
                // Filter 3 only updates its text; it sets no tag and starts no request.
                if (!StringUtil.isEmpty(city) && !city.contains("全")) {
                    mTvAddress03.setText(city);
                }
                if (!StringUtil.isEmpty(city) && city.contains("全")) {
                    mTvAddress03.setText(province);
                }
                break;
            case 4:
                if (province.equals("\u5168\u56fd")) {
                    mTvAddress04.setText(province);
                    mTvAddress04.setTag("");
                } else {
                    if (!StringUtil.isEmpty(city) && !city.contains("全")) {
                        mTvAddress04.setText(city);
                        mTvAddress04.setTag(childrenBean.getCode());
                    }
                    if (!StringUtil.isEmpty(city) && city.contains("全")) {
                        mTvAddress04.setText(province);
                        mTvAddress04.setTag(addressBean.getCode());
                    }

                }
                // For filter 4, the supplier reload runs on every branch.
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

    private String getDataPath(Context context, String fileName) {
        // Copies an asset into the app's files directory and returns the copy's path; an existing
        // copy is deleted first, so it is always overwritten.
        String tempPath = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(fileName);
            // The whole asset is read into a buffer sized by available() and written in a single
            // call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            tempPath = context.getFilesDir().getAbsolutePath();
            File file = new File(tempPath + "/" + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempPath + "/" + fileName;
    }

    private void initPieChart() {

        // Slices show percentages instead of raw counts. Entry labels are off, so the legend on
        // the right, which carries counts from setPieChartData, is the only place the buckets are
        // named.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(25.f, 0.f, 25.f, 0.f);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole covers 75% of the radius, so the chart draws as a thin ring.
        mPieChart.setHoleRadius(75f);
        mPieChart.setTransparentCircleRadius(63f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.setDrawEntryLabels(false);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setYEntrySpace(00f);
        l.setYOffset(0f);

        mPieChart.animateY(2000, Easing.EaseInOutSine);
        mPieChart.setEntryLabelColor(Color.BLACK);
        mPieChart.setEntryLabelTextSize(12);

        // Shown when the chart has no entries, e.g. when setPieChartData gets no distribution.
        mPieChart.setNoDataText("暂无中标数据\n请修改查询条件重试");
    }

    private void setPieChartData(CpnDetailHabit bean) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // A null bean or distribution leaves the entry list empty and does not change which of the
        // chart or the empty layout is visible.
        if (bean != null && bean.getCout_dist() != null) {
            int lt500 = bean.getCout_dist().getLt500Count();
            int lt1000 = bean.getCout_dist().getLt1000Count();
            int lt5000 = bean.getCout_dist().getLt5000Count();
            int ge5000 = bean.getCout_dist().getGe5000Count();
            int unknown = bean.getCout_dist().getUnknown();

            // If all five counts are zero the empty layout replaces the chart. Otherwise the four
            // money buckets are always added, even at zero, and the unknown bucket only when it is
            // above zero.
            if (lt500 == 0 && lt1000 == 0 && lt5000 == 0 && ge5000 == 0 && unknown == 0) {
                clHistoryEmpty.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
            } else {
                clHistoryEmpty.setVisibility(View.GONE);
                mPieChart.setVisibility(View.VISIBLE);
                // Counts 2, 0, 1, 1 and unknown 0 give four entries, drawn as 50%, 0%, 25% and
                // 25%.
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

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Colors are matched to entries by position, so the grey fifth color is used only when the
        // unknown entry was added.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#34e9b8"));
        colors.add(Color.parseColor("#aa82e3"));
        colors.add(Color.parseColor("#2ea9ff"));
        colors.add(Color.parseColor("#ff7a45"));
        colors.add(Color.parseColor("#999999"));

        dataSet.setColors(colors);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // PercentFormatter with the chart formats each value as a percentage, since the chart is
        // set to use percent values.
        data.setValueFormatter(new PercentFormatter(mPieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause under the same page name, so each visible
        // period is counted once.
        MobclickAgent.onPageStart("企业-投标人画像");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("企业-投标人画像");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onGetCpnSituation(BaseResponseBean<CpnDetailSituation> bean) {
        isSituationFinish = true;
        // Only a status of 1 updates the views. It also ends the first-load phase, so later
        // requests show netDialog.
        if (bean.getStatus() == 1) {
            isFirstLoad = false;
            if (null == bean.getData()) {
                // With no data every figure shows "-" and its unit or region suffix is hidden.
                mTvZbMoney.setText("-");
                tv_zb_money_suffix.setVisibility(View.GONE);

                mTvZbMoneyRanking.setText("-");
                mTvZbMoneyRankingSuffix.setVisibility(View.GONE);

                mTvZbNum.setText("-");
                tv_zb_num_suffix.setVisibility(View.GONE);

                mTvZbNumRanking.setText("-");
                mTvZbNumRankingSuffix.setVisibility(View.GONE);
                return;
            }

            if (null != bean.getData().getTotalMoney()) {
                BigDecimal totalMoney = bean.getData().getTotalMoney(); //以元为单位转为亿元
                // Total money is in yuan. Above one 亿 (100000000) it is shown in 亿元, otherwise in
                // 万元, rounded half-up to two places. Trailing zeros are stripped and plain
                // notation is kept: 250000000 gives 2.5, 3456789 gives 345.68, and 200000 gives
                // 20, not 2E+1.
                if (totalMoney.divide(new BigDecimal(100000000)).compareTo(BigDecimal.ONE) > 0) {
                    mTvZbMoney.setText(totalMoney.divide(new BigDecimal(100000000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "");
                    tv_zb_money_suffix.setText("（亿元）");
                    tv_zb_money_suffix.setVisibility(View.VISIBLE);
                } else {
                    mTvZbMoney.setText(totalMoney.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "");
                    tv_zb_money_suffix.setText("（万元）");
                    tv_zb_money_suffix.setVisibility(View.VISIBLE);
                }
            } else {
                mTvZbMoney.setText("-");
                tv_zb_money_suffix.setVisibility(View.GONE);
            }

            // A rank or count of zero is treated as missing: it shows "-" and its suffix is
            // hidden.
            if (0 != bean.getData().getTotalMoneyRank()) {
                mTvZbMoneyRanking.setText(bean.getData().getTotalMoneyRank() + "");
                mTvZbMoneyRankingSuffix.setVisibility(View.VISIBLE);
            } else {
                mTvZbMoneyRanking.setText("-");
                mTvZbMoneyRankingSuffix.setVisibility(View.GONE);
            }

            if (0 != bean.getData().getTotalCount()) {
                mTvZbNum.setText("" + bean.getData().getTotalCount());
                tv_zb_num_suffix.setVisibility(View.VISIBLE);
            } else {
                mTvZbNum.setText("-");
                tv_zb_num_suffix.setVisibility(View.GONE);
            }

            if (0 != bean.getData().getTotalCountRank()) {
                mTvZbNumRanking.setText("" + bean.getData().getTotalCountRank());
                mTvZbNumRankingSuffix.setVisibility(View.VISIBLE);
            } else {
                mTvZbNumRanking.setText("-");
                mTvZbNumRankingSuffix.setVisibility(View.GONE);
            }
            // When the server reports no data the whole page switches to the empty status view,
            // even though the figures above were already filled.
            if (!bean.getData().isHasData() && mStateLayoutManager!=null){
                mStateLayoutManager.showEmptyView();
            }
        }
    }

    @Override
    public void onGetCpnHabit(BaseResponseBean<CpnDetailHabit> bean) {
        isHabitFinish = true;
        if (bean.getStatus() == 1 && bean.getData() != null) {
            CpnDetailHabit habitBean = bean.getData();
            if (null != habitBean.getXflv_avg()) {
                // The average rate arrives as a fraction and is multiplied by 100, so 0.1234 shows
                // as 12.34%.
                mTvAverageRate.setText(AmountUtils.formatNum2decimal(habitBean.getXflv_avg().doubleValue() * 100 + "") + "%");
            } else {
                mTvAverageRate.setText("-");
            }
            setPieChartData(habitBean);
        } else {
            // A failed or empty response shows the empty layout in place of the pie chart.
            clHistoryEmpty.setVisibility(View.VISIBLE);
            mPieChart.setVisibility(View.GONE);

        }
    }

    @Override
    public void onGetCpnSupplier(BaseResponseBean<CpnDetailSupplier> bean) {
        if (bean.getStatus() == 1 && bean.getData() != null) {
            // The summary sentence uses both totals before the rows are checked. beanList is
            // cleared so the adapter never shows rows from an earlier filter.
            mTvProviderDetail.setText("该企业历史上中标过的招标人为" + bean.getData().getTotal() + "家，其中在" + bean.getData().getTotal_3() + "家招标人中，中标3次及以上");
            beanList.clear();

            if (!Lists.isEmpty(bean.getData().getRows()) && bean.getData().getRows().size() == 0) {
                mTvProviderDetail.setVisibility(View.GONE);
                return;
            }

            // More than three rows shows the "more" link and keeps only the first three; three or
            // fewer are copied as they are.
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
        } else {
            mTvProviderDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGetCpnCityCover(BaseResponseBean<CpnDetailCityCover> bean) {
        if (bean.getStatus() == 1) {
            if (null == bean.getData()) {
                mTvManifestation01.setText("暂无");
                mTvManifestation02.setText("暂无");
                return;
            }

            // Unknown-area wins fill the panel behind the question icon. Money above 10000 is
            // divided by 10000 and marked 万, so 56000 shows as 5.6 with two decimals and 万. Money
            // between 0 and 10000 is shown as it is; exactly 10000, or zero, leaves the text
            // unchanged.
            if (null != bean.getData() && bean.getData().getUnknownCout() != 0) {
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

            if (isShowUnknown) {
                ivQuestion.setVisibility(View.VISIBLE);
            }

            List<CpnDetailCityCover.RowsBean> rowsList = bean.getData().getRows();

            // The rows are turned into JSON and then encoded again as a JSON string literal. The
            // page function therefore receives one string argument: [{"a":1}] is passed as
            // "[{\"a\":1}]".
            Gson gson = new Gson();
            String areaJson = gson.toJson(rowsList);
            mapContainer.evaluateJavascript("AreaData(" + gson.toJson(areaJson) + ")", null);

            CpnDetailCityCover data = bean.getData();
            // Both summary sentences come from the same response, with amounts formatted by
            // AmountUtils.formatPrice.
            String mTvManifestation01Str = "该企业业务分布于全国" + data.getTotalProvince() + "个省，其核心业务地区为" + data.getCornProvince() + "，累计中标金额为" +
                    AmountUtils.formatPrice(data.getTotalMoney());
            String mTvManifestation02Str = "该企业近一年共中标" + data.getRecentYarTotalCount() + "个项目，其中中标金额最高的地区为" +
                    data.getRecentYarcornProvince() + "，金额为" + AmountUtils.formatPrice(data.getRecentYarTotalMoney());

            mTvManifestation01.setText(mTvManifestation01Str);
            mTvManifestation02.setText(mTvManifestation02Str);
        }
    }

    @Override
    public void onGetCpnHistoryLineChart(BaseResponseBean<CpnDetailLineChart> bean) {
        // Any curve response, even a failed one, switches the status layout to the content view.
        if(mStateLayoutManager!=null){
            mStateLayoutManager.showContentView();
        }
        if (bean.getStatus() == 1) {
            if (null != bean.getData()) {
                clCurveViewEmpty.setVisibility(View.GONE);
                clCurveView.setVisibility(View.VISIBLE);

                CpnDetailLineChart lineChartBean = bean.getData();
                // The month and year series are both cleared before they are refilled.
                monthDataList.clear();
                yearDataList.clear();
                List<CpnDetailLineChart.RowsBean> rows = lineChartBean.getRows();
                if (!Lists.isEmpty(rows)) {
                    for (int i = 0; i < rows.size(); i++) {
                        // Each month row becomes a month-mode point whose value is the total
                        // divided by 10000; 1250000 becomes 125. The year field is left null.
                        monthDataList.add(new CurveBean(rows.get(i).getYear(), rows.get(i).getMonth(), null, Float.parseFloat(
                                AmountUtils.formatNumDivide(rows.get(i).getTotalMoney(), 10000))));
                    }
                }

                List<CpnDetailLineChart.YearListBean> yearList = lineChartBean.getYearList();
                if (!Lists.isEmpty(yearList)) {

                    for (int i = 0; i < yearList.size(); i++) {
                        // Year points get month 0 and a null month value, and their value is
                        // divided by 10000 in the same way.
                        yearDataList.add(new CurveBean(Integer.parseInt(yearList.get(i).getYear()), 0, Float.parseFloat(
                                AmountUtils.formatNumDivide(yearList.get(i).getTotalMoney(), 10000)), null));
                    }

                }

                // Only the series for the selected mode reaches the chart; the other waits until
                // its button is tapped.
                if (mBtnMonth.isSelected()) {
                    myCartView.setModeType(MyCartView.MODE_TYPE_MONTH);
                    myCartView.setData(monthDataList);
                }

                if (mBtnYear.isSelected()) {
                    myCartView.setModeType(MyCartView.MODE_TYPE_YEAR);
                    myCartView.setData(yearDataList);
                }
                // The project list travels in the same response, so it is refreshed only when the
                // curve data is present.
                setHistoryProjectData(bean);
            } else {//数据为空的时候显示空布局
                clCurveViewEmpty.setVisibility(View.VISIBLE);
                clCurveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetCompanyDynamic(BaseResponseBean<NewCompanyDynamicBean> bean) {
        if (bean.getStatus() == 1 && bean.getData() != null) {
            List<GgBean> newCompanyDynamicBeanRows = bean.getData().getRows();

            if (!Lists.isEmpty(newCompanyDynamicBeanRows)) {
                // Only one or two rows are shown, matching the two rows requested. Each publish
                // time is trimmed to its first 10 characters by DateUtils.substring.
                if (newCompanyDynamicBeanRows.size() == 1) {
                    mTvDynamic01.setText(newCompanyDynamicBeanRows.get(0).getGgName());
                    mTvDynamicTime01.setText(DateUtils.substring(newCompanyDynamicBeanRows.get(0).getFabuTime(), 10));
                } else if (newCompanyDynamicBeanRows.size() == 2) {
                    mTvDynamic01.setText(newCompanyDynamicBeanRows.get(0).getGgName());
                    mTvDynamic02.setText(newCompanyDynamicBeanRows.get(1).getGgName());

                    mTvDynamicTime01.setText(DateUtils.substring(newCompanyDynamicBeanRows.get(0).getFabuTime(), 10));
                    mTvDynamicTime02.setText(DateUtils.substring(newCompanyDynamicBeanRows.get(1).getFabuTime(), 10));
                }
            }
        }
    }

    private void setHistoryProjectData(BaseResponseBean<CpnDetailLineChart> bean) {
        // Each response builds a new layout manager and adapter for the project list rather than
        // updating the old ones.
        List<GgBean> list = bean.getData().getProjectList();
        mRlBidder.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ItemGgInfoAdapter biddingDetailAdapter = new ItemGgInfoAdapter(mContext, list, 0);
        mRlBidder.setAdapter(biddingDetailAdapter);
        biddingDetailAdapter.notifyDataSetChanged();
    }
}
