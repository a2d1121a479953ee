/*
 * Tests the membership checkout NewVipPayActivity, each test against its own seeded BackendServer.
 * The first covers price display, referral-code checking, the cash deduction and the agreement
 * link, then pays through the wallet route and inspects the stored order. The second shows that
 * the pay button's target depends on UserUtils' pay switch and on the chosen method. The button
 * text and the stored order both derive from the selected price, the referral benefit and the
 * method, so each of these must be set before the tap that pays.
 */
package com.dranemex.escort.mvp.activity.vip.pay;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.order.OrderInfoActivity;
import com.dranemex.escort.mvp.activity.vip.bank.BankPayActivity;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewVipPayActivityTest {

    /**
     * H3: 商机会员's two prices, the points rules, a referral code (empty first) taken as cash, the agreement; paying
     * records an unpaid order and the wallet, absent here, ends in the failure dialog.
     */
    @Test
    public void checkoutWithReferralCodeRecordsAnUnpaidOrder() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Paying is switched on and level index 0, 商机会员, is selected.
        NewVipPayActivity pay = Screens.openCheckout(server, true, 0);
        String grid = Screens.text(pay.findViewById(R.id.mRecyclerView_price));
        assertTrue(grid, grid.contains("12个月会员") && grid.contains("1980") && grid.contains("原价：¥2980") && grid.contains("24个月会员") && grid.contains("3580"));
        assertEquals("正在为您开通商机会员", ((TextView) pay.findViewById(R.id.tv_tips)).getText().toString());
        // The points rules are fetched for a fixed document id, which is checked here as sent.
        assertEquals("6e7b6911d87ac3d86a852525b34695f3", Screens.lastCall(server, "user-server/order/queryJFComment").fields.get("docGuid"));

        Screens.tap(pay.findViewById(R.id.tv_check_code));
        // Checking an empty field only shows a toast.
        assertEquals("请输入推荐码", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_code)).setText("LJ0002");
        Screens.tap(pay.findViewById(R.id.tv_check_code));
        // The benefit block appears only after the server accepts the code, so it is awaited.
        Screens.await(() -> pay.findViewById(R.id.ly_integral_sel).getVisibility() == View.VISIBLE);
        assertEquals("来自普通用户推荐，您可获得以下权益", ((TextView) pay.findViewById(R.id.tv_integral_tips)).getText().toString());
        assertEquals("本次订单金额立减99元", ((TextView) pay.findViewById(R.id.tv_integral_money)).getText().toString());
        // The code check sends the selected price, 1980, as a two-decimal string.
        assertEquals("1980.00", Screens.lastCall(server, "user-server/pay/checkRecommendCode").fields.get("jinE"));
        Screens.tap(pay.findViewById(R.id.ly_integral_money_sel));
        // Taking the cash benefit lowers the total from 1980 by 99 to 1881, shown without
        // decimals.
        assertEquals("确认支付 ¥1881", ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());

        Screens.tap(pay.findViewById(R.id.tv_agreement));
        Intent agreement = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement URL is built on the server's base URL.
        assertEquals(server.url() + "h5/my/vip/vipAgreement", agreement.getStringExtra("url"));

        // These grants let the pay tap get past its permission request to the wallet call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(pay.findViewById(R.id.btn_pay));
        // With no wallet present, payment fails and the dialog offers to continue paying.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && Screens.dialogText().contains("继续支付"));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("支付失败，请重新支付"));
        // Index 4 is the order just created, after the four seeded rows.
        JsonObject order = server.table("orders").get(4).getAsJsonObject();
        assertEquals("user-0001", order.get("userGuid").getAsString());
        // 60 is the status stored for this unpaid order, unlike the 30 the transfer tests expect.
        assertEquals(60, order.get("orderStatus").getAsInt());
        assertFalse(order.get("payStatus").getAsBoolean());
        // The stored amount is the reduced total, not the 1980 list price.
        assertEquals(1881.0, order.get("payAmount").getAsDouble(), 0);
        assertEquals("LJ0002", order.get("recommendCode").getAsString());
        // 12 months matches the price the code check sent as 1980.
        assertEquals(12, order.get("vipTime").getAsInt());
        // An unpaid order grants no level.
        assertEquals(0, server.table("users").get(0).getAsJsonObject().get("userLevel").getAsInt());

        // 我的订单 names the order by its level (after the transfer that names this account as another payer).
        OrderInfoActivity orders = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
        // The order number is passed so the new order's row is the one read.
        String row = Screens.text(Screens.row(orders.findViewById(R.id.rv_order), 1, order.get("orderNo").getAsString()));
        assertTrue(row, row.contains("购买12个月") && row.contains("高级会员"));
    }

    /** Pay follows the store's switch: off opens the "beta" notice page; on with bank transfer opens the transfer screen. */
    @Test
    public void payButtonFollowsTheSwitchAndTheMethod() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Paying is switched off and level index 2, 超级会员, is selected.
        NewVipPayActivity pay = Screens.openCheckout(server, false, 2);
        assertEquals("正在为您开通超级会员", ((TextView) pay.findViewById(R.id.tv_tips)).getText().toString());
        Screens.tap(pay.findViewById(R.id.btn_pay));
        Intent beta = shadowOf(pay).getNextStartedActivity();
        // With paying off, the button opens the beta notice page instead of any payment.
        assertEquals(server.url() + "h5/my/vip/beta", beta.getStringExtra("url"));
        assertEquals("温馨提示", beta.getStringExtra("title"));

        // The switch is turned on without rebuilding the screen, so the button must read it at tap
        // time.
        UserUtils.setEnablePay(true);
        Screens.tap(pay.findViewById(R.id.rl_bank));
        Screens.tap(pay.findViewById(R.id.btn_pay));
        Intent bank = shadowOf(pay).getNextStartedActivity();
        assertEquals(BankPayActivity.class.getName(), bank.getComponent().getClassName());
        // The transfer screen receives the order fields as a serialized map of strings, and
        // payType 5 marks bank transfer.
        Map<?, ?> payMap = (Map<?, ?>) bank.getSerializableExtra("payMap");
        assertEquals("5", payMap.get("payType"));
        assertEquals("5980.00", payMap.get("payAmount"));
        assertEquals(Constant.SUPER_SERVICE_GUID, payMap.get("vipGuid"));
        // Still four orders: choosing transfer creates none until the transfer screen sends it.
        assertEquals(4, server.table("orders").size());
    }
}
