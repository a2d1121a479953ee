/*
 * Builds one numbered search condition card where the user picks a start and end month through a
 * shared picker, types a budget range and keywords, and can remove the card. Month picks and the
 * remove tap go up through two callback interfaces along with the card's position, so the state
 * callback must be set before any month is picked. isComplete and getProJson read the current
 * widget contents on every call, so the parent can query them at any time, for example when
 * submitting.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.ProjectJson;
import com.dranemex.escort.utils.KeyBoardShowListener;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.views.DatePicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectYejiConditionView extends LinearLayout {

    private TextView tvStartDate;
    private TextView tvEndDate;
    private EditText tvMinBudget;
    private EditText tvMaxBudget;
    private EditText tvKeywords, etExcludeKeyWord;
    private CustomDatePicker customDatePicker;

    private Context mContext;
    private TextView currentTextView;
    private LinearLayout layoutClose;
    /**
     * Formatted once in init as yyyy-MM-dd HH:mm; it is the picker's upper bound and where the
     * picker opens when no date has been picked yet.
     */
    private String now;//当前时间
    /**
     * Date part of the last pick for this side, empty until the user picks; isComplete checks
     * these rather than the label text.
     */
    private String startDate = "";
    private String endDate = "";

    private ProjectJson mProJson;
    private TextView tvTitle;
    /**
     * Zero-based index among the cards; the title shows it plus one, and both callbacks report it.
     */
    private int position;
    /**
     * These three flags are recomputed from the widgets on every isComplete call, so they only
     * hold the result of the last call.
     */
    private boolean isDateComplete = true;
    private boolean isPriceComplete = true;
    private boolean isKeywordComplete = true;
    private OnStateChangeListener mStateChangeListener;
    private CompanyAutoCompleteTextView etCompanyName;
    /**
     * Written only by isInputMoney, which recomputes it on each call.
     */
    private boolean isInputMoney = false;

    /**
     * projectType 1 titles the keyword field as a project name and hides the exclude row, 2 shows
     * the exclude row, and any other value keeps the layout's defaults.
     */
    public SelectYejiConditionView(Context context, int position, int projectType) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_yeji_conditions, this);
        tvStartDate = view.findViewById(R.id.tv_start_date);
        tvEndDate = view.findViewById(R.id.tv_end_date);
        tvMinBudget = view.findViewById(R.id.tv_min_budget);
        tvMaxBudget = view.findViewById(R.id.tv_max_budget);
        tvKeywords = view.findViewById(R.id.et_keywords);
        etExcludeKeyWord = view.findViewById(R.id.et_excludeKeyWord);
        etCompanyName = view.findViewById(R.id.et_companyName);
        etCompanyName.init();

        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("条件" + (position + 1));

        layoutClose = view.findViewById(R.id.layout_close);
        TextView titleName = view.findViewById(R.id.tv_keyword_title);
        View lyExcludeKeyword = view.findViewById(R.id.ly_exclude_key);
        if (projectType == 1) {
            titleName.setText("项目名称");
            lyExcludeKeyword.setVisibility(GONE);
        } else if (projectType == 2) {
            titleName.setText("项目名称包含");
            lyExcludeKeyword.setVisibility(VISIBLE);
        }
        this.position = position;
        // init attaches listeners to the views found above, so it has to run after all the
        // lookups.
        init();
    }


    private OnYejiDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnYejiDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    public void setCloseVisible(int visibility) {
        layoutClose.setVisibility(visibility);
    }

    private void init() {
        //获取当前时间并转成字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        // One picker serves both date labels; currentTextView, set by whichever label was tapped,
        // decides which field the result goes to.
        customDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (currentTextView == tvStartDate) {
                    // For a result of 2020-05-01 00:00 this keeps 2020-05-01, while the label
                    // below shows only the first seven characters, 2020-05.
                    startDate = time.split(" ")[0];
                } else {
                    endDate = time.split(" ")[0];
                }
                currentTextView.setText(time.substring(0, 7));
                currentTextView.setTextColor(Color.parseColor("#262730"));
                // A pick can change completeness, so the parent is told at once.
                mStateChangeListener.onYejiStateChange(isComplete(), position);
            }
        }, "1900-01-01 00:00", now);

        //显示时和分设置为 false，不允许选择
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        // With the day column also hidden, only a year and a month can be chosen.
        customDatePicker.setDayVisible(false);

        tvStartDate.setOnClickListener(v -> {
            currentTextView = tvStartDate;
            // Reopens at the earlier pick if there is one, otherwise at the current time.
            if (!TextUtils.isEmpty(startDate)) {
                customDatePicker.show(startDate);
            } else {
                customDatePicker.show(now);
            }

        });

        layoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current position, which setPosition may have changed since
                // construction.
                mOnDeleteListener.onYejiDelete(getPosition());
                new KeyBoardShowListener(mContext);
            }
        });

        tvEndDate.setOnClickListener(v -> {
            currentTextView = tvEndDate;
            if (!TextUtils.isEmpty(endDate)) {
                customDatePicker.show(endDate);
            } else {
                customDatePicker.show(now);
            }
        });

    }

    /**
     * Lets the parent push the state out on demand; typing in the text fields triggers no callback
     * in this class.
     */
    public void onState() {
        mStateChangeListener.onYejiStateChange(isComplete(), position);
    }


    /**
     * True if any one group is filled: both dates, both budget bounds, or the keyword. Company
     * name and exclude keyword are not counted, and whitespace-only text counts as empty.
     */
    public boolean isComplete() {


        // The dates count as filled only once both have been picked, so placeholder text does not.
        if (!TextUtils.isEmpty(startDate)
                && !TextUtils.isEmpty(endDate)) {
            isDateComplete = true;
        } else {
            isDateComplete = false;
        }

        if (!TextUtils.isEmpty(tvMinBudget.getText().toString().trim())
                && !TextUtils.isEmpty(tvMaxBudget.getText().toString().trim())) {
            isPriceComplete = true;
        } else {
            isPriceComplete = false;
        }

        if (!TextUtils.isEmpty(tvKeywords.getText().toString().trim())) {
            isKeywordComplete = true;
        } else {
            isKeywordComplete = false;
        }

        return isKeywordComplete || isPriceComplete || isDateComplete;
    }

    /**
     * Builds a fresh ProjectJson on each call. Dates come from the label text in year-month form,
     * falling back to 1900-01 and 2999-01 when a label is empty or still shows its prompt. Budgets
     * are multiplied by 10000, so typing 50 sends 500000; the text must parse as an int, and an
     * empty field leaves that bound unset.
     */
    public ProjectJson getProJson() {
        mProJson = new ProjectJson();
        if (!StringUtil.isEmpty(tvStartDate.getText().toString())) {
            if (!tvStartDate.getText().toString().contains("开始时间"))
                mProJson.setStartTime(tvStartDate.getText().toString());
            else mProJson.setStartTime("1900-01");
        } else {
            mProJson.setStartTime("1900-01");
        }
        if (!StringUtil.isEmpty(tvEndDate.getText().toString())) {
            if (!tvEndDate.getText().toString().contains("结束时间"))
                mProJson.setEndTime(tvEndDate.getText().toString());
            else mProJson.setEndTime("2999-01");

        } else {
            mProJson.setEndTime("2999-01");

        }
        mProJson.setKeyWord(tvKeywords.getText().toString().trim());
        if (!TextUtils.isEmpty(tvMinBudget.getText().toString().trim())) {
            mProJson.setMinMoney(String.valueOf(Integer.parseInt(tvMinBudget.getText().toString().trim()) * 10000));
        }
        if (!TextUtils.isEmpty(tvMaxBudget.getText().toString().trim())) {
            mProJson.setMaxMoney(String.valueOf(Integer.parseInt(tvMaxBudget.getText().toString().trim()) * 10000));
        }

        // A blank company name or exclude keyword is sent as an empty string rather than left
        // unset.
        if (StringUtil.notEmpty(etCompanyName.getText().toString().trim()))
            mProJson.setCompanyName(etCompanyName.getText().toString().trim());
        else mProJson.setCompanyName("");
        if (StringUtil.notEmpty(etExcludeKeyWord.getText().toString().trim())) {
            mProJson.setExcludeKeyWord(etExcludeKeyWord.getText().toString().trim());
        } else mProJson.setExcludeKeyWord("");

        return mProJson;
    }

    public void setPosition(int position) {
        this.position = position;
        tvTitle.setText("条件:" + (position + 1));

    }

    /**
     * Uses the same both-bounds test as the price part of isComplete, but runs on its own.
     */
    public boolean isInputMoney() {
        if (!TextUtils.isEmpty(tvMinBudget.getText().toString().trim())
                && !TextUtils.isEmpty(tvMaxBudget.getText().toString().trim())) {
            isInputMoney = true;
        } else {
            isInputMoney = false;
        }
        return isInputMoney;
    }

    public int getPosition() {
        return position;
    }

    /**
     * onState carries the result of isComplete.
     */
    public interface OnStateChangeListener {
        void onYejiStateChange(boolean onState, int position);
    }

    public interface OnYejiDeleteListener {

        void onYejiDelete(int position);
    }
}
