/*
 * A four-tab selector in which one tab is selected at a time, each tab being a TextView paired
 * with an indicator image. A click, or any setBtnNSelected call, goes through the matching btnN
 * method. That method records the index, marks its tab selected and the other three unselected,
 * shows its indicator, hides the rest, then calls the matching listener method. The constructor
 * selects tab 1 before any listener can be set, so that first selection reports nothing.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;

public class VipDetailBtnView extends LinearLayout implements View.OnClickListener {

    private onBtnClickListener onBtnClickListener;
    private TextView tvBtn1,tvBtn2,tvBtn3,tvBtn4;
    private ImageView iv01,iv02,iv03,iv04;
    /**
     * One of 1 to 4, matching the btnN method that ran last; it starts at 1 because the
     * constructor selects the first tab.
     */
    private int currentBtnIndex = 1;//  当前选择项
    private Context context;

    public VipDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, so findViewById on rootView finds them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.vip_detail_btn_layout, this);
        tvBtn1 = rootView.findViewById(R.id.tv_btn1);
        tvBtn2 = rootView.findViewById(R.id.tv_btn2);
        tvBtn3 = rootView.findViewById(R.id.tv_btn3);
        tvBtn4 = rootView.findViewById(R.id.tv_btn4);
        iv01 = rootView.findViewById(R.id.iv01);
        iv02 = rootView.findViewById(R.id.iv02);
        iv03 = rootView.findViewById(R.id.iv03);
        iv04 = rootView.findViewById(R.id.iv04);
        tvBtn1.setOnClickListener(this);
        tvBtn2.setOnClickListener(this);
        tvBtn3.setOnClickListener(this);
        tvBtn4.setOnClickListener(this);
        // Runs while onBtnClickListener is still null, so the initial selection fires no callback.
        btn1();
    }

    @Override
    public void onClick(View v) {
        // Only the four tab ids are handled; any other id falls through and changes nothing.
        switch (v.getId()) {
            case R.id.tv_btn1:
                btn1();
                break;
            case R.id.tv_btn2:
                btn2();
                break;
            case R.id.tv_btn3:
                btn3();
                break;
            case R.id.tv_btn4:
                btn4();
                break;
        }
    }

    /**
     * All four btnN methods follow one pattern: set currentBtnIndex, toggle selected state, show
     * one indicator, notify. INVISIBLE rather than GONE keeps the hidden indicators' space, so the
     * tabs do not shift.
     */
    private void btn4() {
        currentBtnIndex = 4;
        tvBtn4.setSelected(true);
        tvBtn1.setSelected(false);
        tvBtn2.setSelected(false);
        tvBtn3.setSelected(false);
        iv04.setVisibility(VISIBLE);
        iv01.setVisibility(INVISIBLE);
        iv02.setVisibility(INVISIBLE);
        iv03.setVisibility(INVISIBLE);
        // Fires even when tab 4 was already selected, so a repeated tap repeats the callback.
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtn4onBtnClickListener();
        }
    }

    private void btn3() {
        currentBtnIndex = 3;
        tvBtn3.setSelected(true);
        tvBtn1.setSelected(false);
        tvBtn2.setSelected(false);
        tvBtn4.setSelected(false);
        iv03.setVisibility(VISIBLE);
        iv01.setVisibility(INVISIBLE);
        iv02.setVisibility(INVISIBLE);
        iv04.setVisibility(INVISIBLE);
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtn3onBtnClickListener();
        }
    }

    private void btn2() {
        currentBtnIndex = 2;
        tvBtn2.setSelected(true);
        tvBtn1.setSelected(false);
        tvBtn3.setSelected(false);
        tvBtn4.setSelected(false);
        iv02.setVisibility(VISIBLE);
        iv01.setVisibility(INVISIBLE);
        iv03.setVisibility(INVISIBLE);
        iv04.setVisibility(INVISIBLE);
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtn2onBtnClickListener();
        }
    }

    private void btn1() {
        currentBtnIndex = 1;
        tvBtn1.setSelected(true);
        tvBtn2.setSelected(false);
        tvBtn3.setSelected(false);
        tvBtn4.setSelected(false);
        iv01.setVisibility(VISIBLE);
        iv02.setVisibility(INVISIBLE);
        iv03.setVisibility(INVISIBLE);
        iv04.setVisibility(INVISIBLE);
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtn1onBtnClickListener();
        }
    }

    /**
     * Each method is called after the view state is updated, so getCurrentBtnIndex already returns
     * the new index inside it.
     */
    public interface onBtnClickListener {
        void onBtn1onBtnClickListener();
        void onBtn2onBtnClickListener();
        void onBtn3onBtnClickListener();
        void onBtn4onBtnClickListener();
    }

    public void setOnBtnClickListener(onBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    //set btn1 selected
    public void setBtn1Selected() {
        btn1();
    }

    //set btn2 selected
    public void setBtn2Selected() {
        btn2();
    }

    //set btn3 selected
    public void setBtn3Selected() {
        btn3();
    }

    //set btn4 selected
    public void setBtn4Selected() {
        btn4();
    }

    //set Button text
    public void setBtnText(String btnText01, String btnText02, String btnText03, String btnText04) {
        if (tvBtn1 != null) {
            tvBtn1.setText(btnText01);
        }
        if (tvBtn2 != null) {
            tvBtn2.setText(btnText02);
        }
        if (tvBtn3 != null) {
            tvBtn3.setText(btnText03);
        }
        if (tvBtn4 != null) {
            tvBtn4.setText(btnText04);
        }
    }

    /**
     * Reflects the last selection, whether it came from a tap or from a setBtnNSelected call.
     */
    public int getCurrentBtnIndex() {
        return currentBtnIndex;
    }
}
