/*
 * Exercises company search from the home screen. Switching the home search to companies opens the
 * search screen, which shows the stored history, refuses an empty name and lists matches with
 * their count. A result can be followed, unfollowed after a confirm dialog and opened, and an
 * unknown name offers a missing-company report. Results are checked both on screen and in the
 * backend tables through table, and the second test fires two follow taps before any answer
 * arrives.
 */
package com.dranemex.escort.mvp.activity.companysearch;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanySearchActivityTest {

    /**
     * Reads one field of every row of a backend table as strings, in the table's order; a row
     * without that field makes get return null and the call fail.
     */
    private static List<String> table(BackendServer server, String name, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement row : server.table(name)) {
            values.add(row.getAsJsonObject().get(field).getAsString());
        }
        return values;
    }

    /**
     * B3: a 资质业绩 member switches the home search to 企业, searches 云南, follows and unfollows the first company,
     * opens it, and reports a company the search does not know; the history keeps the names searched.
     */
    @Test
    public void companySearchFollowsOpensAndReportsMissing() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        View tab = Screens.fragment(home, NewHomeFragment.class).requireView();
        // The first tap switches the home search box to companies; the second opens the search
        // screen.
        Screens.tap(tab.findViewById(R.id.btn_search_qy));
        Screens.tap(tab.findViewById(R.id.tv_search_qy));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CompanySearchActivity.class.getName(), next.getComponent().getClassName());
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class, next).setup().get();
        View history = search.findViewById(R.id.cl_history);
        // The history panel shows once the stored searches load, and 广东 is one of them.
        Screens.await(() -> history.getVisibility() == View.VISIBLE);
        assertTrue(Screens.text(history).contains("广东"));

        Screens.tap(search.findViewById(R.id.tv_search));
        // With the name box empty, the search is refused with this toast.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        EditText name = search.findViewById(R.id.et_company_name);
        name.setText("云南");
        Screens.tap(search.findViewById(R.id.tv_search));
        RecyclerView list = search.findViewById(R.id.rl_company);
        // Waiting for the second holder as well means both rows are bound before their text is
        // read.
        Screens.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("为您找到2条符合条件的结果", ((TextView) search.findViewById(R.id.tv_result_num)).getText().toString());
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("云南路桥建设有限公司") && shown.contains("云南省建设投资集团有限公司") && shown.contains("陈建国"));
        // The new search 云南 is added after the stored 道路 and 广东.
        assertEquals(Arrays.asList("道路", "广东", "云南"), table(server, "searchHistory", "sousuoWord"));

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_zz_count)).getText().toString());
        TextView follow = first.findViewById(R.id.tv_notice);
        Screens.tap(follow);
        // The label changes once the follow answer arrives, and the follows table then holds
        // company 4001.
        Screens.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(Arrays.asList("4001"), table(server, "follows", "entKey"));
        Screens.tap(follow);
        // Unfollowing needs the confirm dialog's positive button.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_pos));
        Screens.await(() -> "+关注".equals(follow.getText().toString()));
        assertEquals(0, server.table("follows").size());

        Screens.tap(first.findViewById(R.id.layout_header_content));
        Intent company = shadowOf(search).getNextStartedActivity();
        assertEquals(NewCompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(4001L, company.getLongExtra("companyKey", 0));
        // The default of true makes the check fail if the extra is missing; after unfollowing, the
        // extra must be false.
        assertFalse(company.getBooleanExtra("isHeartSel", true));

        // A name the search does not know offers the report of a missing company.
        name.setText("滇中建工集团");
        Screens.tap(search.findViewById(R.id.tv_search));
        // The report button exists only once the empty result is shown, so findViewById is
        // null-checked before isShown.
        Screens.await(() -> search.findViewById(R.id.tv_declare) != null && search.findViewById(R.id.tv_declare).isShown());
        Screens.tap(search.findViewById(R.id.tv_declare));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        Screens.await(() -> Screens.dialogText().contains("申报成功"));
        // The report stores the searched name exactly as typed.
        assertEquals(Arrays.asList("滇中建工集团"), table(server, "companyLosses", "companyName"));
    }

    /** Two taps on a result's +关注 before the first answer end with the company followed and the label 已关注. */
    @Test
    public void doubleTapOnFollowEndsFollowed() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        View tab = Screens.fragment(home, NewHomeFragment.class).requireView();
        Screens.tap(tab.findViewById(R.id.btn_search_qy));
        Screens.tap(tab.findViewById(R.id.tv_search_qy));
        CompanySearchActivity search = Screens.next(home, CompanySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_company_name)).setText("云南");
        Screens.tap(search.findViewById(R.id.tv_search));
        TextView follow = Screens.row(search.findViewById(R.id.rl_company), 0).findViewById(R.id.tv_notice);
        // Both clicks run before any answer is processed.
        follow.performClick();
        follow.performClick();
        // Once all answers are in, the company is followed once: the follows table has one row and
        // the label reads 已关注.
        Screens.awaitAnswers();
        assertEquals("已关注", follow.getText().toString());
        assertEquals(Arrays.asList("4001"), table(server, "follows", "entKey"));
    }
}
