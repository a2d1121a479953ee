/*
 * Drives the enterprise certification form through its checks, licence upload, trading-centre
 * picking and save. saved taps save and returns the latest toast, which lets a test walk the
 * required-field messages one by one. open builds the screen, waits until both startup queries
 * have been sent, and then waits for their answers so that rows and prefilled fields exist. The
 * first test enters from the My tab as an uncertified user, saves a new certification and checks
 * the review state back on that tab. The second enters from AttestationExampleActivity for a
 * certified user and checks locked fields, the duplicate refusal and the five-platform cap.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertificationActivityTest {

    /**
     * If save shows no new toast, the previous one comes back, so this is only used where a
     * validation message is expected.
     */
    private static String saved(EnterpriseCertificationActivity screen) {
        Screens.tap(screen.findViewById(R.id.tv_button_save));
        return ShadowToast.getTextOfLatestToast();
    }

    private static EnterpriseCertificationActivity open(BackendServer server, Intent intent) {
        EnterpriseCertificationActivity screen = Robolectric.buildActivity(EnterpriseCertificationActivity.class, intent).setup().get();
        // Both query names are matched in the string form of the call log; awaitAnswers then lets
        // the replies reach the screen.
        Screens.await(() -> server.calls().toString().contains("queryTradingCenter") && server.calls().toString().contains("queryCompanyInfo"));
        Screens.awaitAnswers();
        return screen;
    }

    /** I4: from the My tab a user gives name, code, licence and a platform; the stand-in keeps them and the page shows the review. */
    @Test
    public void certificationIsSubmittedForReview() throws IOException {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(3);
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        // Waiting for the uncertified label makes sure the fragment has its status before the
        // button is tapped.
        Screens.awaitTexts(person.requireView(), "去认证");
        Screens.tap(person.requireView().findViewById(R.id.tv_company_cerification));
        EnterpriseCertificationActivity screen = open(server, shadowOf(home).getNextStartedActivity());

        // With fields still empty, each save reports the first missing one, in the order name,
        // code, licence.
        assertEquals("请输入企业全称", saved(screen));
        ((EditText) screen.findViewById(R.id.edt_enterpriser_name)).setText("昆明电力工程有限公司");
        assertEquals("请输入统一社会信用代码", saved(screen));
        ((EditText) screen.findViewById(R.id.edt_enterpriser_code)).setText("91530100MA6K000001");
        assertEquals("请上传营业执照", saved(screen));

        // The licence from the picker goes up to the stand-in.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Camera is granted along with storage so the upload tap goes straight to the content
        // picker.
        Screens.tap(screen.findViewById(R.id.layout_upload_license));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File licence = File.createTempFile("licence", ".jpg");
        // A few bytes in a .jpg file are enough, since only the file name is checked against the
        // images table.
        Files.write(licence.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // The upload starts as soon as the picker result arrives, before save is tapped.
        Screens.await(() -> server.table("images").size() == 1);

        LinearLayout platforms = screen.findViewById(R.id.ly_platform);
        // The first platform row is child 1; the second test shows two children for a single
        // platform.
        Screens.tap(platforms.getChildAt(1).findViewById(R.id.tv_city));
        // Picking takes two dialogs, province first, then trading centre, each chosen by its text.
        Screens.pick(ShadowDialog.getLatestDialog(), "云南省");
        Screens.pick(ShadowDialog.getLatestDialog(), "昆明市公共资源交易中心");
        Screens.tap(screen.findViewById(R.id.tv_button_save));
        // The certifications table goes from one row to two, so the new row is at index 1.
        Screens.await(() -> server.table("certifications").size() == 2);
        JsonObject stored = server.table("certifications").get(1).getAsJsonObject();
        assertEquals("user-0001", stored.get("userGuid").getAsString());
        assertEquals("昆明电力工程有限公司", stored.get("companyName").getAsString());
        assertEquals("91530100MA6K000001", stored.get("organizationCode").getAsString());
        assertEquals(licence.getName(), server.table("images").get(0).getAsJsonObject().get("fileName").getAsString());
        // img-1 is the id the licence upload received, linking the certification to it.
        assertEquals("img-1", stored.get("businessLicenseGuid").getAsString());
        assertEquals("[\"昆明市公共资源交易中心\"]", stored.get("tradingCenters").toString());
        // Status 20 on user-0001's row is what the My tab then shows as under review.
        assertEquals(20, server.table("users").get(0).getAsJsonObject().get("checkStatus").getAsInt());
        Screens.await(() -> Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("三个工作日内完成审核"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_pos));
        assertTrue(screen.isFinishing());

        // Back on the My tab, the certification is under review and its button is off.
        person.onHiddenChanged(false);
        // onHiddenChanged(false) stands for returning to the tab, which makes the fragment fetch
        // the status again.
        Screens.awaitTexts(person.requireView(), "认证中", "正在认证中");
        assertFalse(person.requireView().findViewById(R.id.tv_company_cerification).isEnabled());
    }

    /** I4 rules: a certified user's data on file (from the demo's button), locked but its platforms; at most 5, no repeat. */
    @Test
    public void certifiedDataPlatformLimitAndRepeat() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0002");
        // The demo screen is built from the intent a bare activity started, and its button then
        // starts the form.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AttestationExampleActivity.gotoActivity(launcher, true);
        AttestationExampleActivity demo = Robolectric.buildActivity(AttestationExampleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        Screens.tap(demo.findViewById(R.id.btn));
        EnterpriseCertificationActivity screen = open(server, shadowOf(demo).getNextStartedActivity());
        EditText name = screen.findViewById(R.id.edt_enterpriser_name);
        // The prefill arrives with the company query answer, so the test waits for a non-empty
        // name.
        Screens.await(() -> name.getText().length() > 0);
        assertEquals("云南路桥建设有限公司", name.getText().toString());
        assertEquals("915300002165000001", ((EditText) screen.findViewById(R.id.edt_enterpriser_code)).getText().toString());
        // The name is locked for a certified user, while the platform rows stay editable.
        assertFalse(name.isEnabled());
        LinearLayout platforms = screen.findViewById(R.id.ly_platform);
        assertEquals(2, platforms.getChildCount());
        String row = Screens.text(platforms.getChildAt(1));
        assertTrue(row, row.contains("云南省") && row.contains("云南省公共资源交易中心"));

        // A second row opens its picker at once; the platform already chosen is refused.
        Screens.tap(screen.findViewById(R.id.tv_add_platform));
        // The added row's picker opens at once; choosing the centre already on file gives a toast
        // and the row stays empty.
        Screens.pick(ShadowDialog.getLatestDialog(), "云南省");
        Screens.pick(ShadowDialog.getLatestDialog(), "云南省公共资源交易中心");
        assertEquals("您已选择该条目，请重新选择", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            Screens.tap(screen.findViewById(R.id.tv_add_platform));
        }
        // One stored row plus four added rows makes five, which is six children; the fifth add is
        // refused and the count stays.
        assertEquals(6, platforms.getChildCount());
        Screens.tap(screen.findViewById(R.id.tv_add_platform));
        assertEquals("最多选5个", ShadowToast.getTextOfLatestToast());
        assertEquals(6, platforms.getChildCount());

        // Saving keeps the licence on file and the certified status.
        Screens.tap(screen.findViewById(R.id.tv_button_save));
        Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.table("certifications").get(0).getAsJsonObject();
        // No new licence was uploaded, so the licence id on file is kept, and the empty added rows
        // do not reach tradingCenters.
        assertEquals("lic-0002", stored.get("businessLicenseGuid").getAsString());
        assertEquals("[\"云南省公共资源交易中心\"]", stored.get("tradingCenters").toString());
        // Status 50 on user-0002's row is left unchanged by saving.
        assertEquals(50, server.table("users").get(1).getAsJsonObject().get("checkStatus").getAsInt());
    }
}
