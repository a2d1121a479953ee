/*
 * Every setter ends in apply. apply builds a new rectangular GradientDrawable from the stored
 * radii and stroke width and the colour pair that mState selects, then sets it as the view's
 * background. The radii and stroke width are shared by all states; only the colour pairs differ
 * per state.
 */
package com.dranemex.escort.views.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Arrays;

/**
 * 按状态（正常、按压、选中）给视图换圆角描边背景。
 * 带参数的方法只保存设置；无参的 setNormalDrawable/setPressDrawable/setSelectedDrawable 切换状态并应用，
 * 之后再改设置会立即重画当前状态。按压/选中的颜色都为 0 时用正常状态的颜色。
 */
public class ShapeHelper {

    private static final int STATE_NONE = 0;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_PRESS = 2;
    private static final int STATE_SELECTED = 3;

    private final View mView;
    /**
     * 左上、右上、右下、左下，每个角 x/y 两个值
     */
    private final float[] mRadius = new float[8];
    private int mStrokeWidth;
    private int mNormalStroke, mNormalSolid;
    private int mPressStroke, mPressSolid;
    private int mSelectedStroke, mSelectedSolid;
    private int mState = STATE_NONE;

    public ShapeHelper(View view) {
        mView = view;
    }

    public ShapeHelper setRadius(float[] radius) {
        // Exactly 8 values are copied, so the caller may reuse its own array. An array shorter
        // than 8 makes System.arraycopy throw.
        System.arraycopy(radius, 0, mRadius, 0, mRadius.length);
        apply();
        return this;
    }

    /**
     * 四个角统一圆角；0 表示不设置，保留分角的圆角
     */
    public ShapeHelper setRadius(float radius) {
        if (radius > 0) {
            // Example: 12 fills all eight slots and replaces whatever the array overload stored.
            Arrays.fill(mRadius, radius);
            apply();
        }
        return this;
    }

    public ShapeHelper setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        apply();
        return this;
    }

    /**
     * 正常状态的描边颜色
     */
    public ShapeHelper setStrokeColor(int strokeColor) {
        mNormalStroke = strokeColor;
        apply();
        return this;
    }

    public ShapeHelper setNormalDrawable(int strokeColor, int solidColor) {
        mNormalStroke = strokeColor;
        mNormalSolid = solidColor;
        apply();
        return this;
    }

    public ShapeHelper setPressDrawable(int strokeColor, int solidColor) {
        mPressStroke = strokeColor;
        mPressSolid = solidColor;
        apply();
        return this;
    }

    public ShapeHelper setSelectedDrawable(int strokeColor, int solidColor) {
        mSelectedStroke = strokeColor;
        mSelectedSolid = solidColor;
        apply();
        return this;
    }

    public void setNormalDrawable() {
        mState = STATE_NORMAL;
        apply();
    }

    public void setPressDrawable() {
        mState = STATE_PRESS;
        apply();
    }

    public void setSelectedDrawable() {
        mState = STATE_SELECTED;
        apply();
    }

    private void apply() {
        // The normal colours are the fallback. Example: a press pair of (0, 0xFFDDDDDD) has a
        // non-zero solid, so pressing uses that fill with stroke colour 0, a transparent stroke. A
        // press pair of (0, 0) falls back to the normal pair.
        int stroke = mNormalStroke;
        int solid = mNormalSolid;
        if (mState == STATE_NONE) {
            return;
        } else if (mState == STATE_PRESS && (mPressStroke != 0 || mPressSolid != 0)) {
            stroke = mPressStroke;
            solid = mPressSolid;
        } else if (mState == STATE_SELECTED && (mSelectedStroke != 0 || mSelectedSolid != 0)) {
            stroke = mSelectedStroke;
            solid = mSelectedSolid;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Passing a copy keeps this drawable unaffected by later changes to mRadius.
        drawable.setCornerRadii(mRadius.clone());
        drawable.setColor(solid);
        if (mStrokeWidth > 0) {
            // With a width of 0 or less no stroke is drawn, so the stroke colours have no effect.
            drawable.setStroke(mStrokeWidth, stroke);
        }
        mView.setBackground(drawable);
    }
}
