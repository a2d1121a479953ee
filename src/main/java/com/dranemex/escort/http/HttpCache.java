/*
 * Builds an OkHttp disk cache capped at 50 MiB (50 * 1024 * 1024 bytes) in a data/NetCache folder
 * under the application's cache directory.
 */
package com.dranemex.escort.http;

import com.dranemex.escort.application.MyApplication;

import java.io.File;

import okhttp3.Cache;

/**
 * 缓存的地址
 */
public class HttpCache {
    private static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024;
    public static Cache getCache() {
        // Each call creates a new Cache object over the same directory.
        Cache cache = new Cache(new File(MyApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "data/NetCache"), HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
        return cache;
    }
}
