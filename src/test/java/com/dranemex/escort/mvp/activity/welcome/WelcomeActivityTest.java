/*
 * Checks that the launcher screen stops at its signing check under Robolectric. It shows an alert,
 * and confirming that alert finishes the activity without starting any other screen.
 */
package com.dranemex.escort.mvp.activity.welcome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** S1: no signing certificate matches under Robolectric, so the launcher refuses and its only button exits. */
    @Test
    public void launcherRefusesAnUnsignedAppAndExits() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling the main looper runs the posted check, so the alert exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请前往正规渠道下载正版APP", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clicking and then idling lets the finish triggered by the button take effect.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Finishing is the button's whole effect.
        assertTrue(activity.isFinishing());
        // Nothing behind the check ran: no guide, no home screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
