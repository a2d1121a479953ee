/*
 * Date and text helpers built on SimpleDateFormat and Calendar with the Chinese locale and the
 * device's default time zone. Each call makes its own formatter, so no formatter state is shared
 * between calls or threads. The getLast* methods all go through getBefore. getTimesForDay24 builds
 * on getTimesForDay0.
 */
package com.dranemex.escort.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * Cuts text to at most length characters; null gives "".
     */
    public static String substring(String str, int length) {
        if (str == null) {
            return "";
        }
        // For example ("abcdef", 3) gives "abc", and a shorter string comes back whole.
        return str.length() > length ? str.substring(0, length) : str;
    }

    /**
     * 时间戳(毫秒)按格式输出; null gives "".
     */
    public static String getTimeByType(Long timestamp, String pattern) {
        if (timestamp == null) {
            return "";
        }
        // The Long is unboxed only after the null check.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * Reformats a date text that starts with "yyyy-MM-dd" (a time part after it is ignored), or a
     * millisecond timestamp. Text that fits neither is returned as it is; null gives "".
     */
    public static String getDataByType(String date, String pattern) {
        if (StringUtil.isEmpty(date)) {
            return "";
        }
        String text = date.trim();
        Date parsed;
        // Ten or more digits alone are read as milliseconds since the epoch; anything else goes to
        // the date parser.
        if (text.matches("\\d{10,}")) {
            parsed = new Date(Long.parseLong(text));
        } else {
            SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year.
            source.setLenient(false);
            // This parse form returns null on failure instead of throwing, and stops after the
            // date, so a trailing time part is ignored.
            parsed = source.parse(text, new ParsePosition(0));
        }
        if (parsed == null) {
            // Unparsed input comes back as given, untrimmed.
            return date;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    /**
     * 比较两个时间: 1 when a is later than b, 2 when equal, 3 when a is earlier; 0 when either
     * does not parse with the pattern.
     */
    public static int compareTimeByTimestamp(String a, String b, String pattern) {
        if (a == null || b == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // parse throws ParseException on text it cannot read, which the catch turns into 0.
            long timeA = format.parse(a).getTime();
            long timeB = format.parse(b).getTime();
            if (timeA > timeB) {
                return 1;
            } else if (timeA == timeB) {
                return 2;
            } else {
                return 3;
            }
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期往前n天
     */
    public static String getLastDay(String pattern, int n) {
        return getBefore(pattern, Calendar.DAY_OF_MONTH, n);
    }

    /**
     * 当前日期往前n个月
     */
    public static String getLastMonth(String pattern, int n) {
        return getBefore(pattern, Calendar.MONTH, n);
    }

    /**
     * 当前日期往前n年
     */
    public static String getLastYear(String pattern, int n) {
        return getBefore(pattern, Calendar.YEAR, n);
    }

    private static String getBefore(String pattern, int field, int n) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting n from the field lets Calendar carry over, for example one month back from
        // the 31st clamps to the last day of a shorter month.
        calendar.add(field, -n);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Zero-based like Calendar.MONTH: January is 0.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * 今天0点的时间戳(毫秒)
     */
    public static long getTimesForDay0() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field, so this is midnight at the start of today, local time.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天24点(即明天0点)的时间戳(毫秒)
     */
    public static long getTimesForDay24() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimesForDay0());
        // Adding a calendar day, not 86,400,000 ms, still lands on the next midnight on days of 23
        // or 25 hours.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
