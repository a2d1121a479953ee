/*
 * One clamped value drives each redraw. onDraw reserves room on the right for the widest label
 * "100%" plus a quarter of its width as a gap, and draws the background track in the remaining
 * width. It then overlays a fill in proportion to mProgress and writes the current percentage
 * after the track. Setting the progress only stores the value and posts a redraw.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download progress bar (0..100) with the percentage drawn at its right end.
 */
public class ProgressBarView extends View {

    /**
     * Always within 0..100 after setProgress; read only by onDraw.
     */
    private int mProgress;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#1E6FFF"));
        mTextPaint.setColor(Color.parseColor("#1E6FFF"));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * May be called from the download thread; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = mProgress + "%";
        // Measures "100%", not the current text, so the track keeps the same length as the number
        // grows.
        float textWidth = mTextPaint.measureText("100%");
        float gap = textWidth / 4;
        float barRight = getWidth() - getPaddingRight() - textWidth - gap;
        float left = getPaddingLeft();
        // The bar is at most 6 dp thick, thinner if the padding leaves less, and is centred on the
        // full height.
        float barHeight = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                6 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - barHeight) / 2f;
        float radius = barHeight / 2f;

        mRect.set(left, top, barRight, top + barHeight);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // Skipped at 0 so no zero-width rounded rectangle is drawn; with a 200 px track, progress
        // 45 fills 90 px.
        if (mProgress > 0) {
            mRect.set(left, top, left + (barRight - left) * mProgress / 100f, top + barHeight);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically on the view by offsetting half of ascent plus descent.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, barRight + gap, baseline, mTextPaint);
    }
}
