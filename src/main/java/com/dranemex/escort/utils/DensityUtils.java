/*
 * Converts dp and sp to whole pixels with the given context's display metrics, rounding to
 * nearest.
 */
package com.dranemex.escort.utils;

import android.content.Context;

/**
 * dp/sp 转 px
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 3dp at density 1.5 is 4.5, and adding 0.5 before truncation gives 5px.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
