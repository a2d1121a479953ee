/*
 * Detects the soft keyboard by measuring how much of the root view lies below the window's visible
 * frame on each layout pass of an activity's content view, and calls back only when the shown or
 * hidden state flips. The constructor's context serves only to turn the dp threshold into pixels.
 */
package com.dranemex.escort.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘显示/隐藏
 */
public class KeyBoardShowListener {

    /**
     * A covered height above this many dp counts as an open keyboard (bars are smaller).
     */
    private static final int KEYBOARD_MIN_DP = 100;

    private final Context context;

    public KeyBoardShowListener(Context context) {
        this.context = context;
    }

    /**
     * Watches the activity's content layout and reports each change between shown and hidden.
     */
    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        final View root = activity.findViewById(android.R.id.content);
        final int minHeight = DensityUtils.dip2px(context, KEYBOARD_MIN_DP);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard closed reports nothing; each
            // registration keeps its own state.
            private boolean lastVisible;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(rect);
                // Pixels of the root view below the visible frame, e.g. root 2000 with visible
                // bottom 1200 gives 800 covered, shown if above minHeight.
                int covered = root.getRootView().getHeight() - rect.bottom;
                boolean visible = covered > minHeight;
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onVisibilityChanged(visible);
                }
            }
        });
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
