/*
 * Drives the invoice screens under Robolectric against an in-process BackendServer. The test pays
 * two orders, logs in, opens the detail screen for the first order and checks what it shows. It
 * then copies the first stored invoice row twice into the second order and checks the list screen
 * and the detail opened from its second row. Each screen is started by calling its gotoActivity on
 * a bare host Activity, then rebuilding the Intent that call queued, so the screens run their real
 * setup and requests.
 */
package com.dranemex.escort.mvp.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {

    /**
     * H11: an order's issued electronic invoice shows in its detail; a large order's invoices, issued by the test's
     * own call as two paper invoices, are listed and one opens with its express number.
     */
    @Test
    public void invoicesOfAnOrderShowAsStored() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // The test's own payments: both orders are paid and invoiced.
        server.payOrder("DD202611200003").addProperty("invoiceType", 40);
        server.payOrder("DD202612150004").addProperty("invoiceType", 40);
        Screens.logIn(server, "user-0002");
        // A plain Activity serves only as the caller for gotoActivity;
        // shadowOf(host).getNextStartedActivity() then returns the Intent that call queued.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceDetailActivity.gotoActivity(host, 1980, "DD202611200003");
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail is filled by an asynchronous answer, so the test waits for the status text
        // before reading the whole window's text as one string.
        Screens.await(() -> Screens.text(detail.getWindow().getDecorView()).contains("已开票"));
        String shown = Screens.text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("云南路桥建设有限公司") && shown.contains("91530100MA6K000001") && shown.contains("1980.0元"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_look).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cl_address).getVisibility());

        for (int part = 1; part <= 2; part++) {
            // Each pass deep-copies row 0 so the first order's invoice stays as it is. Part 1 gets
            // 10000 and SF1000000001; part 2 gets 1960 and SF1000000002.
            JsonObject invoice = server.table("invoices").get(0).getAsJsonObject().deepCopy();
            invoice.addProperty("orderNo", "DD202612150004");
            invoice.addProperty("fapiaoType", 2);
            invoice.addProperty("fapiaoStatus", 50);
            invoice.addProperty("invoiceTotalPriceTax", part == 1 ? 10000 : 1960);
            invoice.addProperty("mailAddress", "昆明市盘龙区北京路1号");
            invoice.addProperty("expressNumber", "SF100000000" + part);
            server.table("invoices").add(invoice);
        }
        InvoiceListActivity.gotoActivity(host, "DD202612150004");
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_invoice_list);
        // Rows follow the table's insertion order: row 0 is part 1, shown as 10000.0元, and row 1
        // is part 2.
        assertTrue(Screens.text(Screens.row(rows, 0)).contains("发票1（10000.0元）"));
        assertTrue(Screens.text(Screens.row(rows, 1)).contains("发票2（1960.0元）"));
        assertEquals(2, rows.getAdapter().getItemCount());
        // The list request must carry the order number that was passed to gotoActivity.
        assertEquals("DD202612150004", Screens.lastCall(server, "user-server/order/queryInvoice").fields.get("orderNo"));

        Screens.tap(Screens.row(rows, 1));
        // Tapping row 1 queues the detail Intent for that invoice, which is rebuilt into a second
        // InvoiceDetailActivity.
        Intent next = shadowOf(list).getNextStartedActivity();
        InvoiceDetailActivity second = Robolectric.buildActivity(InvoiceDetailActivity.class, next).setup().get();
        shown = Screens.text(second.getWindow().getDecorView());
        assertTrue(shown, shown.contains("已寄出") && shown.contains("SF1000000002") && shown.contains("1960.0元") && shown.contains("昆明市盘龙区北京路1号"));
    }
}
