/*
 * Shows a bottom-anchored, full-width dialog with a non-looping DatePickerView filled with the
 * given strings, and reports one chosen string to a listener on confirm. The picker's own listener
 * writes each value it reports into mString. The confirm handler calls performSelect, dismisses
 * the dialog, then passes mString on. The first string is pre-selected when the list is not empty,
 * and setSelected lets callers move the picker later.
 */
package com.dranemex.escort.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.views.DatePicker.DatePickerView;

import java.util.List;

public class StringSelector {

    private Dialog selector;
    private Context mContext;
    private TextView tvCancel,tvTitle,tvSelect;
    private DatePickerView pickView;
    private List<String> data;

    /**
     * Starts as an empty string and changes only through the picker listener registered in
     * initDialog.
     */
    private String mString = "";
    private onSelectListener mOnSelectListener;

    public interface onSelectListener {

        void onSelect(String data);

    }

    /**
     * 设置监听的方法.
     *
     * @param onSelectListener
     */

    public void setOnSelectListener(onSelectListener onSelectListener) {

        mOnSelectListener = onSelectListener;
    }

    public StringSelector(Context context, List<String> data) {

        this.mContext=context;
        this.data = data;
        initDialog();
    }

    private void initDialog() {

        if (selector == null) {

            selector = new Dialog(mContext, R.style.time_dialog);

            selector.setCancelable(true);

            selector.setCanceledOnTouchOutside(true);

            // Must come before setContentView, since window features cannot be requested once
            // content is set.
            selector.requestWindowFeature(Window.FEATURE_NO_TITLE);

            selector.setContentView(R.layout.layout_string_selector);

            Window window = selector.getWindow();

            window.setGravity(Gravity.BOTTOM);

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            Display display = windowManager.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();

            display.getMetrics(dm);

            WindowManager.LayoutParams attrs = window.getAttributes();

            // Screen width in pixels from the default display, so the bottom dialog spans the
            // screen.
            attrs.width = dm.widthPixels;

            window.setAttributes(attrs);

            tvCancel = selector.findViewById(R.id.tv_cancle);
            tvTitle = selector.findViewById(R.id.tv_title);
            tvSelect = selector.findViewById(R.id.tv_select);

            pickView = selector.findViewById(R.id.pickerview);

            pickView.setIsLoop(false);

            pickView.setData(data);

            // Skips pre-selection for a null or empty list, where get(0) would throw.
            if (this.data!=null&&this.data.size()>0){
                pickView.setSelected(this.data.get(0));
            }

            // performSelect runs before mString is read, and the dialog closes before the listener
            // is called; that listener has no null check here.
            tvSelect.setOnClickListener(view -> {
                pickView.performSelect();

                selector.dismiss();

                mOnSelectListener.onSelect(mString);

            });

            tvCancel.setOnClickListener(view -> {
                selector.dismiss();
            });

            // Attached after the initial setSelected, so that first pre-selection does not reach
            // mString through this listener.
            pickView.setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {

                    mString = text;

                }
            });
        }
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * Both overloads forward to the picker and can be used any time after construction, because
     * the picker is found in the constructor.
     */
    public void setSelected(String s) {
        pickView.setSelected(s);
    }

    public void setSelected(int position) {
        pickView.setSelected(position);
    }

    public void show() {
        selector.show();
    }

    //外部dismiss
    public void diMiss() {
        selector.dismiss();
    }

}
