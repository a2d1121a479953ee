/*
 * Draws a horizontally scrollable curve chart with one column per month or year. Each column has a
 * label at the top, a dashed guide line, value text and a point marker, and a smoothed path joins
 * the points. setData(List<CurveBean>) expands the input into a gap-free series in which missing
 * months or years become 0, and fills years, values and mCurveResultList in parallel. It then
 * selects the last entry, derives the vertical range and left margin, and scrolls to the right
 * end. Touch input drives a Scroller, and the column under the screen centre or under a tap is
 * reported to OnSelectListener.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.CurveBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCartView extends View {
    private Paint textPaint = new Paint();
    private Paint circleLinePaint = new Paint();
    private Paint dottedPaint = new Paint();
    private Paint pointPaint = new Paint();
    private Paint smallPointPaint = new Paint();
    private Paint whitePaint = new Paint();
    private Paint whiteCirclPaint = new Paint();
    private int valueTextSize = DensityUtil.sp2px(11);
    private boolean firstSet = true;
    private Paint rectPaint = new Paint();
    private List<Float> values = new ArrayList<>();
    private List<Integer> years = new ArrayList<>();
    private float maxValue;
    private float minValue;
    private String TAG = "MyCartView";
    private OnSelectListener mOnSelectListener;
    /**
     * Horizontal distance in pixels between neighbouring columns; init replaces this default with
     * a fifth of screenWith, so five column gaps span the screen.
     */
    private int singleWith = 200;
    /**
     * lastX is the x of the previous touch event and gives the drag delta; lastPos keeps the
     * ACTION_DOWN x so ACTION_UP can tell a tap with no movement from a drag.
     */
    private int lastX, lastPos;
    private int textColor = Color.BLUE;
    private int dottedColor = Color.BLUE;
    Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Taken from SystemUtil.Width() in init and used, instead of the view's measured width, for
     * centring, selection and scroll limits.
     */
    private int screenWith;
    /**
     * Index into values, years and mCurveResultList of the highlighted column.
     */
    private int selectedPos = 0;
    /**
     * One CurveBean per column, parallel to values; only setData(List<CurveBean>) fills it, and
     * every selection hands the listener an entry from it.
     */
    private List<CurveBean> mCurveResultList = new ArrayList<>();
    private int modeType = 0;
    public static int MODE_TYPE_MONTH = 1;
    public static int MODE_TYPE_YEAR = 2;
    private int excuteNum = 0;
    /**
     * Left offset in pixels of the first column; setData recomputes it to centre a short series or
     * to leave room for the first label.
     */
    private int margin = 40;
    private boolean canScroll = false;
    /**
     * The baseline sits at height - paddingBottom; the curve's fill, guide lines and bottom axis
     * end there.
     */
    private int paddingBottom = 60;
    /**
     * True fills the area under the curve, prints raw values along the bottom edge and marks every
     * point; false strokes the curve only, prints values as percentages above each point and marks
     * only the selected point.
     */
    private boolean valuesVisible = true;
    private String valueTag = "";
    private int circleLineWith = 5;


    public void setCircleLineColor(int circleLineColor) {
        this.circleLineColor = circleLineColor;
    }

    public void setCircleLineWith(int circleLineWith) {
        this.circleLineWith = circleLineWith;
    }

    /**
     * Largest horizontal scroll offset, equal to content width minus screenWith; the touch code
     * keeps getScrollX() within 0 to maxWith.
     */
    private int maxWith = 0;
    private int circleLineColor = Color.parseColor("#224ae3");

    public void setValueTag(String valueTag) {
        this.valueTag = valueTag;
    }

    public MyCartView(Context context) {
        super(context);
        init();
    }

    public MyCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public List<Float> getValues() {
        return values;
    }

    public List<Integer> getYears() {
        return years;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    /**
     * setModeType must be called first, because only modes 1 and 2 rebuild the lists. Empty input
     * returns early and keeps the previous data. Any running scroll is stopped so an old fling
     * cannot move the new content.
     */
    public void setData(List<CurveBean> data) {
        if (Lists.isEmpty(data)) {
            return;
        }
        mScroller.forceFinished(true);
        // Distinct years are sorted. Years before the current one give months 1 to 12; the current
        // year and later give months 1 to getCurrentMonth()+1. Each bean matching a year and month
        // appends its monthValue, and a month with no match gets 0. With one earlier year and
        // getCurrentMonth() returning 4, the series has 12 + 5 = 17 columns.
        if (modeType == MODE_TYPE_MONTH) {
            mCurveResultList.clear();
            valueTag = "月";
            List<Integer> temMonths = new ArrayList<>();
            List<Float> temMonthValues = new ArrayList<>();
            int length = data.size();
            List<Integer> years = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                years.add(data.get(i).getYear());
            }
            List<Integer> newYear = Lists.removeDuplicate(years);
            Collections.sort(newYear);
            for (int i = 0; i < newYear.size(); i++) {
                int monthNum = 12;
                if (newYear.get(i) < DateUtils.getCurrentYear()) {          // 早于当前年的月份为12；否则为当前月的月份
                    monthNum = 12;
                } else {
                    monthNum = DateUtils.getCurrentMonth() + 1;
                }
                for (int j = 1; j <= monthNum; j++) {
                    temMonths.add(j);
                    boolean b = true;
                    for (int m = 0; m < length; m++) {
                        if (data.get(m).getYear() == newYear.get(i) && data.get(m).getMonth() == j) {
                            temMonthValues.add(data.get(m).getMonthValue());
                            mCurveResultList.add(new CurveBean(newYear.get(i), j, 0.0f, data.get(m).getMonthValue()));
                            b = false;
                        }
                    }
                    if (b) {
                        temMonthValues.add(0f);
                        mCurveResultList.add(new CurveBean(newYear.get(i), j, 0.0f, 0.0f));
                    }
                }
            }
            // The years field holds month numbers 1 to 12 here, so labels repeat from one year to
            // the next; onDraw appends valueTag "月" to each.
            this.years = temMonths;
            this.values = temMonthValues;
        }
        // The series always ends at the current year. If the earliest year is 2022 and the current
        // year is 2024, differ is 2, which is raised to 5, giving 2020 to 2024. If the earliest
        // year is 2015, differ becomes 10 and the loop runs 11 times, giving 2014 to 2024, one
        // year before the earliest.
        if (modeType == MODE_TYPE_YEAR) {
            mCurveResultList.clear();
            valueTag = "年";
            List<Integer> temYears = new ArrayList<>();
            List<Float> temYearValues = new ArrayList<>();
            int length = data.size();
            List<Integer> yearList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                yearList.add((int) data.get(i).getYear());
            }
            int currentYear = DateUtils.getCurrentYear();
            int differ = currentYear - Collections.min(yearList);
            if (differ < 5) {
                differ = 5;
                for (int i = 0; i < differ; i++) {
                    temYears.add(currentYear - (differ - 1) + i);
                    temYearValues.add(0f);
                    mCurveResultList.add(new CurveBean(currentYear - (differ - 1) + i, 0, 0.0f, 0.0f));
                }
            } else {
                differ++;
                for (int i = 0; i < differ + 1; i++) {
                    temYears.add(currentYear - differ + i);
                    temYearValues.add(0f);
                    mCurveResultList.add(new CurveBean(currentYear - differ + i, 0, 0.0f, 0.0f));
                }
            }
            // Each bean's yearValue overwrites the zero at its year's index in both lists. A later
            // bean for the same year wins, and years outside the range are ignored.
            for (int i = 0; i < length; i++) {
                CurveBean bean = data.get(i);
                for (int year : temYears) {
                    if (bean.getYear() == year) {
                        temYearValues.set(temYears.indexOf(year), bean.getYearValue());
                        mCurveResultList.get(temYears.indexOf(year)).setYearValue(bean.getYearValue());
                    }
                }
            }
            this.years = temYears;
            this.values = temYearValues;

        }
        // Makes the next onScrollChanged, normally triggered by scrollTo below, skip reselection
        // so the last entry stays selected.
        firstSet = true;
        Log.e(TAG, "setData: 年份数据" + values.toString());
        selectedPos = values.size() - 1;
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(mCurveResultList.get(selectedPos));
        }
        // If all values are equal, for example all 3, the range becomes 0 to 3*2+1 = 7. The flat
        // line then sits at 3/7 of the drawing height, and onDraw avoids dividing by a zero range.
        if (Collections.max(values) != Collections.min(values)) {
            setMaxValue(Collections.max(values));
            setMinValue(Collections.min(values));
        } else {
            setMaxValue(Collections.max(values) * 2 + 1);
            setMinValue(0);
        }

        // If the whole span fits on screen, it is centred. With screenWith 1080, singleWith 216
        // and 4 values, the span is 648 and margin is (1080-648)/2 = 216. Otherwise margin is half
        // the wider of the first label or the first value text, plus 30, so the first column's
        // text is not cut off.
        if ((values.size() - 1) * singleWith < screenWith) {
            margin = (screenWith - (values.size() - 1) * singleWith) / 2;
        } else {
            float maxYearLength = textPaint.measureText(String.valueOf(years.get(0)) + "年");
            float maxValueLength = valuesVisible ? textPaint.measureText(String.valueOf(values.get(0))) : textPaint.measureText(AmountUtils.keep2decimal(values.get(0) * 100) + "%");
            margin = (int) (maxYearLength >= maxValueLength ? maxYearLength / 2 : maxValueLength / 2) + 30;
        }
        // In the centred case this comes to about 0, since margin*2 equals screenWith minus the
        // span, so no scrolling is possible.
        maxWith = margin * 2 + (values.size() - 1) * singleWith - screenWith;
        // Shows the right end of the series, where the newest column is.
        scrollTo(maxWith, 0);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public void setValueTextSize(int valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDottedColor(int dottedColor) {
        this.dottedColor = dottedColor;
    }

    /**
     * Replaces both lists by reference without rebuilding mCurveResultList, margin, range or
     * maxWith. onDraw draws the series only when both lists have the same non-zero length.
     */
    public void setData(List<Integer> years, List<Float> values) {
        this.years = years;
        this.values = values;
        this.excuteNum = 0;
        invalidate();
    }

    public void setValuesVisible(boolean visible) {
        this.valuesVisible = visible;
    }

    /**
     * Colours for textPaint, dottedPaint and circleLinePaint are applied in every onDraw from the
     * setter fields, so those setters take effect at the next draw.
     */
    private void init() {
        mScroller = new Scroller(getContext());
        screenWith = SystemUtil.Width();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);
        textPaint.setAlpha(100);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(getResources().getColor(R.color.theme_color));
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setAlpha(100);
        dottedPaint.setStrokeWidth(1f);
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{4, 3}, 0));
        circleLinePaint.setAntiAlias(true);
        pointPaint.setColor(Color.BLUE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(0.5f);
        pointPaint.setAntiAlias(true);
        smallPointPaint.setColor(Color.BLUE);
        smallPointPaint.setStyle(Paint.Style.FILL);
        smallPointPaint.setAntiAlias(true);
        whiteCirclPaint.setColor(Color.WHITE);
        whiteCirclPaint.setStyle(Paint.Style.FILL);
        whiteCirclPaint.setAntiAlias(true);
        // This must follow the screenWith assignment above.
        singleWith = screenWith / 5;
    }

    @Override
    public void computeScroll() {
        // While the Scroller animation runs, each frame moves the view's scroll offset to the
        // scroller's current position.
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((values.size() - 1) * singleWith > screenWith) {
            canScroll = true;
        }
        // With no values, a centred placeholder text is drawn instead of the chart.
        if (values.size() == 0) {
            canvas.drawText("暂无数据", getWidth() / 2 - textPaint.measureText("暂无数据") / 2, getHeight() / 2, textPaint);
            return;
        }
        if (values.size() == 1) {
            minValue = 0;
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(valueTextSize);
        dottedPaint.setColor(dottedColor);
        circleLinePaint.setColor(circleLineColor);
        circleLinePaint.setStrokeWidth(circleLineWith);
        // Falls back to the first column when the stored index is beyond the current data.
        selectedPos = selectedPos < values.size() ? selectedPos : 0;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Path path = new Path();
        int height = getHeight();
        // Stroke style gives a bare curve; fill style turns the closed path below into a filled
        // area.
        if (!valuesVisible) {

            circleLinePaint.setStyle(Paint.Style.STROKE);
        } else {
            circleLinePaint.setStyle(Paint.Style.FILL);
        }
        List<Point> points = new ArrayList<>();
        if (years.size() > 0 && values.size() > 0 && years.size() == values.size()) {
            for (int i = 0; i < years.size(); i++) {
                // Values are shifted by -minValue, so the range becomes 0 to max-min, and mapped
                // between y = 140 and the baseline. With height 600, min 10, max 50 and value 30,
                // the fraction is 0.5 and y = 600 - 400*0.5 - 60 = 340.
                int x = singleWith * i + margin;
                float minValue = 0 - this.minValue;
                float maxValue = this.maxValue + minValue;
                float value = values.get(i) + minValue;
                int y = (int) (height - (height - 200) * value / (maxValue) - paddingBottom);
                points.add(new Point(x, y));
            }
            if (points.size() > 1) {
                // Each segment is a cubic Bezier whose control points both sit at the horizontal
                // midpoint, at the start and end heights, so the curve leaves and enters each
                // point flat. In fill mode, after the last point the path drops to the baseline,
                // runs back to the first x and rises to the first point, closing the area under
                // the curve.
                for (int i = 0; i < points.size(); i++) {
                    Point startPoint = points.get(i);
                    if (i != points.size() - 1) {
                        Point endPoint = points.get(i + 1);
                        int mid = (startPoint.x + endPoint.x) / 2;
                        Point controlPoint1 = new Point();
                        controlPoint1.x = mid;
                        controlPoint1.y = startPoint.y;
                        Point controlPoint2 = new Point();
                        controlPoint2.x = mid;
                        controlPoint2.y = endPoint.y;
                        if (i == 0) {
                            path.moveTo(startPoint.x, startPoint.y);
                        }
                        path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
                    } else if (valuesVisible) {
                        path.lineTo(startPoint.x, getHeight() - paddingBottom);
                        path.lineTo(points.get(0).x, getHeight() - paddingBottom);
                        path.lineTo(points.get(0).x, points.get(0).y);
                    }
                }
                canvas.drawPath(path, circleLinePaint);
            } else if (points.size() == 1) {
                canvas.drawLine(points.get(0).x, 60, points.get(0).x, getHeight(), dottedPaint);
            }
            // The axis spans the full content width with stroke 5, then stroke 3 is left set; the
            // next onDraw restores circleLineWith.
            if (valuesVisible) {
                circleLinePaint.setStrokeWidth(5);
                canvas.drawLine(0, getHeight() - paddingBottom, margin * 2 + (values.size() - 1) * singleWith, getHeight() - paddingBottom, circleLinePaint);
                circleLinePaint.setStrokeWidth(3);
            }
            for (int i = 0; i < points.size(); i++) {
                Point startPoint = points.get(i);
                String text = String.valueOf(years.get(i)) + valueTag;
                // The selected column is drawn fully opaque; the others use alpha 100.
                if (i == selectedPos) {
                    textPaint.setAlpha(255);
                    dottedPaint.setAlpha(255);
                    dottedPaint.setStrokeWidth(2f);
                } else {
                    textPaint.setAlpha(100);
                    dottedPaint.setAlpha(100);
                    dottedPaint.setStrokeWidth(2f);
                }
                // Labels sit on a fixed baseline at y 46, and each guide runs from y 60 down to
                // the chart baseline.
                canvas.drawText(text, startPoint.x - textPaint.measureText(text) / 2, 46, textPaint);
                canvas.drawLine(startPoint.x, 60, startPoint.x, height - paddingBottom, dottedPaint);
                // Fill mode prints the raw float; otherwise the value is multiplied by 100,
                // formatted by AmountUtils.keep2decimal and suffixed with "%".
                String value = valuesVisible ? String.valueOf(values.get(i)) : AmountUtils.keep2decimal(values.get(i) * 100) + "%";
                Rect r = null;
                // The text box sits at the bottom edge of the view in fill mode, and otherwise 10
                // px above the point; the text is drawn at its left edge, 10 px above its bottom.
                if (valuesVisible) {
                    r = new Rect(startPoint.x - (int) (textPaint.measureText(value) / 2), height - valueTextSize, (int) (startPoint.x + textPaint.measureText(value) / 2), height);
                } else {
                    r = new Rect(startPoint.x - (int) (textPaint.measureText(value) / 2), startPoint.y - valueTextSize - 10, (int) (startPoint.x + textPaint.measureText(value) / 2), startPoint.y - 10);
                }
                canvas.drawText(value, r.left, r.bottom - 10, textPaint);
                textPaint.setColor(textColor);
                // Fill mode draws a ring, a white disc and a small dot on every point; stroke mode
                // draws only a ring and white disc on the selected point.
                if (valuesVisible) {
                    canvas.drawCircle(startPoint.x, startPoint.y, 11, pointPaint);
                    canvas.drawCircle(startPoint.x, startPoint.y, 10, whiteCirclPaint);
                    canvas.drawCircle(startPoint.x, startPoint.y, 6, smallPointPaint);
                } else if (i == selectedPos) {
                    canvas.drawCircle(startPoint.x, startPoint.y, 11, pointPaint);
                    canvas.drawCircle(startPoint.x, startPoint.y, 10, whiteCirclPaint);
                }
            }
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!firstSet) {
            // Picks the column nearest the screen centre, rounding by half a column. With scrollX
            // 300, screenWith 1080, margin 216 and singleWith 216, the offset is 624, giving
            // 624/216 = 2 plus 192/108 = 1, so index 3.
            int selected = (getScrollX() + (screenWith / 2) - margin) / singleWith + (((getScrollX() + (screenWith / 2) - margin) % singleWith) / (singleWith / 2));
            selectedPos = selected;
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(mCurveResultList.get(selectedPos));
            }
        }

        firstSet = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {

            // A new touch stops any fling and starts fresh velocity tracking.
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastPos = x;
                mScroller.forceFinished(true);
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(event);

                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(event);
                // The offset is finger movement reversed, so dragging left scrolls the content
                // right.
                int t = lastX - x;

                // 先要计算速度
                mVelocityTracker.computeCurrentVelocity(1000);
                // X轴速度
                float xV = mVelocityTracker.getXVelocity();
                // Once the offset is outside 0 to maxWith, further moves are not consumed; the
                // release snaps it back.
                if (getScrollX() < 0 || getScrollX() > maxWith) {
                    return false;
                }

                // 不允许滚动到左边界之外
                if (getScrollX() + t <= 0) {
                    t = -getScrollX();
                }
                // A zero-duration startScroll applies the delta on the next computeScroll; moves
                // slower than 50 px/s are dropped, and the right edge is only enforced on release.
                if (Math.abs(xV) > 50) {
                    mScroller.startScroll(getScrollX(), 0, t, 0, 0);
                }
                lastX = x;

                break;
            case MotionEvent.ACTION_UP:
                // A release at exactly the down x counts as a tap. It selects the column nearest
                // the tap with the same rounding as onScrollChanged, clamped to a valid index,
                // then animates by selected*singleWith - screenWith/2 - getScrollX(), kept within
                // 0 to maxWith.
                if (x == lastPos) {
                    int selected = (getScrollX() + x - margin) / singleWith + (((getScrollX() + x - margin) % singleWith) / (singleWith / 2));
                    selected = Math.max(0, Math.min(selected, values.size() - 1));
                    selectedPos = selected;
                    int scrollInstance = selected * singleWith - (screenWith / 2) - getScrollX();
                    if (getScrollX() + scrollInstance <= 0) {
                        scrollInstance = -getScrollX();
                    }
                    if (getScrollX() + scrollInstance >= maxWith) {
                        scrollInstance = maxWith - getScrollX();
                    }
                    mScroller.startScroll(getScrollX(), 0, scrollInstance, 0);
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(mCurveResultList.get(selectedPos));
                    }
                } else {
                    // After a drag, an offset beyond either edge snaps back at once. Otherwise a
                    // release faster than 50 px/s flings the content, bounded to 0 to maxWith.
                    mScroller.abortAnimation();//结束滑动动画
                    if (getScrollX() <= 0) {
                        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 0);
                    } else if (getScrollX() >= maxWith) {
                        mScroller.startScroll(getScrollX(), 0, -(getScrollX() - maxWith), 0, 0);
                    } else {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float yV = mVelocityTracker.getYVelocity();
                        float xVelocity = mVelocityTracker.getXVelocity();
                        if (Math.abs(xVelocity) > 50) {
                            mScroller.fling(getScrollX(), 0, -(int) xVelocity, 0, 0, maxWith, 0, 0);
                            postInvalidate();
                        }

                    }
                    lastX = (int) Math.abs(event.getX() - lastX);
                    if (lastX > 10) {
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }

    // 点击回调接口
    public interface OnSelectListener {
        /**
         * Receives the mCurveResultList entry of the newly selected column; it is called from
         * setData, from onScrollChanged after scrolling and on a tap.
         */
        public void onSelect(CurveBean c);
    }
}
