/*
 * open logs a user in and starts HistoryStaffActivity through its static open helper from a bare
 * launcher. It builds the screen from the started intent and waits for two award rows. The first
 * test sets user-0003's level and filters by keyword. It checks the query's fields, the shown row,
 * and that a row opens NoticeDetailsActivity with its key. The second test uses user-0001 with no
 * level set and checks that later rows are blurred and that a tap asks for an upgrade instead of
 * opening a notice.
 */
package com.dranemex.escort.mvp.activity.historystaff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryStaffActivityTest {

    /** A former staff row of 云南建投 (赵明), opened as the company people list opens it, its two awards loaded. */
    private static HistoryStaffActivity open(BackendServer server, String user) {
        Screens.logIn(server, user);
        // create() is enough for the launcher, since it only serves to start the next activity.
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        // 3302 is the person key that later queries send as personKey.
        HistoryStaffActivity.open(launcher, 3302L, "赵明", "云南省建设投资集团有限公司");
        HistoryStaffActivity staff = Robolectric.buildActivity(HistoryStaffActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = staff.findViewById(R.id.mRecyclerView);
        Screens.await(() -> Screens.rows(list) == 2);
        return staff;
    }

    /** E3: a former staff member's awards, narrowed by a keyword; an award opens its notice. */
    @Test
    public void formerStaffAwardsByKeyword() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // This user gets a level before login; in the blurred test below no level is set.
        server.setUserLevel("user-0003", 0, 2);
        HistoryStaffActivity staff = open(server, "user-0003");
        assertTrue(Screens.text(staff.findViewById(R.id.tv_project_count)).contains("所在企业：云南省建设投资集团有限公司"));
        RecyclerView list = staff.findViewById(R.id.mRecyclerView);
        ((EditText) staff.findViewById(R.id.et_keyword)).setText("桥梁");
        // Typing alone sends nothing; the filter runs when the button is tapped.
        Screens.tap(staff.findViewById(R.id.btn_search));
        Screens.await(() -> Screens.rows(list) == 1);
        // The latest call to the query carries the person key as a string and the typed keyword.
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryProjectManagerDoubt");
        assertEquals("3302", call.fields.get("personKey"));
        assertEquals("桥梁", call.fields.get("keyword"));
        String shown = Screens.text(Screens.row(list, 0, "玉溪市抚仙湖环湖桥梁新建工程施工"));
        // The row shows the date split into a year part and a month-day part.
        assertTrue(shown, shown.contains("2025") && shown.contains("10-15"));
        Screens.tap(Screens.row(list, 0).findViewById(R.id.cl_content));
        Intent notice = shadowOf(staff).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        // htmlKey carries the notice key; 0 is only the default when the extra is missing.
        assertEquals(2007L, notice.getLongExtra("htmlKey", 0));
    }

    /** The [blur] gate of E2b/E3 awards: below 资质业绩 rows after the first are blurred, and a row asks to upgrade. */
    @Test
    public void awardsBlurredBelowV2() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        HistoryStaffActivity staff = open(server, "user-0001");
        RecyclerView list = staff.findViewById(R.id.mRecyclerView);
        View second = Screens.row(list, 1);
        // The blur appears after the rows bind, so the test waits for it; the content is
        // INVISIBLE, which keeps its space in the layout.
        Screens.await(() -> second.findViewById(R.id.image_blur).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.cl_content).getVisibility());
        assertEquals(View.VISIBLE, Screens.row(list, 0).findViewById(R.id.cl_content).getVisibility());
        // Even the unblurred first row opens no notice at this level and brings up the upgrade
        // dialog instead.
        Screens.tap(Screens.row(list, 0).findViewById(R.id.cl_content));
        assertNull(shadowOf(staff).getNextStartedActivity());
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("升级资质业绩会员"));
    }
}
