/*
 * Throttles repeated actions with one static timestamp shared by both methods and every caller.
 */
package com.dranemex.escort.utils;

public class ClickUtil {
    private static final int TIME = 1000;
    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // Blocked calls leave lastClickTime untouched, so the window counts from the last accepted
        // call; a zero or negative interval counts as accepted.
        if (0 < timeInterval && timeInterval < TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isBlockTime(long time) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (0 < timeInterval && timeInterval < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
