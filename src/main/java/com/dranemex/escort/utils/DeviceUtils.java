package com.dranemex.escort.utils;

import android.provider.Settings;

/**
 * 设备标识
 */
public class DeviceUtils {

    /**
     * The ANDROID_ID of this device, read through the application context; "" when unavailable.
     */
    public static String getDEviceid() {
        // Reads through SystemUtil.context, which must be set before this is called.
        String id = Settings.Secure.getString(SystemUtil.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
