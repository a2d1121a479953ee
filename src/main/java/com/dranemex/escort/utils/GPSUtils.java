/*
 * Reports whether location is switched on, through one shared lazily created instance.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS 开关状态
 */
public class GPSUtils {

    private static GPSUtils instance;

    private GPSUtils() {
    }

    /**
     * synchronized makes concurrent first calls create a single instance.
     */
    public static synchronized GPSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }

    /**
     * True when location is on, through GPS or the network provider.
     */
    public boolean isOPenGPS(Context context) {
        // The application context is used for the service, so the caller's context is not held.
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // Either provider counts, so location with only network positioning still returns true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
