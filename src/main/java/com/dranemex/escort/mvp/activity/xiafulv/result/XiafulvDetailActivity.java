/*
 * Shows the detail screen for a "Xiafulv" rate in one of two modes, chosen by the "Type" intent
 * extra: 1 for a region and industry, 2 for a company. initData fills two parameter maps. curveMap
 * drives the chart request (request code 1006 or 1007) and xiafulvMap drives the rate detail
 * request. The presenter answers through onCurveResultBack and onRateDetailBack. The date, price
 * and area filters only change xiafulvMap and call getRate, so the chart is re-requested only by
 * the reload buttons. Chart points are cached in monthData and yearData so the month and year tabs
 * can switch views without a new request, and users who are not V2 see masked numbers and a
 * blurred chart.
 */
package com.dranemex.escort.mvp.activity.xiafulv.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.XiafulvZBAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.bean.CurveBean;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.beans.responsebeans.XiafulvDetailBean;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.DatePicker.CustomDatePicker;
import com.dranemex.escort.views.MyCartView;
import com.dranemex.escort.views.NetDialog;
import com.dranemex.escort.views.StringSelector;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 下浮率详情页
 */
public class XiafulvDetailActivity extends BaseActivity<XiafulvDetailPresenter> implements
        XiafulvDetailView, OnAddressSelectedListener, StringSelector.onSelectListener, AddressSelector.OnDialogCloseListener, MyCartView.OnSelectListener {


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_complete_project_avager)
    TextView tvCompleteProjectAvager;
    @BindView(R.id.tv_complete_project_num)
    TextView tvCompleteProjectNum;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @BindView(R.id.recyclerView_projects)
    RecyclerView recyclerViewProjects;

    @BindView(R.id.mycartView)
    MyCartView cartView;

    @BindView(R.id.layout_select_area)
    LinearLayout layoutSelectArea;
    @BindView(R.id.tv_select_name)
    TextView tvSelectName;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutChartViewNoData;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_price_area)
    TextView tvPriceArea;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    @BindView(R.id.tv_xiafulv_tag)
    TextView tvTag;
    /**
     * Chart container; for non-V2 users it is hidden as INVISIBLE once a blurred snapshot of it
     * has been put into imageBlur.
     */
    @BindView(R.id.ly_content_chart_view)
    View lyContentChartView;
    @BindView(R.id.ly_vip)
    View lyVip;
    @BindView(R.id.image_blur)
    ImageView imageBlur;
    @BindView(R.id.tv_view_year)
    TextView tvViewYear;
    @BindView(R.id.tv_view_month)
    TextView tvViewMonth;
    /**
     * Filled only in Type 1, with a summary of the conditions passed in through the intent.
     */
    @BindView(R.id.tv_sel_text)
    TextView tvSelText;
    /**
     * Created on first use in showPriceDialog and reused after that, so its listener is attached
     * once.
     */
    private StringSelector priceSelector;
    private TextView tvEmptyTips;
    /**
     * priceArr and priceData are parallel arrays: the label at index i stands for the "min,max"
     * range at priceData[i], and onSelect(String) depends on that order.
     */
    private String[] priceArr;
    private String[] priceData;

    private String companyName;
    private int organizationType;

    /**
     * Parameters for the curve request, set once in initData and reused unchanged by getNetData.
     */
    private Map<String, Object> curveMap = new HashMap<>();
    /**
     * Parameters for the rate request; the filter handlers overwrite its "startTime", "endTime",
     * "rangeMoney" and "diqu" keys before each getRate.
     */
    private Map<String, Object> xiafulvMap = new HashMap<>();
    /**
     * Only 1 and 2 are handled; any other value makes initData send no request at all.
     */
    private int Type;
    private CustomDatePicker customDatePicker;
    /**
     * startDate and endDate hold the "yyyy-MM-dd" part of the last picked value, so the picker
     * reopens there; while empty it opens at now.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Current time as "yyyy-MM-dd HH:mm"; substring(0, 7) of it gives the "yyyy-MM" form used for
     * end dates.
     */
    private String now = "";
    /**
     * Tells the shared date picker callback which label to write; onViewClicked sets it before
     * each show.
     */
    private TextView currentTextView;
    private NetDialog netDialog;
    private AddressBottomDialog addressDialog;
    /**
     * Stays "" in Type 2 until an area is picked, so the first company rate request sends an empty
     * "diqu".
     */
    private String cityCode = "";//选择的地市编码
    private String industry = "";//行业
    private String type = "";//类型
    private String address = "";
    private String keyword = "";
    private XiafulvZBAdapter mAdapter;
    private boolean isChatViewDataEmpty;
    private boolean isRateDataEmpty;
    private String startTime;
    /**
     * Both lists are filled by onCurveResultBack, and each is cleared only when the response
     * carries its matching list.
     */
    private List<CurveBean> monthData = new ArrayList<>();
    private List<CurveBean> yearData = new ArrayList<>();
    /**
     * Starts at 0 and becomes a MyCartView mode once month data is drawn; onSelect(CurveBean) acts
     * only in month mode.
     */
    private int currentMode = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_xiafulv_detail;
    }

    @Override
    protected XiafulvDetailPresenter createPresenter() {
        return new XiafulvDetailPresenter();
    }

    @Override
    protected void initData() {
        initStatusView();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = format.format(new Date());
        // The +1 turns the value from getCurrentMonth into the number used for the label. Since
        // "-" after an int is arithmetic, currentYear-1 is computed before string concatenation
        // begins.
        int currentMonth = DateUtils.getCurrentMonth()+1;
        int currentYear = DateUtils.getCurrentYear();
        // Zero-padding keeps startTime in "yyyy-MM" form, one year before the current month: month
        // 3 of year Y gives "(Y-1)-03" and month 11 gives "(Y-1)-11".
        if (currentMonth<10){
            startTime = currentYear-1+"-0"+currentMonth;
        }else {
            startTime = currentYear-1+"-"+currentMonth;
        }

        priceArr = new String[]{"全部金额范围", "500万以下", "500万-1000万", "1000万-2000万", "2000万以上"};
        priceData = new String[]{"0,inf", "1,5000000", "5000000,10000000", "10000000,20000000", "20000000,inf"};

        tvPriceArea.setText("全部金额范围");
        // The dialog is shown before the requests and handed to the presenter; each result
        // callback and onError dismisses it.
        netDialog = new NetDialog(this);
        netDialog.show();
        mPresenter.setNetDialog(netDialog);
        curveMap.put("userGuid", UserUtils.getUserGuid());
        xiafulvMap.put("userGuid", UserUtils.getUserGuid());
        if (getIntent() != null) {
            Type = getIntent().getIntExtra("Type", 0);
            // Region and industry mode: filters come from the intent, the area label is hidden and
            // onViewClicked does not open the area picker.
            if (Type == 1) {
                tvTitleCenter.setText("地区行业下浮率详情");
                tvTag.setText("地区行业下浮率明细");
                cityCode = getIntent().getStringExtra("cityCode");
                industry = getIntent().getStringExtra("industry");
                type = getIntent().getStringExtra("type");
                address = getIntent().getStringExtra("address");
                keyword = getIntent().getStringExtra("keyword");
                curveMap.put("area", cityCode);
                curveMap.put("gchy", industry);
                curveMap.put("gclx", type);
                curveMap.put("keyword", keyword);

                // Builds the condition summary: the address always comes first, and industry and
                // type are each added after a comma only when they are not empty.
                StringBuilder builder = new StringBuilder();
                builder.append("当前已选条件：");
                builder.append(address);

                if (!StringUtil.isEmpty(industry)) {
                    builder.append(",");
                    builder.append(industry);
                }

                if (!StringUtil.isEmpty(type)) {
                    builder.append(",");
                    builder.append(type);
                }
                tvSelText.setText(builder);
                tvSelectName.setVisibility(View.GONE);
                tvSelectName.setText(getIntent().getStringExtra("cityName"));
                // Request code 1006 is used for Type 1 and 1007 for Type 2, both here and in
                // getNetData.
                mPresenter.requestCurveResult(mContext, curveMap, 1006);

                xiafulvMap.put("gchy", industry);
                xiafulvMap.put("gclx", type);
                // The first rate request covers the window from startTime to the current month
                // over the full price range; "0,inf" is the same value as priceData[0].
                xiafulvMap.put("startTime", startTime);
                xiafulvMap.put("endTime", now.substring(0, 7));
                xiafulvMap.put("diqu", cityCode);
                xiafulvMap.put("rangeMoney", "0,inf");
                xiafulvMap.put("keyword", keyword);
                mPresenter.requestRate(mContext, xiafulvMap, Type);
            } else if (Type == 2) {
                tvTag.setText("企业下浮率明细");
                tvSelectName.setVisibility(View.VISIBLE);
                organizationType = getIntent().getIntExtra("organizationType", 0);
                companyName = getIntent().getStringExtra("companyName");
                tvTitleCenter.setText(companyName);
                curveMap.put("companyName", companyName);
                curveMap.put("organizationType", organizationType);
                mPresenter.requestCurveResult(mContext, curveMap, 1007);

                xiafulvMap.put("companyName", companyName);
                xiafulvMap.put("organizationType", organizationType);
                xiafulvMap.put("startTime", startTime);
                xiafulvMap.put("endTime", now.substring(0, 7));
                xiafulvMap.put("diqu", cityCode);
                xiafulvMap.put("rangeMoney", "0,inf");

                mPresenter.requestRate(mContext, xiafulvMap, Type);
            }

        }

        // White chart styling with point values hidden; touches on points come back through
        // onSelect(CurveBean).
        cartView.setDottedColor(Color.parseColor("#ffffff"));
        cartView.setTextColor(Color.parseColor("#ffffff"));
        cartView.setCircleLineColor(Color.parseColor("#ffffff"));
        cartView.setCircleLineWith(5);
        cartView.setValuesVisible(false);
        cartView.setOnSelectListener(this);

        initRecyclerView();
        initDatePicker();


        btnVip.setOnClickListener(v -> UserLevelUtils.doForLevelVIP2(this));

        btnApply.setOnClickListener(v -> UserLevelUtils.applyProbation(this));

    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Status views are built over R.id.scrollView. Both reload buttons call getNetData, which
        // sends both requests again with the current maps.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.scrollView);
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());

        View.OnClickListener listener = v -> {
            Intent intent = new Intent(this, ErrorRecoveryActivity.class);
            startActivity(intent);
        };
        StatusViewBuilder viewBuilder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, listener)
                .build();
        // The empty view gets its own buttons: one opens the service page and one opens
        // ErrorRecoveryActivity.
        mStateLayoutManager.getStatusView().setEmptyViewConfig(viewBuilder);

        // The presenter gets the same state manager, so both sides work on one set of status
        // views.
        mPresenter.setStateLayoutManager(mStateLayoutManager);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProjects.setLayoutManager(layoutManager);
        mAdapter = new XiafulvZBAdapter(R.layout.item_bidding_detail, null);
        recyclerViewProjects.setAdapter(mAdapter);
    }

    /**
     * Repeats the curve request from initData and then calls getRate; getRate is the call that
     * shows the loading dialog again.
     */
    private void getNetData() {
        if (Type == 1) {
            mPresenter.requestCurveResult(mContext, curveMap, 1006);
        } else if (Type == 2) {
            mPresenter.requestCurveResult(mContext, curveMap, 1007);
        }
        getRate();
    }

    private void showPriceDialog() {
        if (priceSelector == null) {
            priceSelector = new StringSelector(mContext, Arrays.asList(priceArr));
            priceSelector.setTitle("请选择金额范围");
            priceSelector.setOnSelectListener(this);
            priceSelector.show();
        } else {
            priceSelector.show();
        }

    }

    /**
     * Both labels start at the default one-year window. The picker is bounded from "1900-01-01
     * 00:00" to now, shows no time of day and no day column.
     */
    private void initDatePicker() {
        tvStartDate.setText(startTime);
        tvEndDate.setText(now.substring(0, 7));

        customDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked value is "yyyy-MM-dd HH:mm". split(" ")[0] keeps "yyyy-MM-dd" for
                // reopening the picker, and the label shows only the first 7 characters,
                // "yyyy-MM".
                if (currentTextView == tvStartDate) {
                    startDate = time.split(" ")[0];
                } else {
                    endDate = time.split(" ")[0];
                }
                currentTextView.setText(time.substring(0, 7));
                // Both bounds are read back from the labels, not only the one just changed, so the
                // map always holds the visible pair before getRate runs.
                xiafulvMap.put("startTime", TextUtils.isEmpty(tvStartDate.getText().toString()) ? "" : tvStartDate.getText().toString());
                xiafulvMap.put("endTime", !TextUtils.isEmpty(tvEndDate.getText().toString()) ? tvEndDate.getText().toString() : "");
                getRate();

            }
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        customDatePicker.setDayVisible(false);
    }

    /**
     * Shows the loading dialog and requests rate detail with the current xiafulvMap; the curve is
     * not refreshed.
     */
    private void getRate() {
        if (netDialog != null) {
            netDialog.show();
        }
        mPresenter.requestRate(mContext, xiafulvMap, Type);
    }

    @OnClick({R.id.rela_back, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_price_area, R.id.layout_select_area,
            R.id.tv_view_month, R.id.tv_view_year})
    public void onViewClicked(View view) {
        // Each case either finishes the activity, opens one of the selectors, or switches the
        // chart between month and year data.
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.layout_select_area:
                //选择地区
                if (Type == 2) {
                    showAddressDialog();
                }
                break;

            case R.id.tv_price_area:
                showPriceDialog();
                break;
            case R.id.tv_start_date:
                currentTextView = tvStartDate;
                // currentTextView must be set before show, because the picker callback writes into
                // whichever label it points to.
                if (!TextUtils.isEmpty(startDate)) {
                    customDatePicker.show(startDate);
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.tv_end_date:
                currentTextView = tvEndDate;
                if (!TextUtils.isEmpty(endDate)) {
                    customDatePicker.show(endDate);
                } else {
                    customDatePicker.show(now);
                }
                break;
            // Restyles the tabs, then draws the cached year list. If that list is empty, only the
            // no-data layout is shown, and currentMode and the chart keep their previous state
            // behind it.
            case R.id.tv_view_year:
                tvViewYear.setBackgroundResource(R.drawable.shape_white_wiht_conner_12);
                tvViewYear.setTextColor(Color.parseColor("#224ae3"));
                tvViewMonth.setBackground(null);
                tvViewMonth.setTextColor(Color.parseColor("#ffffff"));
                if (yearData != null && yearData.size() > 0) {
                    layoutChartViewNoData.setVisibility(View.GONE);
                    cartView.setModeType(MyCartView.MODE_TYPE_YEAR);
                    currentMode = MyCartView.MODE_TYPE_YEAR;
                    cartView.setData(yearData);
                } else {
                    layoutChartViewNoData.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_view_month:
                tvViewMonth.setBackgroundResource(R.drawable.shape_white_wiht_conner_12);
                tvViewMonth.setTextColor(Color.parseColor("#224ae3"));
                tvViewYear.setBackground(null);
                tvViewYear.setTextColor(Color.parseColor("#ccffffff"));
                if (monthData != null && monthData.size() > 0) {
                    layoutChartViewNoData.setVisibility(View.GONE);
                    cartView.setModeType(MyCartView.MODE_TYPE_MONTH);
                    currentMode = MyCartView.MODE_TYPE_MONTH;
                    cartView.setData(monthData);
                } else {
                    layoutChartViewNoData.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Created on first use, with this activity as the selection listener and the close listener,
     * then reused.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14f);
            addressDialog.setDialogDismisListener(this);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }

    /**
     * Switches to the empty state, then finds tv_empty_tips once and caches it. A null or empty
     * message falls back to the default text, and if the view cannot be found the text is left
     * unchanged.
     */
    private void updateEmptyView(String message) {

        if (mStateLayoutManager != null) {
            mStateLayoutManager.showEmptyView();
        }

        if (tvEmptyTips == null && mStateLayoutManager != null && mStateLayoutManager.getStatusView() != null &&
                mStateLayoutManager.getStatusView().getEmptyView() != null) {
            tvEmptyTips = mStateLayoutManager.getStatusView().getEmptyView().findViewById(R.id.tv_empty_tips);
            if (StringUtil.isEmpty(message)) {
                tvEmptyTips.setText("抱歉！未找到相关内容。");
            } else {
                tvEmptyTips.setText(message);
            }
        } else if (tvEmptyTips != null) {
            if (StringUtil.isEmpty(message)) {
                tvEmptyTips.setText("抱歉！未找到相关内容。");
            } else {
                tvEmptyTips.setText(message);
            }
        }

    }


    @Override
    public void onCurveResultBack(CurveResult result) {
        if (netDialog != null) {
            netDialog.dismiss();
        }
        // Status 1 with data rebuilds the chart lists; status 1 without data shows the default
        // empty text, and any other status shows the server message both in the empty view and in
        // a toast.
        if (result.getStatus() == 1) {
            if (result.getData() != null) {
                isChatViewDataEmpty = false;
                layoutChartViewNoData.setVisibility(View.GONE);
                if (result.getData().getYearRateList() != null) {
                    yearData.clear();
                    for (CurveResult.DataBean.YearRateListBean yearRateListBean : result.getData().getYearRateList()) {
                        // Year points have no month or monthly value, so month is 0 and the second
                        // value is 0.0F; month rows carry both values.
                        yearData.add(new CurveBean(yearRateListBean.getT_year(),0,Float.valueOf(yearRateListBean.getXflv_y()),Float.valueOf(0.0F)));
                    }
                }

                if (result.getData().getRows() != null) {
                    monthData.clear();
                    for (CurveResult.DataBean.RowsBean row : result.getData().getRows()) {
                        monthData.add(new CurveBean(row.getT_year(),row.getT_month(),Float.valueOf(row.getXflv_y()),Float.valueOf(row.getXflv_m())));
                    }
                }
                // After every successful load the chart starts in month mode if there is month
                // data.
                if (monthData != null && monthData.size() > 0) {
                    layoutChartViewNoData.setVisibility(View.GONE);
                    cartView.setModeType(MyCartView.MODE_TYPE_MONTH);
                    currentMode = MyCartView.MODE_TYPE_MONTH;
                    cartView.setData(monthData);
                } else {
                    layoutChartViewNoData.setVisibility(View.VISIBLE);
                }
                if (lyContentChartView != null) {
                    // A zero delay still runs the block in a later pass of the message loop, after
                    // the chart has taken its new data, so the view shot holds the drawn chart
                    // before it is blurred and swapped in.
                    lyContentChartView.postDelayed(() -> {
                        //非V2用户显示模糊处理后的图表
                        if (UserLevelUtils.notV2()) {
                            Bitmap bitmap = BitmapUtils.getViewShot(lyContentChartView);
                            imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));

                            lyContentChartView.setVisibility(View.INVISIBLE);
                            imageBlur.setVisibility(View.VISIBLE);
                        }
                    }, 0);
                }
                // The VIP prompt layer follows the same non-V2 check as the blur.
                if (UserLevelUtils.notV2()) {
                    lyVip.setVisibility(View.VISIBLE);
                } else {
                    lyVip.setVisibility(View.GONE);
                }
            } else {
                updateEmptyView(null);
            }

        } else {
            updateEmptyView(result.getMessage());
            ToastUtils.getInstanc().showToast(result.getMessage());
        }
    }

    @Override
    public void onRateDetailBack(XiafulvDetailBean result) {
        if (netDialog != null) {
            netDialog.dismiss();
        }
        // Any status other than 1 only shows a toast, so the values and list from the previous
        // response stay on screen.
        if (result.getStatus() == 1) {
            if (result.getData() != null) {

                isRateDataEmpty = false;
                tvCompanyName.setText(StringUtil.isEmpty(result.getData().getEntname()) ? "" : result.getData().getEntname());
                // Non-V2 users see placeholders instead of the project count and average.
                if (UserLevelUtils.notV2()) {
                    tvCompleteProjectNum.setText("**");
                    tvCompleteProjectAvager.setText("**.**%");
                } else {
                    tvCompleteProjectNum.setText(result.getData().getXm_count() + "");
                    tvCompleteProjectAvager.setText(StringUtil.TextFormat("#.##%", result.getData().getXflv_avg()));
                }
                // A null list leaves the previous rows in the adapter; only a null data object
                // clears them.
                if (result.getData().getGg_info_list() != null) {
                    mAdapter.setNewData(result.getData().getGg_info_list());
                }
            } else {
                // Status 1 with no data shows an empty name and zero values (placeholders for
                // non-V2) and clears the list.
                tvCompanyName.setText("");
                if (UserLevelUtils.notV2()) {
                    tvCompleteProjectNum.setText("**");
                    tvCompleteProjectAvager.setText("**.**%");
                } else {
                    tvCompleteProjectNum.setText("0");
                    tvCompleteProjectAvager.setText("0.0%");
                }
                mAdapter.setNewData(null);
            }

        } else {
            ToastUtils.getInstanc().showToast(result.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (netDialog != null) {
            netDialog.dismiss();
        }
        //判断异常情况
        if (e instanceof SocketTimeoutException ||
                e instanceof SocketException ||
                e instanceof TimeoutException) {
            ToastUtils.getInstanc().showToast("加载超时，请重试");
        }
    }

    @Override
    public void onSelect(String text) {
        tvPriceArea.setText(text);
        // The chosen label's index in priceArr picks the range: "500万-1000万" is index 2, which
        // gives "5000000,10000000".
        xiafulvMap.put("rangeMoney", priceData[Arrays.asList(priceArr).indexOf(text)]);
        getRate();

    }

    @Override
    public void dialogclose() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    /**
     * Closes the dialog, stores the chosen area code as "diqu" and requests rate detail again.
     */
    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city) {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        // A city name that contains 全 stands for the whole province, so the province's name and
        // code are used; otherwise the city's are used.
        if (city.getName().contains("全")) {
            tvSelectName.setText(province.getName());
            cityCode = province.getCode();
        } else {
            tvSelectName.setText(city.getName());
            cityCode = city.getCode();
        }
        xiafulvMap.put("diqu", cityCode);
        getRate();
    }

    /**
     * When a chart point is touched, its year goes to tvYear, but only in month mode.
     */
    @Override
    public void onSelect(CurveBean bean) {
        if (currentMode == MyCartView.MODE_TYPE_MONTH){
            tvYear.setText(bean.getYear()+"");
        }
    }

}
