package com.dranemex.escort.utils;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * Colours the status bar of a dialog's window; color is a colour value, not a resource id.
     */
    public static void setWindowStatusBarColor(Dialog dialog, int color) {
        Window window = dialog.getWindow();
        // Without a window yet there is nothing to colour, so the call does nothing.
        if (window == null) {
            return;
        }
        // setStatusBarColor takes effect only while this flag is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
