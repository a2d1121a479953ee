/*
 * Opens system settings screens for location or for this app's notifications, picking the intent
 * by Android version and sending each launch through one helper that adds a flag for non-activity
 * contexts.
 */
package com.dranemex.escort.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开系统设置页
 */
public class SettingsActivityUtil {

    /**
     * 定位设置
     */
    public static void goToGPS(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 本应用的通知设置; before Android 8 the app details page, which holds the switch.
     */
    public static void goToNotification(Context context) {
        Intent intent;
        // Android 8 (API 26) brought the per-app notification action, which takes the package as
        // an extra; older systems get the details page addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
