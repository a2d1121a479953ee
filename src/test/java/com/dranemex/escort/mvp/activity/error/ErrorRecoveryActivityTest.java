/*
 * Checks the feedback screen reached from the My tab. Submitting needs both a problem text and a
 * contact, and a complete report is stored in the backend's feedback table with the user, contact
 * and problem. A second screen is opened with an htmlKey extra, and the key is checked on the
 * saveWenTi call. Each screen is built from the intent the app would start it with, because
 * Robolectric only records started activities and does not launch them.
 */
package com.dranemex.escort.mvp.activity.error;

import android.content.Intent;
import android.widget.EditText;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorRecoveryActivityTest {

    /** I5: from the My tab a user reports a problem; the button waits for problem and contact; the stand-in keeps the report, with its page. */
    @Test
    public void feedbackIsStored() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome(3);
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        Screens.tap(person.requireView().findViewById(R.id.layout_my_question_feedback));
        // The next activity is built from the recorded intent, so it gets the extras the app
        // itself set.
        Intent next = shadowOf(home).getNextStartedActivity();
        ErrorRecoveryActivity screen = Robolectric.buildActivity(ErrorRecoveryActivity.class, next).setup().get();
        assertEquals("问题反馈", Screens.text(screen.findViewById(R.id.tv_title_center)).trim());

        ((EditText) screen.findViewById(R.id.edt_problem)).setText("项目详情页打不开");
        // With only the problem filled, the button is not clickable, and a tap must send no
        // saveWenTi request at all.
        assertFalse(screen.findViewById(R.id.tv_button).isClickable());
        Screens.tap(screen.findViewById(R.id.tv_button));
        assertFalse(server.calls().toString().contains("saveWenTi"));

        ((EditText) screen.findViewById(R.id.edt_QQ)).setText("13700000003");
        Screens.tap(screen.findViewById(R.id.tv_button));
        // A successful submit finishes the screen, so waiting for isFinishing lets the save
        // complete before the toast and the table are read.
        Screens.await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("feedback").size());
        JsonObject report = server.table("feedback").get(0).getAsJsonObject();
        assertEquals("user-0003", report.get("userGuid").getAsString());
        assertEquals("13700000003", report.get("qq").getAsString());
        assertEquals("项目详情页打不开", report.get("wenti").getAsString());

        // Opened for a page, the report names it.
        ErrorRecoveryActivity page = Robolectric.buildActivity(ErrorRecoveryActivity.class,
                new Intent().putExtra("htmlKey", 1007L)).setup().get();
        ((EditText) page.findViewById(R.id.edt_problem)).setText("公告内容缺失");
        ((EditText) page.findViewById(R.id.edt_QQ)).setText("13700000003");
        Screens.tap(page.findViewById(R.id.tv_button));
        Screens.await(page::isFinishing);
        // The extra is put in as a long but arrives in the request fields as the string "1007".
        assertEquals("1007", Screens.lastCall(server, "business-server/homePage/saveWenTi").fields.get("htmlKey"));
    }
}
