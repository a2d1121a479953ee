/*
 * Tests the combined search, which joins a qualification row, a performance row and a staff row
 * into one request. The search screen is built from the intent that the home entry started. A
 * reversed money range is refused with a toast and no screen is started. After the range is
 * cleared and a keyword and staff condition are added, the result screen's rows and the recorded
 * request to `queryTotalCompany` are checked.
 */
package com.dranemex.escort.mvp.activity.zuhesearch;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.SearchZuheResultAdapter;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.SearchByZuheResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZuheSearchActivityTest {

    /**
     * B7: a 资质业绩 member combines 市政 一级 or better, a won 道路 project and a staff 一级建造师 (建筑工程); a money
     * range upside down is refused first. Of the three holders of the qualification that won such a project, the two
     * with such staff are listed.
     */
    @Test
    public void combinedSearchMeetsQualificationPerformanceAndStaff() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_zhcx));
        ZuheSearchActivity search = Robolectric.buildActivity(ZuheSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The qualification condition goes in row index 1 of the 资质 conditions.
        Screens.chooseCondition(((LinearLayout) search.findViewById(R.id.layout_select_conditions_zizhi)).getChildAt(1), "市政公用工程施工总承包", "一级");
        LinearLayout blocks = search.findViewById(R.id.layout_parent);
        // Taps the second and third children of `layout_parent` before the performance and staff
        // rows inside them are filled.
        Screens.tap(blocks.getChildAt(1));
        Screens.tap(blocks.getChildAt(2));
        View project = ((LinearLayout) search.findViewById(R.id.layout_select_conditions_yeji)).getChildAt(1);
        ((EditText) project.findViewById(R.id.tv_min_budget)).setText("1000");
        ((EditText) project.findViewById(R.id.tv_max_budget)).setText("100");
        Screens.tap(search.findViewById(R.id.tv_button));
        assertEquals("请选择正确的金额区间！", ShadowToast.getTextOfLatestToast());
        // A refused search starts no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) project.findViewById(R.id.tv_min_budget)).setText("");
        ((EditText) project.findViewById(R.id.tv_max_budget)).setText("");
        ((EditText) project.findViewById(R.id.et_keywords)).setText("道路");
        Screens.chooseCondition(((LinearLayout) search.findViewById(R.id.layout_select_conditions_person)).getChildAt(1), "一级注册建造师", "建筑工程");
        Screens.tap(search.findViewById(R.id.tv_button));

        SearchResultActivity results = Screens.openResults(search);
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        List<SearchByZuheResult.DataBean.RowsBean> rows = ((SearchZuheResultAdapter) list.getAdapter()).getData();
        // Three companies hold the qualification and won such a project, but only 4001 and 4003
        // also have the staff.
        assertEquals(2, rows.size());
        assertEquals(4001, rows.get(0).getCompanyKey());
        assertEquals(4003, rows.get(1).getCompanyKey());
        assertEquals("为您找到2条符合条件的结果", ((TextView) results.findViewById(R.id.tv_result_num)).getText().toString());
        String shown = Screens.text(list);
        // The row text includes company name and a date from the answer.
        assertTrue(shown, shown.contains("云南路桥建设有限公司") && shown.contains("2025-06-01"));

        BackendServer.Call call = Screens.lastCall(server, "business-server/search/V3/queryTotalCompany");
        // Each condition group goes in its own JSON array field; the staff condition is sent as
        // its code string.
        assertEquals("[\"122>=\"]", call.fields.get("quaJson"));
        assertEquals("[\"jzs1-jz\"]", call.fields.get("staffJson"));
        assertTrue(call.fields.get("projectJson"), call.fields.get("projectJson").contains("\"keyWord\":\"道路\""));
        // No area was picked, so `areaJson1` is empty, and both logic fields are 0 because
        // all-conditions mode was never chosen.
        assertEquals("", call.fields.get("areaJson1"));
        assertEquals("0", call.fields.get("certifyLogic"));
        assertEquals("0", call.fields.get("personLogic"));
    }
}
