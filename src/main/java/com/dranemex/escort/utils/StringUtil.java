package com.dranemex.escort.utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Placeholder shown for an empty value, the same one the bean getters use.
     */
    private static final String EMPTY_TEXT = "-";

    /**
     * Optional minus sign, digits, and an optional fraction with digits on both sides. "+3",
     * "1e5", ".5" and "5." are all rejected.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    /**
     * Same pattern as TextMatchUtils.EMAIL.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Only length 0 counts, so "  " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Never returns null: an empty or null value gives "-".
     */
    public static String emptyText(String str) {
        return isEmpty(str) ? EMPTY_TEXT : str;
    }

    /**
     * 是否为数字(整数或小数,可带负号)
     */
    public static boolean isNumer(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * Text that is not a number gives 0.
     */
    public static double decodeToDouble(String str) {
        if (!isNumer(str)) {
            return 0;
        }
        return Double.parseDouble(str);
    }

    public static float decodeToFloat(String str) {
        if (!isNumer(str)) {
            return 0f;
        }
        return Float.parseFloat(str);
    }

    /**
     * A decimal value is cut toward zero, e.g. "12.8" gives 12.
     */
    public static int decodeToInt(String str) {
        if (!isNumer(str)) {
            return 0;
        }
        // The cast to int saturates, so "3000000000" gives 2147483647 and "-12.8" gives -12.
        return (int) Double.parseDouble(str);
    }

    /**
     * 列表转为JSON数组字符串, e.g. ["a","b"]
     */
    public static String toString(List<String> list) {
        return GsonUtils.BeanToJson(list);
    }

    /**
     * Compares dotted versions part by part as numbers; true when remote is newer than local.
     * A part that is not a number counts as 0.
     */
    public static boolean isNeedUpdate(String local, String remote) {
        // With no remote version there is never an update. With no local version there always is.
        if (isEmpty(remote)) {
            return false;
        }
        if (isEmpty(local)) {
            return true;
        }
        // For example, "1.2" against "1.10" compares 2 with 10 and returns true. "1.2" against
        // "1.2.0" is equal and returns false. A part like "v1" reads as 0.
        String[] localParts = local.trim().split("\\.");
        String[] remoteParts = remote.trim().split("\\.");
        int n = Math.max(localParts.length, remoteParts.length);
        for (int i = 0; i < n; i++) {
            int l = i < localParts.length ? decodeToInt(localParts[i]) : 0;
            int r = i < remoteParts.length ? decodeToInt(remoteParts[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    /**
     * 按DecimalFormat的格式输出, e.g. ("#.##%", 0.1234) gives "12.34%"
     */
    public static String TextFormat(String pattern, double value) {
        // A new DecimalFormat is made per call because the class is not thread-safe. It uses the
        // default locale's symbols and half-even rounding.
        return new DecimalFormat(pattern).format(value);
    }
}
