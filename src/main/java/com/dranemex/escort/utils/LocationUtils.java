/*
 * Reports whether GPS is on by delegating to the shared GPSUtils instance.
 */
package com.dranemex.escort.utils;

import android.content.Context;

/**
 * 定位开关状态
 */
public class LocationUtils {

    public static boolean isGpsOPen(Context context) {
        return GPSUtils.getInstance(context).isOPenGPS(context);
    }
}
