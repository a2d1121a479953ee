/*
 * Walks from the personal page to the membership privileges screen and on to checkout. The upgrade
 * dialog starts NewVipDetailActivity with a position extra. The detail screen fills its ViewPager
 * with one fragment per tab, and its pay button starts NewVipPayActivity with a position of its
 * own. Fragments and the adapter appear only after loading, so a fragment looked up too early has
 * no view; each read of a new page therefore waits first.
 */
package com.dranemex.escort.mvp.activity.vip.detail;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.dranemex.escort.mvp.fragment.vip.detail.Vip1DetailFragment;
import com.dranemex.escort.mvp.fragment.vip.detail.Vip3DetailFragment;
import com.dranemex.escort.mvp.fragment.vip.detail.VipCustomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewVipDetailActivityTest {

    /**
     * H2: a user without a level taps 全部项目, buys 商机会员 in the upgrade dialog; the privileges page shows each
     * level's price from the stand-in, the 企业定制 tab's QR dialog, and pays for the last level chosen.
     */
    @Test
    public void upgradeDialogOpensPrivilegesAndPay() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        // Home opens on tab 3, where PersonFragment is found next.
        HomeActivity home = Screens.openHome(3);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_all_project));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("升级商机会员/超级会员"));
        // btn2 of the upgrade dialog opens the detail screen on position 0, the 商机会员 tab.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewVipDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));

        NewVipDetailActivity detail = Robolectric.buildActivity(NewVipDetailActivity.class, next).setup().get();
        ViewPager pager = detail.findViewById(R.id.mViewPager);
        // Both the adapter and the first fragment's view must exist before any text is read.
        Screens.await(() -> pager.getAdapter() != null && Screens.fragment(detail, Vip1DetailFragment.class).getView() != null);
        String tabs = Screens.text(detail.findViewById(R.id.mTabLayout));
        assertTrue(tabs, tabs.contains("商机会员") && tabs.contains("资质业绩会员") && tabs.contains("超级会员") && tabs.contains("企业定制"));
        String vip1 = Screens.text(Screens.fragment(detail, Vip1DetailFragment.class).requireView());
        // The first tab lists two yearly prices together with one of its privileges.
        assertTrue(vip1, vip1.contains("¥3580/年") && vip1.contains("¥5960/年") && vip1.contains("拟建项目信息"));
        pager.setCurrentItem(2);
        // Moving to item 2 creates Vip3DetailFragment, so its text is awaited rather than read at
        // once.
        Screens.await(() -> Screens.text(Screens.fragment(detail, Vip3DetailFragment.class).requireView()).contains("¥5980/年"));

        // 企业定制: the pay bar hides, its block opens the QR-code dialog with the service phone.
        pager.setCurrentItem(3);
        Screens.await(() -> Screens.fragment(detail, VipCustomFragment.class).getView() != null);
        // The pay bar must be hidden on the custom tab, which has no price.
        assertEquals(View.GONE, detail.findViewById(R.id.recycleview_vip).getVisibility());
        Screens.tap(Screens.fragment(detail, VipCustomFragment.class).requireView().findViewById(R.id.cl_custom));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("拨打客服电话"));
        ShadowDialog.getLatestDialog().dismiss();

        // Pay goes to the checkout of the last paid tab chosen (超级会员).
        Screens.tap(detail.findViewById(R.id.btn_pay));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewVipPayActivity.class.getName(), pay.getComponent().getClassName());
        // The extra is 2 although the pager was left on item 3, so the custom tab never becomes
        // the pay target.
        assertEquals(2, pay.getIntExtra("position", -1));
        BackendServer.Call prices = Screens.lastCall(server, "user-server/order/queryVipInfo");
        // The price query identifies the client platform as android.
        assertEquals("android", prices.fields.get("platform"));
    }
}
