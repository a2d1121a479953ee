/*
 * The wheel holds a list of strings, the selected index mCurrentSelected and a pixel offset
 * mMoveLen. onDraw paints the selected item and SIDE_ITEMS on each side around the centre, shifted
 * by mMoveLen. onTouchEvent adds drag distance to mMoveLen, and moveBy turns each half item of
 * offset into a change of index. settle animates the remaining offset back to zero and then calls
 * performSelect. setData and setSelected reset the offset and do not notify the listener.
 */
package com.dranemex.escort.views.DatePicker;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of strings: the selected item sits in the middle, the neighbours shrink and fade with
 * their distance. Dragging moves the wheel; on release it settles on the nearest item and reports
 * it through onSelectListener. Without loop the wheel stops at the first and the last item.
 */
public class DatePickerView extends View {

    /** Items drawn on each side of the selected one. */
    private static final int SIDE_ITEMS = 3;

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /**
     * Looping is on by default; looping() also requires at least two items.
     */
    private boolean mIsLoop = true;
    /** Offset of the selected item from the centre line, in px. */
    private float mMoveLen;
    /**
     * Y of the previous touch event, so each move adds only its own delta.
     */
    private float mLastY;
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;
    private ValueAnimator mAnimator;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        // Text sizes in sp, 20 at the centre down to 14 at the edges, scaled by the user's
        // font-size setting.
        mMaxTextSize = 20 * sp;
        mMinTextSize = 14 * sp;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Copies the list and resets to the first item with no offset; the listener is not called.
     */
    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * An index outside the list, including -1 from indexOf, is ignored.
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * Selects the first item equal to text; an unknown text changes nothing.
     */
    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
        invalidate();
    }

    /**
     * Reports the selected item to the listener.
     */
    public void performSelect() {
        // An empty list reports nothing; within this class it is called only when a settle
        // animation ends without being cancelled.
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    private boolean looping() {
        // A single item cannot loop, otherwise it would be drawn in every slot.
        return mIsLoop && mDataList.size() > 1;
    }

    /**
     * Height is split into 2*3-1 = 5 slots, so at zero offset the outermost items (k = ±3) lie
     * beyond the view's edges and only scroll into sight while dragging.
     */
    private float itemHeight() {
        return getHeight() / (2f * SIDE_ITEMS - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is twice the largest text size for each of 5 slots: with scaledDensity 3
        // that is 20*3*2*5 = 600 px. resolveSize lets an exact or smaller parent limit win.
        int defaultHeight = (int) (mMaxTextSize * 2 * (2 * SIDE_ITEMS - 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) return;
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int k = -SIDE_ITEMS; k <= SIDE_ITEMS; k++) {
            // Index relative to the selection; the double modulo maps negatives into range, e.g.
            // size 12, index -2 gives ((-2 % 12) + 12) % 12 = 10.
            int index = mCurrentSelected + k;
            if (looping()) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * itemHeight + mMoveLen;
            // Scale is 1 on the centre line and falls linearly to 0 at three item heights. One
            // item away gives 0.667, a size of 14 + 6*0.444 = 16.7 sp and an alpha of 60 +
            // 195*0.667 = 190.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (SIDE_ITEMS * itemHeight));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale * scale);
            // Colour depends on k, not on y, so the selected item keeps the darker colour while it
            // is dragged away; setAlpha must come after setColor because setColor replaces the
            // alpha.
            mPaint.setColor(k == 0 ? Color.parseColor("#262730") : Color.parseColor("#999999"));
            mPaint.setAlpha((int) (60 + 195 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(mDataList.get(index), x, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two items, touches are consumed but nothing moves.
        if (mDataList.size() < 2) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle, and its cancelled flag keeps the listener
                // silent.
                if (mAnimator != null) mAnimator.cancel();
                mLastY = event.getY();
                // Keeps parents from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a positive delta, which moveBy turns into lower indexes.
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                moveBy();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /**
     * Turns the drag offset into whole-item steps; without loop the ends cannot be passed.
     */
    private void moveBy() {
        // Keeps the offset within half an item: each crossing moves one index and subtracts a full
        // item height, so with item height 100 an offset of 130 becomes index - 1 and offset 30.
        // At a non-looping end the offset is held at half.
        float half = itemHeight() / 2f;
        int last = mDataList.size() - 1;
        while (mMoveLen > half) {
            if (!looping() && mCurrentSelected == 0) {
                mMoveLen = half;
                break;
            }
            mCurrentSelected = mCurrentSelected == 0 ? last : mCurrentSelected - 1;
            mMoveLen -= itemHeight();
        }
        while (mMoveLen < -half) {
            if (!looping() && mCurrentSelected == last) {
                mMoveLen = -half;
                break;
            }
            mCurrentSelected = mCurrentSelected == last ? 0 : mCurrentSelected + 1;
            mMoveLen += itemHeight();
        }
    }

    private void settle() {
        // Animates the remaining offset to 0 over 150 ms.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(animation -> {
            mMoveLen = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            // One flag per animation; Animator also calls onAnimationEnd after a cancel, so
            // without this flag a cancelled settle would still report a selection.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) performSelect();
            }
        });
        mAnimator.start();
    }
}
