// Stand-in for the Meizu push channel receiver (org.android.agoo.mezu), written from the app's calls.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Meizu push channel is not present; broadcasts to this receiver are ignored.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
