/*
 * Converts dp and sp sizes to whole pixels using the system display metrics, rounding to nearest.
 */
package com.dranemex.escort.refreshlayout.util;

import android.content.res.Resources;

/**
 * 尺寸换算（按系统的屏幕密度）
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds, for example 3dp at density 1.5 gives 4.5 + 0.5, so
        // 5px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 转 px，跟随系统字体缩放
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
