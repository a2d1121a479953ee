package com.dranemex.escort.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 点击输入框以外区域时收起软键盘
 */
public class ToolUtils {

    /**
     * True when the focused view is an EditText and the touch falls outside it.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null or non-EditText focus never asks for the keyboard to hide.
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        // On-screen coordinates are compared with the raw touch coordinates, so both are in screen
        // space.
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        float x = event.getRawX();
        float y = event.getRawY();
        // The comparisons are strict, so a touch exactly on the edge counts as outside.
        return !(x > left && x < right && y > top && y < bottom);
    }
}
