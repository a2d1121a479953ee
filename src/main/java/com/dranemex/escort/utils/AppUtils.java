/*
 * Reads the app's own version name, giving "" when it is missing.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 版本名 (versionName); "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            // Flags 0 fetches only the basic package info, and versionName can still be null.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
