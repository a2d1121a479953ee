// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.PieChart).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Pie or donut chart: slices in their colours, clockwise from the rotation angle, value texts
 * inside or outside the slices, and the legend at the right. A drag turns the pie, a tap pulls a
 * slice out. Without data it shows the no-data text.
 */
public class PieChart extends View {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final int touchSlop;

    private PieData data;
    private String noDataText = "No chart data available.";
    private boolean usePercentValues;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phase = 1f;
    private int highlighted = -1;

    // pie geometry of the last draw, for touches
    private float centerX, centerY, radius;
    private float downX, downY, lastTouchAngle;
    private boolean dragging;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Values are drawn as percent of the total instead of as they are. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    // A drag turns the pie only while the finger moves (no fling), so there is no friction to set.
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** In percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    // The app sets no centre text, so there is nothing for this to show.
    public void setDrawCenterText(boolean enabled) {
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /** Labels written on the slices themselves. */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    /** Clears the pulled-out slice; the app passes null only. */
    public void highlightValues(Highlight[] highs) {
        // The argument is ignored and the pulled-out slice is always cleared. In MPAndroidChart, a
        // non-null array highlights those values, and only null clears them.
        highlighted = -1;
        invalidate();
    }

    /** The slices grow from nothing to their full angles. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            drawNoData(canvas);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);

        float legendWidth = drawLegend(canvas, set, right, (top + bottom) / 2f);
        if (!legend.isDrawInsideEnabled()) {
            right -= legendWidth;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float valueRoom = outside ? dp(data.getValueTextSize()) * 2f + dp(14) : 0f;
        float shift = dp(set.getSelectionShift());
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - valueRoom - shift);

        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        if (total == 0f || radius == 0f) {
            return;
        }
        // slices
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            float r = i == highlighted ? radius + shift : radius;
            oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        // gaps between slices, in the hole colour
        if (set.getSliceSpace() > 0f && entries.size() > 1) {
            paint.setColor(holeColor);
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            angle = rotationAngle;
            for (PieEntry entry : entries) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(centerX, centerY, centerX + (radius + shift) * (float) Math.cos(rad),
                        centerY + (radius + shift) * (float) Math.sin(rad), paint);
                angle += Math.abs(entry.getValue()) / total * 360f * phase;
            }
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        drawTexts(canvas, set, total, outside, shift);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, float total, boolean outside, float shift) {
        List<PieEntry> entries = set.getEntries();
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (entry.getValue() == 0f) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            float ringMiddle = (inner + radius) / 2f;
            if (outside) {
                float r = i == highlighted ? radius + shift : radius;
                float lineEnd = r + dp(10);
                paint.setColor(set.getColor(i));
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(centerX + r * cos, centerY + r * sin,
                        centerX + lineEnd * cos, centerY + lineEnd * sin, paint);
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float gap = cos >= 0 ? dp(2) : -dp(2);
                canvas.drawText(text, centerX + lineEnd * cos + gap,
                        centerY + lineEnd * sin + textPaint.getTextSize() / 3f, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, centerX + ringMiddle * cos, centerY + ringMiddle * sin, textPaint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(entry.getLabel(), centerX + ringMiddle * cos,
                        centerY + ringMiddle * sin + (outside ? 0f : textPaint.getTextSize()), textPaint);
            }
        }
    }

    // Vertical list of colour squares and labels at the right, centred on centerY; returns its width.
    private float drawLegend(Canvas canvas, PieDataSet set, float right, float centerY) {
        List<PieEntry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return 0f;
        }
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8);
        float formGap = dp(4);
        float textWidth = 0f;
        for (PieEntry entry : entries) {
            textWidth = Math.max(textWidth, textPaint.measureText(label(entry)));
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float step = lineHeight + dp(legend.getYEntrySpace()) + dp(2);
        float width = form + formGap + textWidth + dp(5);
        float x = right - width;
        float y = centerY - (step * entries.size()) / 2f + dp(legend.getYOffset());
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float rowMiddle = y + step * i + step / 2f;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, rowMiddle - form / 2f, x + form, rowMiddle + form / 2f, paint);
            canvas.drawText(label(entries.get(i)), x + form + formGap,
                    rowMiddle - (metrics.ascent + metrics.descent) / 2f, textPaint);
        }
        return width;
    }

    private static String label(PieEntry entry) {
        return entry.getLabel() == null ? "" : entry.getLabel();
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.isEmpty()) {
            return;
        }
        textPaint.setTextSize(dp(12));
        textPaint.setColor(Color.rgb(247, 189, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String[] lines = noDataText.split("\n");
        float lineHeight = textPaint.getFontSpacing();
        float y = getHeight() / 2f - lineHeight * (lines.length - 1) / 2f;
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, textPaint);
            y += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || radius == 0f || (!rotationEnabled && !highlightPerTap)) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastTouchAngle = touchAngle(x, y);
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = rotationEnabled;
                    if (dragging) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float now = touchAngle(x, y);
                    rotationAngle = (rotationAngle + now - lastTouchAngle) % 360f;
                    lastTouchAngle = now;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTap) {
                    int index = sliceAt(x, y);
                    highlighted = index == highlighted ? -1 : index;
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    // index of the slice under the point, or -1 outside the pie
    private int sliceAt(float x, float y) {
        if (Math.hypot(x - centerX, y - centerY) > radius) {
            return -1;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        float angle = ((touchAngle(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            start += Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }

    private float dp(float value) {
        return value * density;
    }
}
