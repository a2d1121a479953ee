/*
 * Collects a region and a date range and opens the results screen with them. The range comes
 * either from three mutually exclusive presets (week, half month, month) applied by timeSel, or
 * from a date picker applied by showData. Picking a start date clears the end date and the
 * presets, and the end date can only be picked after a start. isChecked gates the search button on
 * a chosen region and a non-empty end date, and every path that changes either one calls it.
 */
package com.dranemex.escort.mvp.activity.analysis.trading;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.DatePicker.CustomDatePicker;
import com.dranemex.escort.views.StringSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TradingCpnSearchActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.spinner)
    TextView mTvSpinner;
    @BindView(R.id.cb_month)
    CheckBox cbMonth;
    @BindView(R.id.cb_week)
    CheckBox cbWeek;
    @BindView(R.id.cb_half_month)
    CheckBox cbHalfMonth;
    @BindView(R.id.tv_data_start)
    TextView tvDataStart;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_data_end)
    TextView tvDataEnd;

    private TextView currentTextView;//当前正在操作的TextView
    private CustomDatePicker customDatePicker;
    /**
     * Current time, formatted once when the picker is first built. It serves as both the picker's
     * upper bound and the value it opens on, so it does not move forward while the screen stays
     * open.
     */
    private String currentData;
    private StringSelector mAreaSelector;
    /**
     * Set once any region is picked and never cleared; until then search stays disabled.
     */
    private boolean isArea;
    private boolean isCheckedTime;
    /**
     * Becomes true only after a start date is picked in the picker. Presets do not set it, so the
     * end picker still refuses until a start has been picked by hand.
     */
    private boolean isStartTiemSel;
    private List<String> mAreaStrings = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_trading_cpn;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("交易平台注册企业查询");
        mAreaStrings.add("云南");
        mAreaStrings.add("四川");
        mAreaStrings.add("广东");
        mAreaStrings.add("山西");

        mTvSpinner.setText("请选择");
        // Month is the default preset, so start and end are filled on open, though search still
        // waits for a region.
        timeSel(3);

        // These listeners react only to a box becoming checked, so the unchecks timeSel performs
        // are ignored. Checking an unchecked box inside timeSel re-enters it once with the same
        // type, and that nested call stops because the box is already checked.
        cbWeek.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                timeSel(1);
            }
        });

        cbHalfMonth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                timeSel(2);
            }
        });

        cbMonth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                timeSel(3);
            }
        });
    }


    @OnClick({R.id.rela_back, R.id.spinner, R.id.tv_data_start, R.id.tv_data_end, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.spinner:
                initAreaSpinner();
                break;
            case R.id.tv_data_end:
                if (!isStartTiemSel){
                    ToastUtils.getInstanc().showToast("请先选择开始时间");
                    return;
                }
                initTimeSpinner(tvDataEnd);
                break;
            case R.id.tv_data_start:
                // Clearing the end date disables search until a new end is picked. timeSel(0) then
                // unchecks every preset without touching the date fields.
                tvDataEnd.setText("");
                initTimeSpinner(tvDataStart);
                timeSel(0);
                break;
        }
    }

    private void search() {
        String startTime = tvDataStart.getText().toString().trim();
        String endTime = tvDataEnd.getText().toString().trim();

        // The shown texts are sent as diqu, startTime and endTime; the results screen adds its
        // paging keys to the map it receives.
        Map<String,Object> map = new HashMap<>();
        map.put("diqu",mTvSpinner.getText().toString().trim());
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        TradingCpnListActivity.gotoActivity(mContext,map);
    }


    private void isChecked() {
        boolean check = false;
        // Search is enabled only when a region has been picked and the end date field is
        // non-empty; the start date is not checked here.
        if (isArea && !StringUtil.isEmpty(tvDataEnd.getText().toString().trim())){
            check = true;
        }else {
            check = false;
        }
        btnSearch.setEnabled(check);
    }

    private void initTimeSpinner(TextView textView) {
        currentTextView = textView;
        // The picker is built on first use and then shared by both date fields, with a range from
        // the fixed lower bound to the time it was built.
        if (customDatePicker == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            currentData = sdf.format(new Date());
            customDatePicker = new CustomDatePicker(mContext, s -> {
                showData(s);
            }, "2019-01-01 00:00", currentData);
            customDatePicker.setIsLoop(false); // 不允许循环滚动
            customDatePicker.showSpecificTime(false);
        }
        customDatePicker.show(currentData);
    }

    private void initAreaSpinner() {
        mAreaSelector = new StringSelector(mContext, mAreaStrings);
        mAreaSelector.setTitle("请选择地区");
        mAreaSelector.show();

        mAreaSelector.setOnSelectListener(area -> {
            isArea = true;
            mTvSpinner.setText(area);
            isChecked();
        });
    }

    /**
     * Types 1, 2 and 3 check only week, half month or month and fill both date fields from the
     * matching helper. Type 0 unchecks all boxes and leaves the fields as they are.
     */
    private void timeSel(int type){
        switch (type){
            case 1:
                cbWeek.setChecked(true);
                cbHalfMonth.setChecked(false);
                cbMonth.setChecked(false);
                isCheckedTime = true;
                break;
            case 2:
                cbWeek.setChecked(false);
                cbHalfMonth.setChecked(true);
                cbMonth.setChecked(false);
                isCheckedTime = true;
                break;
            case 3:
                cbWeek.setChecked(false);
                cbHalfMonth.setChecked(false);
                cbMonth.setChecked(true);
                isCheckedTime = true;
                break;
            case 0:
                cbWeek.setChecked(false);
                cbHalfMonth.setChecked(false);
                cbMonth.setChecked(false);
                isCheckedTime = false;
                break;
        }

        if (isCheckedTime){
            String startTime = "";
            String endTime = "";
            if (cbWeek.isChecked()){
                startTime = getTimeWeek().get("startDate");
                endTime = getTimeWeek().get("endDate");

            }
            if (cbHalfMonth.isChecked()){
                startTime = getTimeHalfMonth().get("startDate");
                endTime = getTimeHalfMonth().get("endDate");
            }
            if (cbMonth.isChecked()){
                startTime = getTimeMonth().get("startDate");
                endTime = getTimeMonth().get("endDate");
            }
            tvDataStart.setText(startTime);
            tvDataEnd.setText(endTime);
        }

        isChecked();
    }

    /**
     * 控制选择时间
     *
     * @param time 日期选择器返回的时间
     */
    private void showData(String time) {
        // Keeps the date part. For a value in the picker's yyyy-MM-dd HH:mm form, both steps yield
        // the first ten characters.
        String data = time.split(" ")[0];
        if (!StringUtil.isEmpty(data) && data.length() >= 10){
            data = time.substring(0, 10);
        }

        if (currentTextView == tvDataEnd){//如果当前选择的是结束时间
            String startTime = tvDataStart.getText().toString().trim();
            // An end date is accepted only when the comparison of start and end returns 3. Any
            // other result shows a toast and leaves the field unchanged.
            int rate = DateUtils.compareTimeByTimestamp(startTime, data, "yyyy-MM-dd");
            if (rate != 3){
                ToastUtils.getInstanc().showToast("结束时间需大于开始时间");
                return;
            }
        }

        if (currentTextView == tvDataStart){
            isStartTiemSel = true;
        }

        currentTextView.setText(data);
        isChecked();
    }


    /**
     * Each range helper clears today's time and sets the hour field to 24, so the end rolls to the
     * next day. It then sets the hour to minus the span in hours, which the lenient Calendar
     * counts back from that next day. Example for the week: if today is day 10, endDate is day 11
     * and startDate is day 4.
     */
    public static Map<String, String> getTimeWeek()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, String> condition = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);

        calendar.set(y, m, d, 0, 0, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        String endDate = df.format(calendar.getTime());
        condition.put("endDate", endDate);

        calendar.set(Calendar.HOUR_OF_DAY, -1 * 7 * 24);
        String startDate = df.format(calendar.getTime());
        condition.put("startDate", startDate);

        return condition;
    }

    /**
     * Same steps with a 30-day span: from day 10, the end is day 11 and the start is 30 days
     * before day 11.
     */
    public static Map<String, String> getTimeMonth()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, String> condition = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);

        calendar.set(y, m, d, 0, 0, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        String endDate = df.format(calendar.getTime());
        condition.put("endDate", endDate);

        calendar.set(Calendar.HOUR_OF_DAY, -1 * 30 * 24);
        String startDate = df.format(calendar.getTime());
        condition.put("startDate", startDate);

        return condition;
    }

    /**
     * Same steps with a 15-day span: from day 10, the end is day 11 and the start is day 11 minus
     * 15 days.
     */
    public static Map<String, String> getTimeHalfMonth()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, String> condition = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);

        calendar.set(y, m, d, 0, 0, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        String endDate = df.format(calendar.getTime());
        condition.put("endDate", endDate);

        calendar.set(Calendar.HOUR_OF_DAY, -1 * 15 * 24);
        String startDate = df.format(calendar.getTime());
        condition.put("startDate", startDate);

        return condition;
    }

}
