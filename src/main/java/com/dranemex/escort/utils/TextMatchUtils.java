package com.dranemex.escort.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class TextMatchUtils {

    /**
     * 大陆手机号: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 密码: 6 to 20 printable ASCII characters with at least one letter and one digit.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{6,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 用户名: Chinese characters, letters, digits and underscores (the input filter limits length).
     */
    private static final Pattern USERNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    public static boolean isChinaPhoneLegal(String str) {
        // No spaces or country prefix are allowed, so "+86…" fails. Callers must trim first.
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean checkPassword(String str) {
        // Space and non-ASCII characters fall outside \x21-\x7E, so they are rejected.
        return str != null && PASSWORD.matcher(str).matches();
    }

    public static boolean isValidEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean matchUsername(String str) {
        // The + needs at least one character, so an empty string fails.
        return str != null && USERNAME.matcher(str).matches();
    }
}
