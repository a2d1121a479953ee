/*
 * Tests the 资质 search screen and its result list under Robolectric. The first test fills a
 * qualification condition and an area, searches, and checks the listed company keys, the request
 * fields, following a company and opening another. It then adds rows up to the cap and switches to
 * requiring all conditions. The second test checks that users below the required level get the
 * upgrade dialog from home, and that a result list reached by building the screen directly is
 * limited. The `BackendServer` returned by the privacy step records each request and holds the
 * follow table that the assertions read.
 */
package com.dranemex.escort.mvp.activity.zizhisearch;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.SearchZizhiResultAdapter;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.SearchByZizhiResult;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZizhiSearchActivityTest {

    /**
     * Reads the `ent_key` of every row in the result adapter, keeping list order. It casts to
     * `SearchZizhiResultAdapter`, so it only works once the result screen has that adapter.
     */
    private static List<Long> keys(SearchResultActivity results) {
        List<Long> keys = new ArrayList<>();
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        for (SearchByZizhiResult.DataBean.RowsBean row : ((SearchZizhiResultAdapter) list.getAdapter()).getData()) {
            keys.add(row.getEnt_key());
        }
        return keys;
    }

    /**
     * B4 and B8: a 资质业绩 member asks for 市政 一级 or better in 昆明市 (any one condition), gets the two companies
     * that hold it, follows one and opens the other; then, with 桥梁 一级 added and all conditions required, one.
     */
    @Test
    public void qualificationSearchListsHoldersOfAnyOrAll() {
        // Privacy acceptance, level, login and home screen, in that order; the 资质 entry is gated
        // on the level.
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_qyzz));
        ZizhiSearchActivity search = Robolectric.buildActivity(ZizhiSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        LinearLayout conditions = search.findViewById(R.id.layout_select_conditions_zizhi);
        // Fills the condition row at index 1 with a qualification and a grade.
        Screens.chooseCondition(conditions.getChildAt(1), "市政公用工程施工总承包", "一级");
        Screens.tap(search.findViewById(R.id.layout_select_area));
        // Picks province code 53 and then city 5301, which the next line checks appears as 昆明市.
        Screens.chooseArea("53", "5301");
        assertEquals("昆明市", ((TextView) search.findViewById(R.id.tv_company_city)).getText().toString());
        Screens.tap(search.findViewById(R.id.tv_button));

        SearchResultActivity results = Screens.openResults(search);
        // Two companies hold the qualification, keys 4001 and 4003, in that order.
        assertEquals(Arrays.asList(4001L, 4003L), keys(results));
        assertEquals("为您找到2条符合条件的结果", ((TextView) results.findViewById(R.id.tv_result_num)).getText().toString());
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("云南路桥建设有限公司") && shown.contains("市政公用工程施工总承包特级"));
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryCompanyQua");
        // `quaJson` is a JSON array string with one entry per filled condition row, and `areaJson`
        // holds the city code alone.
        assertEquals("[\"122>=\"]", call.fields.get("quaJson"));
        assertEquals("5301", call.fields.get("areaJson"));
        // `logic` is 0 while `btn_all` has not been tapped, which is the any-one-condition mode.
        assertEquals("0", call.fields.get("logic"));

        // The follow button of the second row, which is company 4003.
        TextView follow = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_notice);
        Screens.tap(follow);
        // The label changes only after the follow request is answered, so the test waits for it.
        Screens.await(() -> "已关注".equals(follow.getText().toString()));
        // The server's follow table now has 4003 as its first entry.
        assertEquals(4003L, server.table("follows").get(0).getAsJsonObject().get("entKey").getAsLong());
        // Tapping the first row opens company 4001's page, with its key passed as `companyKey`.
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent company = shadowOf(results).getNextStartedActivity();
        assertEquals(NewCompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(4001L, company.getLongExtra("companyKey", 0));

        // Five condition rows at most; all conditions required.
        for (int i = 0; i < 5; i++) {
            Screens.tap(search.findViewById(R.id.layout_add_selence_zizhi));
        }
        assertEquals("最多选择5个条件", ShadowToast.getTextOfLatestToast());
        // Row index 2 was added by the loop above and takes the second qualification.
        Screens.chooseCondition(conditions.getChildAt(2), "桥梁工程专业承包", "一级");
        // `btn_all` switches to requiring every condition, so only 4001, which holds both, is
        // listed.
        Screens.tap(search.findViewById(R.id.btn_all));
        Screens.tap(search.findViewById(R.id.tv_button));
        assertEquals(Arrays.asList(4001L), keys(Screens.openResults(search)));
        // Both conditions are sent, in row order.
        assertEquals("[\"122>=\",\"211>=\"]", Screens.lastCall(server, "business-server/search/queryCompanyQua").fields.get("quaJson"));
    }

    /**
     * B8 gates: below 资质业绩 the home entry shows the upgrade dialog and opens nothing; a result list reached
     * anyway shows only its first row under the blur layer, posts the VIP tip and cannot be pulled to refresh.
     */
    @Test
    public void qualificationGatesBelowV2() {
        // user-0001 is given a level below the one the entry needs.
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_qyzz));
        // The gated entry starts nothing and shows the upgrade dialog instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Screens.dialogText().contains("升级资质业绩会员"));

        // Built without an intent, bypassing the home gate, so that a result list can be reached
        // anyway.
        ZizhiSearchActivity search = Robolectric.buildActivity(ZizhiSearchActivity.class).setup().get();
        Screens.chooseCondition(((LinearLayout) search.findViewById(R.id.layout_select_conditions_zizhi)).getChildAt(1), "市政公用工程施工总承包", "一级");
        Screens.tap(search.findViewById(R.id.tv_button));
        SearchResultActivity results = Screens.openResults(search);
        // Waits for the blur layer's upgrade text, which appears once the answer arrives.
        Screens.await(() -> Screens.text(results.findViewById(R.id.linearLayout_root)).contains("升级资质业绩会员/超级会员开启查询权限"));
        // The count line shows all 3 matches, while the adapter holds only 1 row.
        assertEquals("为您找到3条符合条件的结果", ((TextView) results.findViewById(R.id.tv_result_num)).getText().toString());
        assertEquals(1, ((RecyclerView) results.findViewById(R.id.recyclerView_result)).getAdapter().getItemCount());
        assertFalse(((MyRefreshLayout) results.findViewById(R.id.refreshLayout)).isEnableRefresh());
        // The tip flag is posted on the `LiveDataBus` channel `result_show_vip_tips` and read back
        // as its current value.
        assertEquals(Boolean.TRUE, LiveDataBus.get().with("result_show_vip_tips").getValue());
    }
}
