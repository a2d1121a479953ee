/*
 * The setters only store values. into then builds a new GradientDrawable from the current fields
 * and sets it as the view's background. The fields keep their values after into, so one builder
 * can give several views the same background.
 */
package com.dranemex.escort.views.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 链式设置形状、圆角、填充和描边，into 时设为视图背景
 */
public class ShapeBuilder {

    private int shapeType = GradientDrawable.RECTANGLE;
    private float cornersRadius;
    private float cornersTopLeftRadius, cornersTopRightRadius, cornersBottomRightRadius, cornersBottomLeftRadius;
    /**
     * Defaults to 0, which is a fully transparent ARGB colour, so the shape has no visible fill
     * unless setShapeSolidColor is called.
     */
    private int solidColor;
    private int strokeColor;
    /**
     * A stroke is drawn only when this is above 0; otherwise strokeColor is ignored.
     */
    private int strokeWidth;
    private boolean useSelector;

    public ShapeBuilder setShapeType(int shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    /**
     * 统一圆角，大于 0 时代替四个分角的圆角
     */
    public ShapeBuilder setShapeCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        return this;
    }

    public ShapeBuilder setShapeCornersTopLeftRadius(float radius) {
        this.cornersTopLeftRadius = radius;
        return this;
    }

    public ShapeBuilder setShapeCornersTopRightRadius(float radius) {
        this.cornersTopRightRadius = radius;
        return this;
    }

    public ShapeBuilder setShapeCornersBottomRightRadius(float radius) {
        this.cornersBottomRightRadius = radius;
        return this;
    }

    public ShapeBuilder setShapeCornersBottomLeftRadius(float radius) {
        this.cornersBottomLeftRadius = radius;
        return this;
    }

    public ShapeBuilder setShapeSolidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public ShapeBuilder setShapeStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public ShapeBuilder setShapeStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * 用 StateListDrawable 包一层；按压/选中的样式由 ShapeHelper 切换，这里只放默认状态
     */
    public ShapeBuilder setShapeUseSelector(boolean useSelector) {
        this.useSelector = useSelector;
        return this;
    }

    public void into(View view) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(shapeType);
        if (cornersRadius > 0) {
            shape.setCornerRadius(cornersRadius);
        } else {
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left. Example: setting only setShapeCornersTopLeftRadius(8)
            // gives {8,8,0,0,0,0,0,0}, which rounds that one corner.
            shape.setCornerRadii(new float[]{
                    cornersTopLeftRadius, cornersTopLeftRadius,
                    cornersTopRightRadius, cornersTopRightRadius,
                    cornersBottomRightRadius, cornersBottomRightRadius,
                    cornersBottomLeftRadius, cornersBottomLeftRadius});
        }
        shape.setColor(solidColor);
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        Drawable background = shape;
        if (useSelector) {
            StateListDrawable selector = new StateListDrawable();
            // An empty state set matches every state, so this shape shows whatever state the view
            // is in.
            selector.addState(new int[]{}, shape);
            background = selector;
        }
        view.setBackground(background);
    }
}
