package com.dranemex.escort.mvp.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.invoice.InvoiceActivity;
import com.dranemex.escort.mvp.activity.invoice.InvoiceDetailActivity;
import com.dranemex.escort.mvp.activity.invoice.InvoiceListActivity;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    /** S: 我的订单 from the person tab lists the logged-in user's orders from the stand-in, each with its action. */
    @Test
    public void myOrdersListsTheUsersOrders() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Paid before logging in, so the first order query already returns this order as paid.
        server.payOrder("DD202612010001"); // the test's own payment
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome(3);
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        Screens.tap(person.requireView().findViewById(R.id.layout_my_order));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());

        OrderInfoActivity orders = Robolectric.buildActivity(OrderInfoActivity.class, next).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // Rows are read as text, so the first holder must be bound as well as counted.
        Screens.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.findViewById(R.id.tv_empty).getVisibility());
        String shown = Screens.text(list);
        // A paid 12-month 超级会员 order can be invoiced; the unpaid 3-month one waits for payment.
        assertTrue(shown, shown.contains("DD202612010001") && shown.contains("购买12个月") && shown.contains("超级会员")
                && shown.contains("5980.0元") && shown.contains("开发票"));
        assertTrue(shown, shown.contains("DD202612100002") && shown.contains("购买3个月") && shown.contains("待支付"));
        // This order belongs to another account, user-0002 below, and must not be listed here.
        assertFalse(shown, shown.contains("DD202611200003"));

        BackendServer.Call call = null;
        // The loop keeps the last matching call, the one made for this screen.
        for (BackendServer.Call c : server.calls()) {
            if (c.path.equals("user-server/order/queryOrders")) {
                call = c;
            }
        }
        assertEquals("user-0003", call.fields.get("userGuid"));
    }

    /** The orders list of a user, opened as the My tab opens it, with its rows bound. */
    private static ActivityController<OrderInfoActivity> openOrders(BackendServer server, String userGuid, int rows) {
        Screens.logIn(server, userGuid);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<OrderInfoActivity> orders = Robolectric.buildActivity(OrderInfoActivity.class, new Intent(host, OrderInfoActivity.class)).setup();
        // Returns only when the expected number of rows is bound, so button() can reach any of
        // them.
        awaitRows(orders.get(), rows);
        return orders;
    }

    private static TextView button(OrderInfoActivity orders, int row, int id) {
        // Throws NullPointerException if the row is not bound yet; awaitRows guards against that.
        return ((RecyclerView) orders.findViewById(R.id.rv_order)).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static void awaitRows(OrderInfoActivity orders, int rows) {
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // rows must be at least 1: the last holder is looked up at rows - 1.
        Screens.await(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null);
    }

    /** H9: a paid order's 开发票 opens the invoice form, an unpaid one's 待支付 the VIP page; one invoiced offline says so. */
    @Test
    public void orderRowActions() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.payOrder("DD202612010001"); // the test's own payment
        ActivityController<OrderInfoActivity> controller = openOrders(server, "user-0003", 2);
        OrderInfoActivity orders = controller.get();
        Screens.tap(button(orders, 0, R.id.btn));
        Intent invoice = shadowOf(orders).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("DD202612010001", invoice.getStringExtra("orderNo"));
        // The amount is passed as a double; 5980.0 matches the shown 5980.0元.
        assertEquals(5980.0, invoice.getDoubleExtra("money", 0), 0);
        Screens.tap(button(orders, 1, R.id.btn4));
        assertEquals(VipWebActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // The test's own call: the second order is paid and was invoiced offline.
        server.payOrder("DD202612100002").addProperty("invoiceType", 70);
        // Pause and resume make the screen reload its orders without building it again.
        controller.pause().resume();
        Screens.await(() -> button(orders, 1, R.id.btn5).getVisibility() == View.VISIBLE);
        // The reloaded row shows its offline invoice on btn5, and tapping it explains that the
        // order was invoiced offline.
        assertEquals("已线下开票", button(orders, 1, R.id.btn5).getText().toString());
        Screens.tap(button(orders, 1, R.id.btn5));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("该订单已通过线下渠道开票"));
    }

    /**
     * The invoice buttons: above 10000 the invoice list, else its detail; only the paying account may apply (another
     * account named on the order gets the payer's name); an order past its invoicing time cannot be invoiced.
     */
    @Test
    public void invoiceButtonsFollowAmountPayerAndType() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // The test's own payments: both orders are paid and invoiced.
        server.payOrder("DD202611200003").addProperty("invoiceType", 40);
        JsonObject transfer = server.payOrder("DD202612150004");
        transfer.addProperty("invoiceType", 40);
        OrderInfoActivity orders = openOrders(server, "user-0002", 2).get();
        // The first order is at most 10000, so its invoice button opens the detail; the second is
        // above 10000 and opens the list.
        Screens.tap(button(orders, 0, R.id.btn2));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD202611200003", detail.getStringExtra("orderNo"));
        Screens.tap(button(orders, 1, R.id.btn2));
        Intent list = shadowOf(orders).getNextStartedActivity();
        assertEquals(InvoiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("DD202612150004", list.getStringExtra("orderNo"));

        // The transfer order is re-marked; user-0001, named on it but not the payer, now lists it
        // as its only row.
        transfer.addProperty("invoiceType", 10);
        OrderInfoActivity other = openOrders(server, "user-0001", 1).get();
        Screens.tap(button(other, 0, R.id.btn));
        // Not the payer: applying starts nothing and the dialog names the paying number instead.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("本订单由13900000002付款支付"));

        // 80: past the 30 days, the row shows 不可开票, which opens nothing (the 30-day toast sits behind 开发票 only).
        transfer.addProperty("invoiceType", 80);
        OrderInfoActivity late = openOrders(server, "user-0002", 2).get();
        // The late row shows 不可开票 on btn3 and hides 开发票.
        assertEquals("不可开票", button(late, 1, R.id.btn3).getText().toString());
        assertEquals(View.GONE, button(late, 1, R.id.btn).getVisibility());
        Screens.tap(button(late, 1, R.id.btn3));
        assertNull(shadowOf(late).getNextStartedActivity());
    }
}
