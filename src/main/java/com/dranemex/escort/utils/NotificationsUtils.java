package com.dranemex.escort.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.dranemex.escort.R;
import com.dranemex.escort.views.PersonAlertDialog;

/**
 * 通知权限
 */
public class NotificationsUtils {

    /**
     * When notifications are off for this app, asks the user to turn them on and, on confirm,
     * opens the notification settings. Returns whether they were on.
     */
    public static boolean openNotification(final Context context) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return true;
        }
        // The dialog shows only when notifications are off. The method returns false right away
        // without waiting for the user's choice.
        PersonAlertDialog dialog = new PersonAlertDialog().builder(context)
                .setIcon(R.mipmap.dialog_location)
                .setTitle("开启通知权限")
                .setSubtitle("开启通知权限可以收到推送消息")
                .show();
        // Settings open only from the confirm button. The switch state is not checked again when
        // the user comes back.
        dialog.setOnDatermineListener(v -> SettingsActivityUtil.goToNotification(context));
        return false;
    }
}
