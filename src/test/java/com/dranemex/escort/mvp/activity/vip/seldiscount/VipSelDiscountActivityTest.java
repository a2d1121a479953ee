/*
 * Tests the coupon picker VipSelDiscountActivity, opened from the checkout's coupon row. The
 * checkout passes the level's service guid as vipLevel. The picker lists and redeems coupons
 * against the shared BackendServer. Tapping a usable coupon finishes the picker and hands it to
 * the still-open checkout, which recomputes the total. A zero total changes the pay path, so the
 * final order is recorded without a wallet.
 */
package com.dranemex.escort.mvp.activity.vip.seldiscount;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipSelDiscountActivityTest {

    /**
     * H7: the checkout's coupon row lists the user's coupons for 商机会员, none usable; an empty code is refused, a
     * stored code becomes a usable coupon, and picking it brings it to the checkout, which warns it exceeds the price
     * and, with nothing left to pay, sends payZero.
     */
    @Test
    public void redeemACodeAndPickTheCoupon() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        NewVipPayActivity pay = Screens.openCheckout(server, true, 0);
        Screens.tap(pay.findViewById(R.id.rl_discount));
        Intent next = shadowOf(pay).getNextStartedActivity();
        // The picker is told which level the coupons must apply to, here 商机会员's guid.
        assertEquals(Constant.SHANGJI_SERVICE_GUID, next.getStringExtra("vipLevel"));
        VipSelDiscountActivity pick = Robolectric.buildActivity(VipSelDiscountActivity.class, next).setup().get();
        RecyclerView list = pick.findViewById(R.id.rl_discount);
        String shown = Screens.text(Screens.row(list, 0)) + Screens.text(Screens.row(list, 1));
        // Exactly two coupons are listed, and 会员100元代金券 must not appear among them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains("新用户注册体验券") && shown.contains("超级会员200元代金券") && !shown.contains("会员100元代金券"));
        Screens.tap(Screens.row(list, 1));
        // Row 1 fails the usage rules, so tapping it only shows a toast and the picker stays open.
        assertEquals("对不起，您不符合优惠券的使用规则", ShadowToast.getTextOfLatestToast());

        Screens.tap(pick.findViewById(R.id.tv_btn));
        // An empty redeem code is refused with a toast.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) pick.findViewById(R.id.et_discount)).setText("DH3000");
        Screens.tap(pick.findViewById(R.id.tv_btn));
        // A successful redemption appends the new coupon as row 2 of the list.
        View redeemed = Screens.row(list, 2);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The code row is bound to the user, and a new unused coupon row at index 4 is created for
        // them.
        assertEquals("user-0001", server.table("couponCodes").get(1).getAsJsonObject().get("userGuid").getAsString());
        JsonObject coupon = server.table("coupons").get(4).getAsJsonObject();
        assertEquals("user-0001", coupon.get("userGuid").getAsString());
        assertFalse(coupon.get("used").getAsBoolean());

        Screens.tap(redeemed);
        // Picking a usable coupon finishes the picker at once, and the open checkout then updates.
        assertTrue(pick.isFinishing());
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && Screens.dialogText().contains("因所需支付金额小于该优惠券金额"));
        // The coupon is worth more than the price, so the discount shown stops at 1980, leaving
        // 1980 − 1980 = 0 to pay.
        assertEquals("-1980", ((TextView) pay.findViewById(R.id.tv_discount_money)).getText().toString());
        assertEquals("确认支付 ¥0", ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());

        // Nothing left to pay: payZero records the order for review, and the stand-in's answer is shown.
        ShadowDialog.getLatestDialog().dismiss();
        // With the warning dismissed, a zero total takes the payZero route on the next tap.
        Screens.tap(pay.findViewById(R.id.btn_pay));
        Screens.await(() -> "订单已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Index 4 is the new order, after the four seeded rows.
        JsonObject order = server.table("orders").get(4).getAsJsonObject();
        assertEquals(0.0, order.get("payAmount").getAsDouble(), 0);
        // The order stores the user-coupon guid, which is uc- followed by the redeemed code.
        assertEquals("uc-DH3000", order.get("userCouponGuid").getAsString());
        // Status 30, as in the transfer tests, leaves this order waiting for review.
        assertEquals(30, order.get("orderStatus").getAsInt());
    }
}
