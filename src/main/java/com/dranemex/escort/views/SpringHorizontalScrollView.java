/*
 * Adds an elastic pull at the right end of a horizontal scroller by handling touches in
 * dispatchTouchEvent before normal scrolling sees them. A down event resets the pull. Moves that
 * push left once the view cannot scroll further right grow mPull, and the first child is shifted
 * left by that amount. An up or cancel event animates the child back. While a pull is active,
 * events stop here, and the normal handling receives a single cancel event when the pull begins.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that can be pulled past its right end: the content follows the finger at
 * half speed and springs back on release. A release pulled further than RELEASE_DP calls the
 * onOverScrollReleaseListener.
 */
public class SpringHorizontalScrollView extends HorizontalScrollView {

    private static final int RELEASE_DP = 50;

    public interface onOverScrollReleaseListener {
        void onRelease();
    }

    private onOverScrollReleaseListener mReleaseListener;
    private float mLastX;
    /**
     * Current pull in pixels, never below 0; any value above 0 means this class owns the gesture.
     */
    private float mPull;

    public SpringHorizontalScrollView(Context context) {
        super(context);
    }

    public SpringHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReleaseListener(onOverScrollReleaseListener listener) {
        mReleaseListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no child there is nothing to translate, so every event passes through unchanged.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dx means the finger moved left, which drags the content toward its
                // right end.
                float dx = mLastX - ev.getX();
                mLastX = ev.getX();
                if (mPull > 0 || (dx > 0 && !canScrollHorizontally(1))) {
                    boolean starting = mPull == 0;
                    // Only half of each move is added, so 100px of finger travel gives 50px of
                    // pull. Moving back right shrinks the pull, and it is floored at 0, which
                    // hands later moves back to super.
                    mPull = Math.max(0, mPull + dx / 2);
                    content.setTranslationX(-mPull);
                    if (mPull > 0) {
                        if (starting) {
                            // The children and the scroller stop tracking this gesture.
                            cancelForSuper(ev);
                            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull > 0) {
                    // Only an up event counts as a release. The threshold is RELEASE_DP in pixels:
                    // at density 3 it is 150px of pull, which takes 300px of finger travel.
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mPull >= RELEASE_DP * getResources().getDisplayMetrics().density;
                    mPull = 0;
                    // Only the child's translation springs back; the scroll position is left as it
                    // was.
                    content.animate().translationX(0).setDuration(200).start();
                    if (released && mReleaseListener != null) {
                        mReleaseListener.onRelease();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The event is copied with obtain so the caller's event stays unchanged. The copy is recycled
     * once super has handled it.
     */
    private void cancelForSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
