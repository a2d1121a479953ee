// Stand-in for the QQ open SDK (com.tencent.tauth), written from the app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ is not present: a share request fails at once through the listener, and no activity
 * result belongs to QQ.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            // Always reports an error, unlike the QQ SDK.
            listener.onError(new UiError(-1, "QQ is not installed", null));
        }
    }

    /** Returns whether the result was QQ's; it never is. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
