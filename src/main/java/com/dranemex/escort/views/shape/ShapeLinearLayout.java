/*
 * Turns a LinearLayout into a drawn shape using corner, fill and stroke values read from XML
 * attributes, all of which default to 0. init gives these values to a ShapeHelper that holds
 * normal, pressed and selected drawables and shows the normal one. It then applies the same values
 * through a ShapeBuilder. setSelected and setPressed switch the helper's drawable to follow the
 * view state, and the public setters send new values to the helper.
 */
package com.dranemex.escort.views.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dranemex.escort.R;

public class ShapeLinearLayout extends LinearLayout {
    
    /**
     * 全局圆角
     */
    private float  cornersRadius;
    /**
     * 左上角圆角
     */
    private float  cornersTopLeftRadius;
    /**
     * 右上角圆角
     */
    private float  cornersTopRightRadius;
    /**
     * 右下角圆角
     */
    private float  cornersBottomRightRadius;
    /**
     * 左下角圆角
     */
    private float  cornersBottomLeftRadius;
    /**
     * 背景颜色
     */
    private int    solidColor;
    /**
     * 边框宽度
     */
    private int    strokeWidth;
    /**
     * 边框颜色
     */
    private int    strokeColor;
    /**
     * 正常时字体颜色
     */
    private int    normalTextColor;
    /**
     * 选中时字体颜色
     */
    private int    selectedTextColor;
    /**
     * The field is set up before the constructor body runs, so the builder already exists when
     * init calls initShape.
     */
    private ShapeBuilder shapeBuilder = new ShapeBuilder();
    private ShapeHelper  shapeHelper;
    
    public ShapeLinearLayout(Context context) {
        this(context, null);
    }
    
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性值
        init(context, attrs, defStyleAttr);
    }
    
    /**
     * 获取自定义属性值
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The values are resolved against the theme using defStyleAttr. Any attribute that is
        // absent falls back to the default 0 given in each read.
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout, defStyleAttr, 0);
        // getDimensionPixelOffset truncates to whole pixels, which are then stored in float
        // fields.
        cornersRadius = array.getDimensionPixelOffset(13, 0);
        cornersTopLeftRadius = array.getDimensionPixelOffset(6, 0);
        cornersTopRightRadius = array.getDimensionPixelOffset(7, 0);
        cornersBottomRightRadius = array.getDimensionPixelOffset(4, 0);
        cornersBottomLeftRadius = array.getDimensionPixelOffset(3, 0);
        solidColor = array.getColor(30, 0);
        strokeWidth = array.getDimensionPixelOffset(34, 0);
        strokeColor = array.getColor(31, 0);
        int solid_pressColor = array.getColor(27, 0);
        int solid_selectedColor = array.getColor(26, 0);
        int stroke_selectedColor = array.getColor(26, 0);
        selectedTextColor = array.getColor(26, 0);
        // A selected text colour of 0 falls back to normalTextColor.
        selectedTextColor = selectedTextColor == 0 ? normalTextColor : selectedTextColor;
        // The TypedArray is recycled only after every read, since it must not be read afterwards.
        array.recycle();
        //利用ShapeHelper赋值
        float[] radius = new float[8];
        // Holds two values per corner, going clockwise from the top left, with each pair equal.
        // For example, a top-left value of 8 sets radius[0] and radius[1] to 8.
        radius[0] = radius[1] = cornersTopLeftRadius;
        radius[2] = radius[3] = cornersTopRightRadius;
        radius[4] = radius[5] = cornersBottomRightRadius;
        radius[6] = radius[7] = cornersBottomLeftRadius;
        
        // The pressed drawable gets 0 in the same argument position where the normal drawable gets
        // strokeColor.
        shapeHelper = new ShapeHelper(this)
                .setRadius(radius)
                .setRadius(cornersRadius)
                .setStrokeWidth(strokeWidth)
                .setNormalDrawable(strokeColor, solidColor)
                .setPressDrawable(0, solid_pressColor)
                .setSelectedDrawable(stroke_selectedColor, solid_selectedColor);
        // The normal drawable is applied right away, so the view has a background before any state
        // change.
        shapeHelper.setNormalDrawable();
        // Must run after the fields above are filled, because the builder reads them.
        initShape();
    }
    
    /**
     * 初始化shape
     */
    private void initShape() {
        shapeBuilder
                .setShapeType(GradientDrawable.RECTANGLE) // 形状
                .setShapeCornersRadius(cornersRadius) // 圆角弧度
                .setShapeCornersTopLeftRadius(cornersTopLeftRadius) // 圆角左上角弧度
                .setShapeCornersTopRightRadius(cornersTopRightRadius) // 圆角右上角弧度
                .setShapeCornersBottomRightRadius(cornersBottomRightRadius) // 圆角右下角弧度
                .setShapeCornersBottomLeftRadius(cornersBottomLeftRadius) // 圆角左下角弧度
                .setShapeSolidColor(solidColor) // 填充色
                .setShapeStrokeColor(strokeColor) // 边框色
                .setShapeStrokeWidth(strokeWidth) // 边框宽度
                .setShapeUseSelector(true) // 是否支持按压等状态的shape
                .into(this);
    }
    
    @Override
    public void setSelected(boolean selected) {
        // super runs first so the view's selected flag is updated before the drawable is swapped.
        super.setSelected(selected);
        if (selected) {
            shapeHelper.setSelectedDrawable();
        } else {
            shapeHelper.setNormalDrawable();
        }
    }
    
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only a change to pressed switches the drawable.
        if (pressed) {
            shapeHelper.setPressDrawable();
        }
    }
    
    /**
     * 设置背景颜色
     *
     * @param solidColor solidColor
     */
    public void setSolidColor(int solidColor) {
        // The field is updated so that setStrokeColor rebuilds the normal drawable with the
        // current fill.
        this.solidColor = solidColor;
        shapeHelper.setNormalDrawable(strokeColor, solidColor);
    }
    
    /**
     * 设置边框颜色
     *
     * @param strokeColor strokeColor
     */
    public void setStrokeColor(int strokeColor) {
        // The colour goes to the helper twice: once as the stroke colour, and once inside a
        // rebuilt normal drawable that also uses the stored solidColor.
        this.strokeColor = strokeColor;
        shapeHelper.setStrokeColor(strokeColor);
        shapeHelper.setNormalDrawable(strokeColor, solidColor);
    }
    
    /**
     * 设置边框宽度
     *
     * @param strokeWidth strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        // The width goes only to the helper.
        shapeHelper.setStrokeWidth(strokeWidth);
    }
    
    /**
     * 设置圆角弧度
     *
     * @param cornersRadius cornersRadius
     */
    public void setRadius(int cornersRadius) {
        // The int radius is passed to the helper's single-radius setter.
        shapeHelper.setRadius(cornersRadius);
    }
    
}
