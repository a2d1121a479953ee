/*
 * Follows a first bank transfer from the checkout, through the transfer screen, to the order list.
 * The checkout hands its choice to BankPayActivity in the started Intent. The transfer screen
 * uploads a receipt and sends the order to the shared BackendServer, and its result dialog leads
 * to OrderInfoActivity, which lists that order from the same server. The permission result is
 * delivered by hand because Robolectric records the request without answering it. Granting at
 * application level afterwards lets the second tap reach the picker.
 */
package com.dranemex.escort.mvp.activity.vip.bank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.order.OrderInfoActivity;
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankPayActivityTest {

    /**
     * H5: from the checkout's bank transfer, a denied permission stops the pick; the receipt picked is uploaded and
     * only then can the transfer be sent; the order waits for review and the record dialog's 购买记录 lists it.
     */
    @Test
    public void transferWithReceiptWaitsForReview() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // The checkout opens with paying switched on at level index 2, whose price the transfer
        // screen later shows as 5980.00.
        NewVipPayActivity pay = Screens.openCheckout(server, true, 2);
        Screens.tap(pay.findViewById(R.id.rl_bank));
        Screens.tap(pay.findViewById(R.id.btn_pay));
        BankPayActivity bank = Robolectric.buildActivity(BankPayActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("5980.00", ((TextView) bank.findViewById(R.id.tv_money)).getText().toString());
        TextView send = bank.findViewById(R.id.btn_pay);
        assertFalse(send.isEnabled());

        Screens.tap(bank.findViewById(R.id.cl_image));
        ShadowActivity.PermissionsRequest asked = shadowOf(bank).getLastRequestedPermission();
        // One denial is passed for each requested permission, and the test expects this to stop
        // the pick with a toast.
        bank.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The trivially true condition only lets pending main-thread work, such as the toast, run
        // before it is read.
        Screens.await(() -> true);
        assertEquals("没有权限不能继续进行操作", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.tap(bank.findViewById(R.id.cl_image));
        Screens.answerPicker(bank);
        Screens.await(send::isEnabled);
        // The upload toast must be the latest one once sending is enabled.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject image = server.table("images").get(0).getAsJsonObject();
        // The stored file name keeps a .jpg ending, so the picked file arrived as an image.
        assertTrue(image.get("fileName").getAsString().endsWith(".jpg"));

        ((EditText) bank.findViewById(R.id.et_remark)).setText("对公转账 尾号8888");
        Screens.tap(send);
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && Screens.dialogText().contains("购买记录"));
        // Index 4 is the new order, because the seeded table holds four rows, as the checkout
        // switch test asserts.
        JsonObject order = server.table("orders").get(4).getAsJsonObject();
        assertEquals(30, order.get("orderStatus").getAsInt());
        // payTime is stamped when the transfer is sent, so it cannot precede the order's creation.
        assertTrue(order.get("payTime").getAsLong() >= order.get("createTime").getAsLong());
        // payType 5 is the same code the checkout puts into payMap for bank transfer.
        assertEquals(5, order.get("payType").getAsInt());
        assertEquals(image.get("guid").getAsString(), order.get("paymentCertGuid").getAsString());
        assertEquals("对公转账 尾号8888", order.get("paymentNote").getAsString());
        // The account stays at level 0 while the transfer awaits review.
        assertEquals(0, server.table("users").get(0).getAsJsonObject().get("userLevel").getAsInt());

        // view_record in the result dialog opens the order list from the transfer screen.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_record));
        Intent next = shadowOf(bank).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        OrderInfoActivity orders = Robolectric.buildActivity(OrderInfoActivity.class, next).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // Row 1 should hold the new order, showing its number, amount, 未确认 and the remark typed on
        // the transfer screen.
        String shown = Screens.text(Screens.row(list, 1));
        assertTrue(shown, shown.contains(order.get("orderNo").getAsString()) && shown.contains("5980.0元") && shown.contains("未确认")
                && shown.contains("对公转账 尾号8888"));
    }
}
