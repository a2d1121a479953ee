/*
 * Tracks a view's visible window height on each layout pass and reports keyboard show and hide
 * events, passing the pixel change as the height.
 */
package com.dranemex.escort.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听, reporting the keyboard height in px
 */
public class SoftKeyBoardListener {

    /**
     * A change of the visible height below this many px is not taken as the keyboard.
     */
    private static final int MIN_CHANGE_PX = 200;

    public static void setListener(final View view, final OnSoftKeyBoardChangeListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleHeight;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                view.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                // The first pass only records a baseline and reports nothing, so the first event
                // after attaching while the keyboard is closed is a show.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Changes of 200 px or less are ignored and leave the baseline as is; e.g. 1800 to
                // 1100 calls keyBoardShow(700) and makes 1100 the baseline, then back to 1800
                // calls keyBoardHide(700).
                if (visibleHeight - height > MIN_CHANGE_PX) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_CHANGE_PX) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
