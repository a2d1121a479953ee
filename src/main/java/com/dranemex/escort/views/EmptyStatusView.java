package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;

/**
 * Inline empty state of the search lists: a tip text and a row of two buttons, "report an error"
 * (tvLeft) and "contact service" (tvRight). tvCenter is a single button in place of the row; it
 * starts hidden. The screens set the texts, the listeners and the visibility through the public
 * fields.
 */
public class EmptyStatusView extends LinearLayout {

    public TextView tvTips;
    public TextView tvLeft;
    public TextView tvRight;
    public TextView tvCenter;
    public LinearLayout ly_btn;

    public EmptyStatusView(Context context) {
        this(context, null);
    }

    public EmptyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // attachToRoot is true, so the layout's children become this view's children. Any id
        // missing from view_empty_status leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.view_empty_status, this, true);
        tvTips = findViewById(R.id.tv_empty_tips);
        tvLeft = findViewById(R.id.tv_empty_left);
        tvRight = findViewById(R.id.tv_empty_right);
        tvCenter = findViewById(R.id.tv_empty_center);
        ly_btn = findViewById(R.id.ly_empty_btn);
    }
}
