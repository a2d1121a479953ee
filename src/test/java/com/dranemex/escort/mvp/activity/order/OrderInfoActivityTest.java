package com.dranemex.escort.mvp.activity.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    /** S: 我的订单 from the person tab lists the logged-in user's orders from the stand-in, each with its action. */
    @Test
    public void myOrdersListsTheUsersOrders() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome(3);
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        Screens.tap(person.requireView().findViewById(R.id.layout_my_order));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());

        OrderInfoActivity orders = Robolectric.buildActivity(OrderInfoActivity.class, next).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_order);
        Screens.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.findViewById(R.id.tv_empty).getVisibility());
        String shown = Screens.text(list);
        // A paid 12-month 超级会员 order can be invoiced; the unpaid 3-month one waits for payment.
        assertTrue(shown, shown.contains("DD202612010001") && shown.contains("购买12个月") && shown.contains("超级会员")
                && shown.contains("5980.0元") && shown.contains("开发票"));
        assertTrue(shown, shown.contains("DD202612100002") && shown.contains("购买3个月") && shown.contains("待支付"));
        assertFalse(shown, shown.contains("DD202611200003"));

        BackendServer.Call call = null;
        for (BackendServer.Call c : server.calls()) {
            if (c.path.equals("user-server/order/queryOrders")) {
                call = c;
            }
        }
        assertEquals("user-0003", call.fields.get("userGuid"));
    }
}
