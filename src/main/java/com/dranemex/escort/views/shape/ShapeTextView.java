/*
 * init reads the corner, colour and stroke attributes once and hands them to a ShapeHelper. After
 * that, changes to the view's selected and pressed state call the helper's matching state method.
 * Pressed wins over selected, and the normal look is the fallback for both. setSolidColor and
 * setStrokeColor change only the normal pair, so they show while the view is in the normal state,
 * or in a state whose own pair is (0, 0).
 */
package com.dranemex.escort.views.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranemex.escort.R;

/**
 * TextView with a rounded, stroked background whose colours change between the normal, pressed
 * and selected states. It takes the same attributes as ShapeLinearLayout.
 */
public class ShapeTextView extends AppCompatTextView {

    // Indexes into R.styleable.ShapeLinearLayout, the same ones ShapeLinearLayout reads.
    private static final int CORNERS_BOTTOM_LEFT_RADIUS = 3;
    private static final int CORNERS_BOTTOM_RIGHT_RADIUS = 4;
    private static final int CORNERS_TOP_LEFT_RADIUS = 6;
    private static final int CORNERS_TOP_RIGHT_RADIUS = 7;
    private static final int CORNERS_RADIUS = 13;
    private static final int SOLID_SELECTED_COLOR = 26;
    private static final int SOLID_PRESS_COLOR = 27;
    private static final int SOLID_COLOR = 30;
    private static final int STROKE_COLOR = 31;
    private static final int STROKE_WIDTH = 34;

    /**
     * 背景颜色
     */
    private int solidColor;
    /**
     * 边框颜色
     */
    private int strokeColor;
    private ShapeHelper shapeHelper;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout, defStyleAttr, 0);
        // getDimensionPixelOffset truncates to whole pixels and returns 0 when the attribute is
        // absent.
        float cornersRadius = array.getDimensionPixelOffset(CORNERS_RADIUS, 0);
        float topLeft = array.getDimensionPixelOffset(CORNERS_TOP_LEFT_RADIUS, 0);
        float topRight = array.getDimensionPixelOffset(CORNERS_TOP_RIGHT_RADIUS, 0);
        float bottomRight = array.getDimensionPixelOffset(CORNERS_BOTTOM_RIGHT_RADIUS, 0);
        float bottomLeft = array.getDimensionPixelOffset(CORNERS_BOTTOM_LEFT_RADIUS, 0);
        solidColor = array.getColor(SOLID_COLOR, 0);
        int strokeWidth = array.getDimensionPixelOffset(STROKE_WIDTH, 0);
        strokeColor = array.getColor(STROKE_COLOR, 0);
        int solidPressColor = array.getColor(SOLID_PRESS_COLOR, 0);
        // As in ShapeLinearLayout, the selected stroke takes the selected solid colour.
        int solidSelectedColor = array.getColor(SOLID_SELECTED_COLOR, 0);
        array.recycle();
        // The order matters here. The array sets the four corners first, and
        // setRadius(cornersRadius) overwrites them only when it is above 0. Every apply inside
        // this chain returns early because no state is set yet. Press keeps stroke colour 0, so if
        // no press colour is given its pair is (0, 0) and it falls back to the normal look.
        shapeHelper = new ShapeHelper(this)
                .setRadius(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft})
                .setRadius(cornersRadius)
                .setStrokeWidth(strokeWidth)
                .setNormalDrawable(strokeColor, solidColor)
                .setPressDrawable(0, solidPressColor)
                .setSelectedDrawable(solidSelectedColor, solidSelectedColor);
        // This first state change is the point where the background is actually built.
        shapeHelper.setNormalDrawable();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            shapeHelper.setSelectedDrawable();
        } else {
            shapeHelper.setNormalDrawable();
        }
    }

    /**
     * Releasing a press goes back to the selected or normal look.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Pressed is checked first, so a selected view still shows the press look while it is
            // held.
            shapeHelper.setPressDrawable();
        } else if (isSelected()) {
            shapeHelper.setSelectedDrawable();
        } else {
            shapeHelper.setNormalDrawable();
        }
    }

    /**
     * 设置背景颜色
     */
    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        // Example: the view is pressed and has a press colour. This call stores the new normal
        // pair, but apply redraws the press look, so the new colour appears when the press ends.
        shapeHelper.setNormalDrawable(strokeColor, solidColor);
    }

    /**
     * 设置边框颜色
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        shapeHelper.setNormalDrawable(strokeColor, solidColor);
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
