/*
 * The constructor parses the start and end times into five-int arrays (year, month 1 to 12, day,
 * hour, minute) and builds the whole dialog in code. show() loads a time into mSelected, clamps it
 * to the range and calls refreshWheels. refreshWheels rebuilds each wheel's values from the units
 * above it. Each wheel's select listener writes its value back into mSelected and refreshes again,
 * so mSelected is the one state shared by the wheels, the refresh and the confirm button. A start
 * or end string that does not parse makes the constructor throw IllegalArgumentException.
 */
package com.dranemex.escort.views.DatePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with year, month, day, hour and minute wheels, limited to the range given to the
 * constructor ("yyyy-MM-dd HH:mm"). On confirm the ResultHandler gets the chosen time as
 * "yyyy-MM-dd HH:mm"; hidden wheels keep the value they were shown with.
 */
public class CustomDatePicker {

    /**
     * Indexes into mStart, mEnd, mSelected, mWheels, mColumns and UNITS; the loops rely on YEAR to
     * MINUTE being 0 to 4, ordered from coarsest to finest.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;
    /**
     * Label drawn after each wheel, indexed by the unit constants above.
     */
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context mContext;
    private final ResultHandler mHandler;
    /**
     * Range bounds as the five field values, month 1-based; fixed after construction.
     */
    private final int[] mStart;
    private final int[] mEnd;
    /**
     * Chosen value of each unit (actual values, not wheel indexes); read by the confirm button and
     * by unitMax.
     */
    private final int[] mSelected = new int[5];
    private final DatePickerView[] mWheels = new DatePickerView[5];
    /**
     * Each unit's row of wheel plus label, kept so a whole column can be hidden.
     */
    private final View[] mColumns = new View[5];
    private Dialog mDialog;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mContext = context;
        mHandler = resultHandler;
        mStart = fields(parse(startDate));
        mEnd = fields(parse(endDate));
        initDialog();
    }

    /**
     * Uses the default time zone via Calendar.getInstance; SimpleDateFormat is lenient by default,
     * so "2024-02-30 00:00" rolls over to March 1. A string that does not match becomes
     * IllegalArgumentException, which show() catches and the constructor lets through.
     */
    private static Calendar parse(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            return calendar;
        } catch (ParseException e) {
            throw new IllegalArgumentException("time must be yyyy-MM-dd HH:mm: " + time, e);
        }
    }

    /**
     * Calendar months are 0-based, so one is added: March comes out as 3.
     */
    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /**
     * Builds the top bar (cancel, title, confirm) and a row of five columns; the wheels stay empty
     * until show() calls refreshWheels.
     */
    private void initDialog() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton("取消", "#999999");
        TextView title = new TextView(mContext);
        title.setText("选择时间");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#262730"));
        title.setGravity(Gravity.CENTER);
        TextView confirm = barButton("确定", "#1E6FFF");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setPadding(dp(12), 0, dp(12), dp(12));
        // The year column gets weight 1.4 against 1 for the others, giving four-digit years more
        // width than the two-digit columns.
        for (int unit = YEAR; unit <= MINUTE; unit++) {
            LinearLayout column = new LinearLayout(mContext);
            column.setGravity(Gravity.CENTER_VERTICAL);
            DatePickerView wheel = new DatePickerView(mContext);
            TextView label = new TextView(mContext);
            label.setText(UNITS[unit]);
            label.setTextSize(14);
            label.setTextColor(Color.parseColor("#262730"));
            column.addView(wheel, new LinearLayout.LayoutParams(0, dp(200), 1));
            column.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            wheels.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    unit == YEAR ? 1.4f : 1f));
            final int u = unit;
            // The wheel reports its text, which is parsed back to a value ("05" becomes 5). Every
            // wheel is then rebuilt, because a change above can change the allowed ranges below,
            // for example moving from a 31-day month to February.
            wheel.setOnSelectListener(text -> {
                mSelected[u] = Integer.parseInt(text);
                refreshWheels();
            });
            mWheels[unit] = wheel;
            mColumns[unit] = column;
        }
        root.addView(wheels);

        // The dialog is pinned to the bottom and stretched to full width; cancel, back and an
        // outside tap dismiss it without calling the handler.
        mDialog = new Dialog(mContext, R.style.time_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        // Dismisses first, then formats mSelected zero-padded: {2024, 3, 5, 9, 7} becomes
        // "2024-03-05 09:07"; values of hidden columns are still included.
        confirm.setOnClickListener(v -> {
            mDialog.dismiss();
            mHandler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", mSelected[YEAR],
                    mSelected[MONTH], mSelected[DAY], mSelected[HOUR], mSelected[MINUTE]));
        });
    }

    private TextView barButton(String text, String color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    /**
     * Converts dp to px for this context through DensityUtils.
     */
    private int dp(float dp) {
        return DensityUtils.dip2px(mContext, dp);
    }

    /**
     * Fills each wheel with the values allowed by the wheels above it and the range, and keeps
     * every selected value inside.
     */
    private void refreshWheels() {
        // atStart and atEnd stay true only while every unit above equals the start or end; only
        // then does that bound limit this unit. For start 2024-03-15 10:30, end 2024-12-31 23:59
        // and selection 2024-03-20, year is 2024..2024, month 3..12, and day 15..31 (March). Hour
        // then runs 0..23, because day 20 is not 15.
        boolean atStart = true;
        boolean atEnd = true;
        for (int unit = YEAR; unit <= MINUTE; unit++) {
            // Free lower bound is 0 for hour and minute, 1 for month and day; the year never uses
            // it because both flags start true.
            int min = atStart ? mStart[unit] : (unit == HOUR || unit == MINUTE ? 0 : 1);
            int max = atEnd ? mEnd[unit] : unitMax(unit);
            // Clamps before the list is built, so the index passed to setSelected below is always
            // inside the list.
            mSelected[unit] = Math.max(min, Math.min(max, mSelected[unit]));
            List<String> values = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                values.add(unit == YEAR ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v));
            }
            mWheels[unit].setData(values);
            // Wheels select by index, so the value minus the list minimum is passed: day 20 with
            // minimum 15 gives index 5.
            mWheels[unit].setSelected(mSelected[unit] - min);
            atStart = atStart && mSelected[unit] == mStart[unit];
            atEnd = atEnd && mSelected[unit] == mEnd[unit];
        }
    }

    /**
     * Reached only for units below year, because year always uses mEnd; the DAY case reads year
     * and month already clamped earlier in the same pass, so 2024 with month 2 gives 29.
     */
    private int unitMax(int unit) {
        switch (unit) {
            case MONTH:
                return 12;
            case DAY:
                Calendar c = Calendar.getInstance();
                // clear() drops the current time so only year, month and day are set; the month is
                // made 0-based again with -1.
                c.clear();
                c.set(mSelected[YEAR], mSelected[MONTH] - 1, 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    /**
     * Opens the dialog at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), moved into the range.
     */
    public void show(String time) {
        // A null time shows the end of the range; a 10-character "yyyy-MM-dd" gets " 00:00"
        // appended; unparseable text also falls back to the end of the range.
        int[] shown;
        try {
            shown = time == null ? mEnd.clone()
                    : fields(parse(time.trim().length() == 10 ? time.trim() + " 00:00" : time));
        } catch (IllegalArgumentException e) {
            shown = mEnd.clone();
        }
        System.arraycopy(shown, 0, mSelected, 0, 5);
        // Compares whole times, so an out-of-range time is replaced by the start or end as a
        // whole, not field by field.
        if (compare(mSelected, mStart) < 0) System.arraycopy(mStart, 0, mSelected, 0, 5);
        if (compare(mSelected, mEnd) > 0) System.arraycopy(mEnd, 0, mSelected, 0, 5);
        refreshWheels();
        mDialog.show();
    }

    /**
     * Compares field by field from the coarsest, so the first differing field decides; returns -1,
     * 0 or 1.
     */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 5; i++) {
            if (a[i] != b[i]) return a[i] < b[i] ? -1 : 1;
        }
        return 0;
    }

    /**
     * Shows or hides the hour and minute wheels.
     */
    public void showSpecificTime(boolean show) {
        // Only visibility changes; the hidden values stay in mSelected and in the confirmed
        // string.
        mColumns[HOUR].setVisibility(show ? View.VISIBLE : View.GONE);
        mColumns[MINUTE].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies to all five wheels, which the constructor has already created.
     */
    public void setIsLoop(boolean isLoop) {
        for (DatePickerView wheel : mWheels) {
            wheel.setIsLoop(isLoop);
        }
    }

    public void setDayVisible(boolean visible) {
        mColumns[DAY].setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
