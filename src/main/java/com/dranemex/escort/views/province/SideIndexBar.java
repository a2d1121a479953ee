/*
 * Each of the 26 letters in INDEX gets an equal slice of the height that is left after the top and
 * bottom padding and the navigation bar height. itemHeight is the shared measure: onDraw uses it
 * to place each letter, and onTouchEvent uses it to turn a finger's y into an index. mCurrentIndex
 * links the two, so the touched letter is drawn in the highlight colour until the gesture ends.
 */
package com.dranemex.escort.views.province;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A–Z bar at the side of the province list. Touching or sliding over a letter reports it with its
 * position and shows it in the overlay TextView, which hides again when the finger lifts.
 */
public class SideIndexBar extends View {

    /**
     * The array order is both the drawing order and the position passed to the listener, so 0 is
     * "A" and 25 is "Z".
     */
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched; while a finger is down it holds 0 to 25.
     */
    private int mCurrentIndex = -1;
    private int mNavigationBarHeight;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mOnIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 is multiplied by scaledDensity, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Height of the navigation bar the view reaches under; the letters keep out of it.
     */
    public void setNavigationBarHeight(int height) {
        mNavigationBarHeight = height;
        // itemHeight depends on this value, so the letters are redrawn at once with the new
        // spacing.
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        mOverlayTextView = overlay;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mOnIndexChangedListener = listener;
    }

    private float itemHeight() {
        // Example: a view 560 px tall with 20 px top and bottom padding and no bar gives (560 -
        // 40) / 26 = 20 px per letter. The max with 0 turns a bar taller than the view into zero
        // height instead of a negative one.
        return (float) Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - mNavigationBarHeight) / INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < INDEX.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? Color.parseColor("#1E6FFF") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            // ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // until the glyph is centred on centerY rather than sitting on it.
            canvas.drawText(INDEX[i], x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        // Returning false on a down event means Android sends none of that gesture's later events
        // here.
        if (itemHeight <= 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example with 20 px slices and no top padding: y 95 gives 4, which is "E". The
                // int cast truncates small negative values to 0, and the clamp below catches
                // larger negative values and positions past "Z".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(INDEX.length - 1, index));
                // Only a change of letter updates the overlay, calls the listener and redraws, so
                // sliding within one slice reports once.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(INDEX[index]);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(INDEX[index], index);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The redraw at -1 removes the highlight; the listener is not told that the finger
                // lifted.
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Returning true keeps the move and up events of the gesture coming here.
        return true;
    }
}
