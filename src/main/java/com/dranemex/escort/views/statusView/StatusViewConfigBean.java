/*
 * Carries one child's settings from a StatusViewBuilder or from the StateLayoutManager to
 * StatusView.applyBean, which finds the child by viewId and applies only the fields not left at 0
 * or null.
 */
package com.dranemex.escort.views.statusView;

import android.view.View;

/**
 * 状态视图里某个控件的设置：文字、颜色、字号、图片、点击事件（0 / null 表示不设置）
 */
public class StatusViewConfigBean {
    private int viewId;
    private String text;
    /**
     * A full ARGB colour; because 0 means unset, a fully transparent colour cannot be applied
     * through this bean.
     */
    private int textColor;
    /**
     * Applied as sp, and only when it is above 0.
     */
    private int textSize;
    private int imageIcon;
    private View.OnClickListener onClickListener;

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
