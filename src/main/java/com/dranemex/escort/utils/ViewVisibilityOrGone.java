/*
 * Collapses or expands a view by animating its layout height between zero and the height it had
 * when this object was built. setCurrentMove picks the direction: true shrinks the view and false
 * grows it back. The isUp and isDown flags remember the last direction started, so a repeated
 * request in the same direction does nothing. A request made while an animation is still running
 * is ignored.
 */
package com.dranemex.escort.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通过高度动画收起/展开View
 */
public class ViewVisibilityOrGone {
    /**
     * Both flags start false, so the first call in either direction animates.
     */
    private boolean isUp;
    private boolean isDown;
    private boolean isCurrentMove;
    private ValueAnimator anim;

    /**
     * Animation length in milliseconds.
     */
    private int time = 600;
    private View mView;

    private boolean isAnimatorFinish = true;
    private int viewHeight;

    public ViewVisibilityOrGone(View view) {
        mView = view;
        if (view != null) {
            // Read once: the height at construction is the full size that every later frame scales
            // against.
            viewHeight = view.getLayoutParams().height;
        }
    }

    public void setCurrentMove(boolean currentMove) {
        isCurrentMove = currentMove;
        if (currentMove) {
            moveUp();
        } else {
            moveDown();
        }
    }

    /**
     * 收起View（高度从原始高度变为0）
     */
    private void moveUp() {
        if (!isUp) {
            // A call while an animation runs is dropped without touching the flags, so the same
            // request can be made again later.
            if (anim != null && anim.isRunning()) {
                return;
            }
            anim = ValueAnimator.ofFloat(1f, 0f);
            anim.setDuration(time);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    updateViewHeight(curValue);
                }
            });

            // The flags are set as soon as the animation starts, so a second collapse does nothing
            // until an expand has run.
            isUp = true;
            isDown = false;
        }
    }

    private void moveDown() {
        if (!isDown) {
            if (anim != null && anim.isRunning()) {
                return;
            }
            anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(time);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    updateViewHeight(curValue);
                }
            });

            isUp = false;
            isDown = true;
        }
    }

    /**
     * 通过设置View的LayoutParams高度实现动画变化
     */
    private void updateViewHeight(float curValue) {
        ViewGroup.LayoutParams relPar = mView.getLayoutParams();
        // The cast truncates: with viewHeight 300, value 0.5 gives 150 and 0.333 gives 99.
        relPar.height = (int) (viewHeight * curValue);
        mView.setLayoutParams(relPar);
    }

}
