package com.dranemex.escort.utils;

/**
 * 优惠券引导最后一次关闭的时间 (ms); 0 when never closed. Cleared with the user info on logout.
 */
public class UserTimeUtils {
    private static final String KEY_DISCOUNT_GUIDE_LAST_TIME = "discountGuideLastTime";

    public static long getDiscountGuideLastTime() {
        // Reads 0 when nothing was saved, which means never closed.
        return LoginSp.get(KEY_DISCOUNT_GUIDE_LAST_TIME, 0L);
    }

    public static void setDiscountGuideLastTime(long time) {
        LoginSp.save(KEY_DISCOUNT_GUIDE_LAST_TIME, time);
    }
}
