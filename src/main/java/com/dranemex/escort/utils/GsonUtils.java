package com.dranemex.escort.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON 与对象互转
 */
public class GsonUtils {

    /**
     * No HTML escaping, so signs such as ">=" stay as they are in the JSON.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String BeanToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null or empty JSON gives null; malformed text throws JsonSyntaxException.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
