/*
 * Checks the my-coupons screen, reached from the person tab of home. Its pager holds one
 * DiscountFragment per coupon state; tab finds a state's list, and rows waits for a row count and
 * joins the rows' text. The first test covers the three states, opening a cash coupon, redeeming a
 * code and using the trial coupon, checking the screen, the toasts and the backend tables. The
 * second test grows the unused list to six coupons to check amounts in rows reached by scrolling.
 */
package com.dranemex.escort.mvp.activity.discount;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.mvp.fragment.discount.DiscountFragment;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {

    private static RecyclerView tab(DiscountActivity coupons, int index) {
        List<View> lists = new ArrayList<>();
        // Only DiscountFragments whose view exists are collected, in fragment manager order, so
        // index counts among tab views already created; asking for a tab not yet created makes get
        // throw.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscountFragment && f.getView() != null) {
                lists.add(f.requireView().findViewById(R.id.rl_discount));
            }
        }
        return (RecyclerView) lists.get(index);
    }

    private static String rows(DiscountActivity coupons, int index, int count) {
        // Waits for exactly count rows, then reads each row, looking the list up again for every
        // row.
        Screens.await(() -> Screens.rows(tab(coupons, index)) == count);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < count; i++) {
            shown.append(Screens.text(Screens.row(tab(coupons, index), i)));
        }
        return shown.toString();
    }

    /**
     * H8: 我的优惠券 sorts the user's coupons into unused, used and expired; a cash coupon's 使用 opens the VIP page;
     * a code is redeemed (empty first); using the trial coupon moves it to used and offers 申请试用.
     */
    @Test
    public void myCouponsByStateRedeemAndUse() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        // Home opens on the tab that holds PersonFragment, where the coupon entry is.
        HomeActivity home = Screens.openHome(3);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_my_coupon));
        DiscountActivity coupons = Robolectric.buildActivity(DiscountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The unused tab starts with two coupons: the trial coupon and the 200 cash coupon.
        String unused = rows(coupons, 0, 2);
        assertTrue(unused, unused.contains("新用户注册体验券") && unused.contains("兑换") && unused.contains("超级会员200元代金券")
                && unused.contains("200.0元") && unused.contains("使用") && unused.contains("有效期:2030-01-01"));
        View unusedTab = Screens.fragment(coupons, DiscountFragment.class).requireView();
        // The apply panel stays hidden until the trial coupon is used.
        assertEquals(View.GONE, unusedTab.findViewById(R.id.ly_apply).getVisibility());

        // Row 1 is the cash coupon, and its 使用 button opens VipWebActivity.
        Screens.tap(Screens.row(tab(coupons, 0), 1).findViewById(R.id.btn));
        assertEquals(VipWebActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        Screens.tap(unusedTab.findViewById(R.id.tv_btn));
        // An empty code is refused with a toast before anything is redeemed.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) unusedTab.findViewById(R.id.et_discount)).setText("DH500");
        Screens.tap(unusedTab.findViewById(R.id.tv_btn));
        // Redeeming DH500 adds a third unused coupon.
        assertTrue(rows(coupons, 0, 3).contains("会员500元代金券"));

        // The trial coupon, confirmed, is used: it leaves the unused tab and the trial can be applied for.
        Screens.tap(Screens.row(tab(coupons, 0), 0).findViewById(R.id.btn));
        // Using the trial coupon needs the dialog's confirm.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_datermine));
        assertTrue(rows(coupons, 0, 2).contains("会员500元代金券"));
        assertEquals("恭喜！体验券兑换成功", ShadowToast.getTextOfLatestToast());
        // The coupons table marks the trial coupon used, while the user's level in the users table
        // stays 0.
        assertTrue(server.table("coupons").get(0).getAsJsonObject().get("used").getAsBoolean());
        assertEquals(0, server.table("users").get(0).getAsJsonObject().get("userLevel").getAsInt());
        // Once the trial coupon is used, the apply panel shows, and its button opens the QR-code
        // dialog.
        assertEquals(View.VISIBLE, unusedTab.findViewById(R.id.ly_apply).getVisibility());
        Screens.tap(unusedTab.findViewById(R.id.btn_apply));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("长按保存二维码，添加客服申请试用"));

        ViewPager pager = coupons.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // Paging to position 1 lists the used trial coupon, marked 已兑换.
        String used = rows(coupons, 1, 1);
        assertTrue(used, used.contains("新用户注册体验券") && used.contains("已兑换"));
        pager.setCurrentItem(2);
        String expired = rows(coupons, 2, 1);
        assertTrue(expired, expired.contains("会员100元代金券") && expired.contains("有效期:2025-06-30"));
        // The expired tab's request sends searchType 3.
        assertEquals("3", Screens.lastCall(server, "user-server/coupon/getCouponsByType").fields.get("searchType"));
    }

    /** Scrolling down six coupons, every cash coupon shows its amount, also in the row view the trial coupon had. */
    @Test
    public void scrolledCouponRowsShowTheirAmounts() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        for (int i = 0; i < 4; i++) {
            // Adds the third coupon row four more times, the same JSON element each time, giving
            // six unused coupons.
            server.table("coupons").add(server.table("coupons").get(2));
        }
        HomeActivity home = Screens.openHome(3);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_my_coupon));
        DiscountActivity coupons = Robolectric.buildActivity(DiscountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String unused = rows(coupons, 0, 6);
        // Five of the six rows show 200.0元, the trial coupon being the sixth; pieces minus one
        // counts matches, so "a200.0元b200.0元c" splits into 3 pieces and gives a count of 2.
        assertEquals(unused, 5, unused.split("200.0元").length - 1);
    }
}
