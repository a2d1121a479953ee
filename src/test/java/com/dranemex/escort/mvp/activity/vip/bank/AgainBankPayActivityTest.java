/*
 * Drives a bank-order resubmission end to end under Robolectric. A logged-in user's order list
 * opens the resubmit screen, which shows the rejected order, takes a new receipt and sends it. The
 * test then reads the stored order back from the same BackendServer the screens loaded from, so
 * every assertion after the send checks state the screen wrote. Permissions are granted before the
 * image block is tapped, since the bank transfer test shows that a denial stops the pick.
 */
package com.dranemex.escort.mvp.activity.vip.bank;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.order.OrderInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgainBankPayActivityTest {

    /** H6: a rejected bank order's 重新提交 uploads a new receipt; updateOrder replaces it and its time, and the order waits for review. */
    @Test
    public void resubmitReplacesTheReceipt() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare host activity only supplies a Context for the Intent; the order list is built
        // from that Intent directly.
        OrderInfoActivity orders = Robolectric.buildActivity(OrderInfoActivity.class, new Intent(host, OrderInfoActivity.class)).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_order);
        TextView resubmit = Screens.row(list, 1).findViewById(R.id.btn4);
        // Row 1 must be the rejected order, because here only its btn4 reads 重新提交.
        assertEquals("重新提交", resubmit.getText().toString());
        Screens.tap(resubmit);
        // Tapping only records the started Intent, so the next screen is built from that Intent
        // and gets the same extras.
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(AgainBankPayActivity.class.getName(), next.getComponent().getClassName());

        AgainBankPayActivity again = Robolectric.buildActivity(AgainBankPayActivity.class, next).setup().get();
        String shown = Screens.text(again.getWindow().getDecorView());
        // Rejecting 1970 catches a missing or zero timestamp being formatted as the epoch.
        assertTrue(shown, shown.contains("DD202612150004") && shown.contains("购买24月") && shown.contains("11960.0元")
                && shown.contains("下单时间：2025-12-15") && !shown.contains("1970"));
        TextView send = again.findViewById(R.id.btnPay);
        // Sending stays disabled until a receipt has been uploaded.
        assertFalse(send.isEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.tap(again.findViewById(R.id.cl_image));
        Screens.answerPicker(again);
        // The button enables only once the upload answer arrives, so waiting on it puts the remark
        // and the send after the upload.
        Screens.await(send::isEnabled);
        ((EditText) again.findViewById(R.id.et_remark)).setText("已重新转账");
        // Read before the tap, so a payTime stamped during the send must be at least this value.
        long sent = System.currentTimeMillis();
        Screens.tap(send);
        // On success the screen finishes itself, and the toast is read only after that.
        Screens.await(again::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Orders row 3 is the resubmitted order, and the first image row holds the receipt just
        // uploaded.
        JsonObject order = server.table("orders").get(3).getAsJsonObject();
        assertEquals(server.table("images").get(0).getAsJsonObject().get("guid").getAsString(), order.get("paymentCertGuid").getAsString());
        assertEquals("已重新转账", order.get("paymentNote").getAsString());
        assertEquals(30, order.get("orderStatus").getAsInt());
        assertTrue(order.get("payTime").getAsLong() >= sent);
        // Resubmitting leaves the order unpaid. Only the status moves to 30, the same value the
        // first-transfer test expects.
        assertFalse(order.get("payStatus").getAsBoolean());
        // The update request names the order by the number the screen displayed.
        assertEquals("DD202612150004", Screens.lastCall(server, "user-server/order/updateOrder").fields.get("orderNo"));
    }
}
