package com.dranemex.escort.utils;

import android.content.Context;

/**
 * Holds the application context; MyApplication sets {@link #context} at start.
 */
public class SystemUtil {

    public static Context context;

    /**
     * 屏幕宽度(px)
     */
    public static int Width() {
        // Throws NullPointerException if called before context is set.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
