/*
 * A vertical LinearLayout that acts as a selectable tab. It inflates layout_cond_selector and adds
 * it one third of the screen wide. Its onDraw paints a light background, then either a
 * blue-outlined white box with a downward notch and the selected icon and colours, or a plain
 * white box with the unselected icon and grey text. setState flips the flag and invalidates, so
 * every visual change happens in the next onDraw.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dranemex.escort.R;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.SystemUtil;

public class MylinearLayout extends LinearLayout {
    private boolean state = true;
    private Paint mPaint, whitePaint;
    private int selectedResouceId, unSelectedResourceId;
    private ImageView icon;
    private TextView tvName;
    private ImageView tag;
    private String sName;

    public MylinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // A LinearLayout skips onDraw unless this is turned off, and the tab's whole appearance is
        // painted there.
        setWillNotDraw(false);
        init(context);
    }

    public MylinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        init(context);
    }

    public MylinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        init(context);
    }

    /**
     * Only this constructor sets the name, resources and initial state. Every constructor inflates
     * the child views.
     */
    public MylinearLayout(Context context, String sName, int selectedResouceId, int unSelectedResourceId, boolean state) {
        super(context);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        this.sName = sName;
        this.state = state;
        this.selectedResouceId = selectedResouceId;
        this.unSelectedResourceId = unSelectedResourceId;
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_cond_selector, null);
        icon = (ImageView) v.findViewById(R.id.image_icon);
        tvName = (TextView) v.findViewById(R.id.textview_name);
        tag = (ImageView) v.findViewById(R.id.image_unselect_tag);
        // The inflated child is one third of the screen wide and fills the layout's height.
        addView(v, new LinearLayoutCompat.LayoutParams(SystemUtil.Width() / 3, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // fea is 10dp. The box bottom sits at getHeight() - fea, and the notch tip sits fea/2
        // lower. With getHeight 100 and fea 30, the box ends at 70 and the tip at 85.
        int fea = DensityUtils.dip2px(getContext(), 10);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#224ae3"));
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        int width = getWidth();
        int height = getHeight() - fea / 2;

        // The name, icons and text colour are set on every draw, so they always follow the current
        // state.
        tvName.setText(sName);
        Rect tem = new Rect(0, 0, width, height + fea / 2);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#eff4fa"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(tem, paint);
        if (state) {
            // The path has no moveTo, so it starts at the origin. The outline runs along the box
            // edges with a notch 10 px either side of centre.
            Path pathStroke = new Path();
            pathStroke.lineTo(width, 0);
            pathStroke.lineTo(width, height - fea / 2);
            pathStroke.lineTo(width / 2 + 10, height - fea / 2);
            pathStroke.lineTo(width / 2, height);
            pathStroke.lineTo(width / 2 - 10, height - fea / 2);
            pathStroke.lineTo(0, height - fea / 2);
            pathStroke.close();
            canvas.drawPath(pathStroke, mPaint);

            // The same shape, inset by 1 px and drawn after the outline, whitens the inside while
            // the blue border stays visible.
            Path pathFill = new Path();
            pathFill.lineTo(width - 1, 1);
            pathFill.lineTo(width - 1, height - fea / 2 - 1);
            pathFill.lineTo(width / 2 + 10, height - fea / 2 - 1);
            pathFill.lineTo(width / 2, height - 1);
            pathFill.lineTo(width / 2 - 10, height - fea / 2 - 1);
            pathFill.lineTo(1, height - fea / 2 - 1);
            pathFill.lineTo(1, 1);
            canvas.drawPath(pathFill, whitePaint);

            icon.setImageResource(selectedResouceId);
            tag.setImageResource(R.mipmap.bg_zuhe_selected);
            tvName.setTextColor(Color.parseColor("#224ae3"));
        } else {
            icon.setImageResource(unSelectedResourceId);
            tag.setImageResource(R.mipmap.bg_zuhe_unselected);
            tvName.setTextColor(Color.parseColor("#8c8c99"));
            // Unselected tabs get a plain white box without the notch, leaving the bottom fea
            // strip showing the background colour.
            Rect b = new Rect(0, 0, width, height - fea / 2);
            canvas.drawRect(b, whitePaint);
        }
    }

    /**
     * Only the flag changes here; images and colours are applied at the next onDraw.
     */
    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    public boolean isState() {
        return state;
    }
}
