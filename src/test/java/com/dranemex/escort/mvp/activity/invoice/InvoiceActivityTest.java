/*
 * open marks the order paid, logs in, and starts InvoiceActivity through gotoactivity from a bare
 * host. submit clears toasts and taps submit. If no toast appears and a dialog is showing, it
 * checks the confirm text and taps its button, then returns the latest toast or null. The
 * electronic test walks the company and mobile checks. The paper test walks nine fields, then the
 * recipient phone, then the certificate upload through answerPicker. Both tests check the stored
 * invoice row.
 */
package com.dranemex.escort.mvp.activity.invoice;

import android.app.Activity;
import android.widget.EditText;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    /** The invoice form of an order, paid by the test's own call, opened as the order row's 开发票 opens it. */
    private static InvoiceActivity open(BackendServer server, String userGuid, double money, String orderNo) {
        // The order is paid before the form opens, and its invoiceType is checked after
        // submission.
        server.payOrder(orderNo);
        Screens.logIn(server, userGuid);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The amount passed here is stored as invoiceTotalPriceTax, for example 5980 as 5980.0.
        InvoiceActivity.gotoactivity(host, money, 1, orderNo);
        return Robolectric.buildActivity(InvoiceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void type(InvoiceActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps 提交, then the confirm dialog's button when it comes; the toast said, if any. */
    private static String submit(InvoiceActivity form) {
        // After the reset, a null toast means this submit showed none, which is how the confirm
        // dialog is told apart from a validation message.
        ShadowToast.reset();
        Screens.tap(form.findViewById(R.id.btn));
        // A dialog from an earlier step could still be the latest, so it must also be showing.
        if (ShadowToast.getTextOfLatestToast() == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue(Screens.dialogText(), Screens.dialogText().contains("请确认您输入的信息准确无误"));
            // The confirm button shares the id btn with the form's submit, but here it is looked
            // up inside the dialog.
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** H10: an electronic invoice (company empty first, then a bad mobile) is confirmed and stored for the order. */
    @Test
    public void electronicInvoiceIsStored() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        InvoiceActivity form = open(server, "user-0003", 5980, "DD202612010001");
        assertEquals("请输入企业名称", submit(form));
        type(form, R.id.et_companyName, "云南省建设投资集团有限公司");
        type(form, R.id.et_taxpayer_number, "91530000216520000X");
        // A seven-digit mobile fails the format check, while the eleven-digit one below passes.
        type(form, R.id.et_mobile, "1370000");
        assertEquals("您输入的手机号格式不正确", submit(form));
        type(form, R.id.et_mobile, "13700000003");
        // The result is ignored because saving is asynchronous; the toast is checked once the form
        // finishes.
        submit(form);
        Screens.await(form::isFinishing);
        assertEquals("开发票申请已提交", ShadowToast.getTextOfLatestToast());

        // The invoices table already holds a row, so the new one is at index 1.
        JsonObject invoice = server.table("invoices").get(1).getAsJsonObject();
        assertEquals("DD202612010001", invoice.get("orderNo").getAsString());
        // fapiaoType is 1 for this electronic invoice and 2 for the paper one below.
        assertEquals(1, invoice.get("fapiaoType").getAsInt());
        assertEquals("云南省建设投资集团有限公司", invoice.get("buyerName").getAsString());
        assertEquals("13700000003", invoice.get("mobile").getAsString());
        assertEquals(5980.0, invoice.get("invoiceTotalPriceTax").getAsDouble(), 0);
        // Submitting sets the order's invoiceType to 20.
        assertEquals(20, server.table("orders").get(0).getAsJsonObject().get("invoiceType").getAsInt());
    }

    /** A paper invoice asks for each field in turn, checks the recipient phone, and needs the taxpayer certificate uploaded. */
    @Test
    public void paperInvoiceNeedsEveryFieldAndTheCertificate() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        InvoiceActivity form = open(server, "user-0002", 11960, "DD202612150004");
        // Switching to paper adds the address, bank and recipient fields, each of which is
        // required.
        Screens.tap(form.findViewById(R.id.btn_paper));
        int[] fields = {R.id.et_companyName, R.id.et_taxpayer_number, R.id.et_company_address, R.id.et_company_phone,
                R.id.et_company_account, R.id.et_bank, R.id.et_address, R.id.et_name, R.id.et_phone};
        String[] asks = {"请输入企业名称", "请输入纳税人识别号", "请输入企业地址", "请输入企业电话", "请输入开户账号", "请输入开户行",
                "请输入邮寄地址", "请输入收件人姓名", "请输入收件人电话"};
        String[] values = {"云南路桥建设有限公司", "91530100MA6K000001", "昆明市盘龙区北京路1号", "0871-63100000",
                "2502010009200000000", "工商银行昆明分行", "昆明市盘龙区北京路1号", "李经理", "139000"};
        // Each pass submits with field i still empty, expects its message, then fills it; the last
        // value is a six-digit phone, which fails the next check.
        for (int i = 0; i < fields.length; i++) {
            assertEquals(asks[i], submit(form));
            type(form, fields[i], values[i]);
        }
        assertEquals("您输入的收件人手机号格式不正确", submit(form));
        type(form, R.id.et_phone, "13900000002");
        // With every field valid, the certificate is the only thing still missing.
        assertEquals("请先上传纳税人证明！", submit(form));

        Screens.tap(form.findViewById(R.id.tv_taxpayer));
        Screens.answerPicker(form);
        // The wait needs both the uploaded image stored and the picker dialog closed before the
        // final submit.
        Screens.await(() -> server.table("images").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        submit(form);
        Screens.await(form::isFinishing);
        JsonObject invoice = server.table("invoices").get(1).getAsJsonObject();
        assertEquals(2, invoice.get("fapiaoType").getAsInt());
        // taxCertifyGuid must equal the guid of the uploaded image.
        assertEquals(server.table("images").get(0).getAsJsonObject().get("guid").getAsString(), invoice.get("taxCertifyGuid").getAsString());
        assertEquals("13900000002", invoice.get("recivePhone").getAsString());
        assertEquals("昆明市盘龙区北京路1号", invoice.get("mailAddress").getAsString());
    }
}
