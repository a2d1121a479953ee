/*
 * Typed wrapper over one private SharedPreferences file reached through the application instance.
 * Each getter reads a key with a caller-given default, and each save or remove edits a single key
 * with apply(), which updates memory at once and writes to disk in the background.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranemex.escort.application.MyApplication;

/**
 * 登录信息存储 (SharedPreferences) behind UserUtils. A missing string reads as "".
 */
public class LoginSp {
    private static final String SP_NAME = "login_sp";

    /**
     * Looked up on every call rather than kept in a field, so it depends on
     * MyApplication.getInstance() being set.
     */
    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return sp().getString(key, "");
    }

    public static boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void save(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * After removal the next get falls back to its default, for strings the empty text.
     */
    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
