package com.dranemex.escort.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dranemex.escort.application.MyApplication;

/**
 * Toast 工具: one toast at a time on the app context; a new message replaces the shown one.
 */
public class ToastUtils {
    private static final ToastUtils instance = new ToastUtils();
    private Toast mToast;

    private ToastUtils() {
    }

    public static ToastUtils getInstanc() {
        return instance;
    }

    public void showToast(String msg) {
        // A null or empty message shows nothing and leaves the current toast up.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast != null) {
            // Cancelling the shown toast lets the new one appear at once instead of queuing behind
            // it.
            mToast.cancel();
        }
        // The application context keeps no activity alive. makeText must run on a thread with a
        // Looper, normally the main thread.
        mToast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Only drops the current toast; showToast still works afterwards.
     */
    public void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
