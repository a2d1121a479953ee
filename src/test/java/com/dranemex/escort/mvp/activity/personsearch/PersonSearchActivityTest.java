/*
 * Tests 人员查询 for user-0003, set to levels 0 and 2. The test opens PersonSearchActivity from the
 * home page's tv_qyry and confirms two pickers. It then types a name and taps search, and builds
 * SearchResultActivity from the intent that tap starts. It checks the result rows, the count text
 * and the queryCompanyStaff request. confirmPicker is used for both pickers and always confirms
 * the first item offered.
 */
package com.dranemex.escort.mvp.activity.personsearch;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.SearchResultPersonAdapter;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.SearchByPersonResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonSearchActivityTest {

    /** Confirms the choice picker that is showing, on the item it offers first. */
    private static void confirmPicker(Dialog picker) {
        // The dialog must still be showing; a tap on a dismissed dialog would not exercise the
        // picker.
        assertTrue(picker.isShowing());
        Screens.tap(picker.findViewById(R.id.tv_select));
    }

    /**
     * S: a 资质业绩 member opens 人员查询 from the home page, picks 一级注册建造师 / 建筑工程 from the stand-in's
     * conditions and types a name; the results page lists only the staff with that name part and qualification.
     */
    @Test
    public void personSearchListsStaffWithNameAndQualification() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_qyry));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonSearchActivity.class.getName(), next.getComponent().getClassName());
        PersonSearchActivity search = Robolectric.buildActivity(PersonSearchActivity.class, next).setup().get();

        // The qualification picker fills from queryStaffQuas; its first level is offered as one row.
        LinearLayout conditions = search.findViewById(R.id.layout_select_conditions_person);
        // This is the first-level condition list inside the conditions layout.
        RecyclerView levels = conditions.findViewById(R.id.recyclerView_condition_parent);
        // Row 0 must be bound so that findViewHolderForAdapterPosition returns a holder whose
        // itemView can be tapped.
        Screens.await(() -> levels.getAdapter() != null && levels.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(levels.findViewHolderForAdapterPosition(0).itemView);
        // The reference is kept so the second picker can be told apart from this one.
        Dialog typePicker = ShadowDialog.getLatestDialog();
        confirmPicker(typePicker);
        // 一级注册建造师 has majors: a second row appears and opens its own picker.
        Screens.await(() -> ShadowDialog.getLatestDialog() != typePicker);
        confirmPicker(ShadowDialog.getLatestDialog());
        Screens.await(() -> true);
        // The text of the whole conditions area holds both chosen values once both pickers are
        // confirmed.
        String chosen = Screens.text(conditions);
        assertTrue(chosen, chosen.contains("一级注册建造师") && chosen.contains("建筑工程"));

        ((EditText) search.findViewById(R.id.et_staff_name)).setText("张伟");
        // tv_button runs the search and starts the results activity.
        Screens.tap(search.findViewById(R.id.tv_button));

        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, resultIntent).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        // Waiting on both the adapter type and non-empty data ensures the rows asserted next are
        // loaded.
        Screens.await(() -> list.getAdapter() instanceof SearchResultPersonAdapter
                && !((SearchResultPersonAdapter) list.getAdapter()).getData().isEmpty());
        List<SearchByPersonResult.DataBean.RowsBean> rows = ((SearchResultPersonAdapter) list.getAdapter()).getData();
        assertEquals(2, rows.size());
        // Staff 3001 and 3003 come back in that order.
        assertEquals(3001, rows.get(0).getStaffKey());
        assertEquals(3003, rows.get(1).getStaffKey());
        // The count line matches the two rows returned.
        assertEquals("为您找到2条符合条件的结果", ((TextView) results.findViewById(R.id.tv_result_num)).getText().toString());
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("张伟东") && shown.contains("云南路桥建设有限公司") && shown.contains("云153201900001"));

        // The loop keeps the last matching call, so the fields checked below are those of the most
        // recent search.
        BackendServer.Call call = null;
        for (BackendServer.Call c : server.calls()) {
            if (c.path.equals("business-server/search/V3/queryCompanyStaff")) {
                call = c;
            }
        }
        assertEquals("张伟", call.fields.get("staffName"));
        // staffJson is sent as a JSON array string holding the chosen qualification's code.
        assertEquals("[\"jzs1-jz\"]", call.fields.get("staffJson"));
        assertEquals("user-0003", call.fields.get("userGuid"));
    }
}
