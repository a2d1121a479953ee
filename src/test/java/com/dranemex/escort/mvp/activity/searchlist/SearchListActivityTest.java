/*
 * Exercises the project search list. The first test covers history deletion, rejection of an empty
 * query, a keyword search, the price and area pop-ups, exact versus fuzzy matching, the history
 * the server records and opening a notice. The second covers the guest redirect, the push page's
 * "more" action that opens search with a project name, and the paging gate below the needed level.
 * Two helpers read state back: keys lists the htmlKey of each row the adapter holds, and history
 * lists the words stored for user-0001.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.push.ReceiveRadarPushWebActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

    /**
     * Reads the adapter's data rather than its views, so rows that are not laid out still count
     * and the order is the order of the result list.
     */
    private static List<Long> keys(SearchListActivity search) {
        List<Long> keys = new ArrayList<>();
        RecyclerView list = search.findViewById(R.id.activity_searchList_recyclerView);
        for (GgBean row : ((ItemGgInfoAdapter) list.getAdapter()).getData()) {
            keys.add(row.getHtmlKey());
        }
        return keys;
    }

    /**
     * Filters the shared searchHistory table by userGuid so other users' entries stay out of the
     * comparison; words keep the table's order.
     */
    private static List<String> history(BackendServer server) {
        List<String> words = new ArrayList<>();
        for (JsonElement h : server.table("searchHistory")) {
            if ("user-0001".equals(h.getAsJsonObject().get("userGuid").getAsString())) {
                words.add(h.getAsJsonObject().get("sousuoWord").getAsString());
            }
        }
        return words;
    }

    /**
     * B2: a 商机 member opens 项目 search from the home page, deletes an old history word, searches 昆明, narrows it
     * to 500-1000万, then searches 昆明工程 exactly and fuzzily; each word lands in the history and a row opens.
     */
    @Test
    public void projectSearchFiltersRecordsHistoryAndOpensNotice() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_search_xm));
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView words = search.findViewById(R.id.rl_history);
        // History loads asynchronously; waiting for the first holder makes its delete icon
        // available to tap.
        Screens.await(() -> words.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Screens.text(words).contains("道路"));
        Screens.tap(words.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_history));
        Screens.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting this user's only word empties the history, so the later history check sees only
        // words searched here.
        assertTrue(history(server).isEmpty());

        Screens.tap(search.findViewById(R.id.activity_searchList_tvSearch));
        // An empty search box gives a toast instead of a search.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.activity_searchList_edtSearch)).setText("昆明");
        Screens.tap(search.findViewById(R.id.activity_searchList_tvSearch));
        Screens.await(() -> keys(search).size() == 6);
        // The six keys are compared in order, so the check also fixes the order the rows come in.
        assertEquals(Arrays.asList(1001L, 1002L, 1006L, 1007L, 1011L, 1012L), keys(search));
        assertEquals("为您找到6条符合条件的结果", ((TextView) search.findViewById(R.id.tv_count)).getText().toString());

        // 金额: 500万-1000万, confirmed in the price pop-up.
        Screens.tap(search.findViewById(R.id.fl_price));
        View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView ranges = prices.findViewById(R.id.recyclerView_select_price);
        // Position 2 is the range the budget field then confirms, sent in yuan as
        // "5000000,10000000" once 确定 is tapped.
        Screens.tap(ranges.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_city_name));
        Screens.tap(prices.findViewById(R.id.tv_select_type_datermine));
        Screens.await(() -> keys(search).equals(Arrays.asList(1006L, 1007L)));
        assertEquals("5000000,10000000", Screens.lastCall(server, "business-server/xinxiguanli/querySearchList").fields.get("budget"));

        // 地区: a city ticked, then the pop-up closed without 确定, leaves the label as it was.
        Screens.tap(search.findViewById(R.id.fl_province));
        View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView provinces = areas.findViewById(R.id.recyclerView_radar_select_province);
        // The province and city are picked by position. The label shows the ticked city at once,
        // and tapping the pop-up's outer view closes it without 确定, so the label goes back to 全国.
        Screens.tap(provinces.findViewHolderForAdapterPosition(3).itemView);
        RecyclerView cities = areas.findViewById(R.id.recyclerView_radar_select_city);
        Screens.tap(cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_select_city));
        assertEquals("石家庄市", ((TextView) search.findViewById(R.id.tv_select_provinec)).getText().toString());
        Screens.tap(areas.findViewById(R.id.view));
        assertEquals("全国", ((TextView) search.findViewById(R.id.tv_select_provinec)).getText().toString());

        // 昆明工程 as typed matches no name; the fuzzy switch matches names holding each of its characters.
        ((EditText) search.findViewById(R.id.activity_searchList_edtSearch)).setText("昆明工程");
        Screens.tap(search.findViewById(R.id.activity_searchList_tvSearch));
        // The exact search is recognised by logic "1" on the last query together with an empty
        // list; the switch then reruns it with logic "0".
        Screens.await(() -> keys(search).isEmpty() && "1".equals(Screens.lastCall(server, "business-server/xinxiguanli/querySearchList").fields.get("logic")));
        Screens.tap(search.findViewById(R.id.btn_switch));
        Screens.await(() -> keys(search).equals(Arrays.asList(1007L)));
        assertEquals("0", Screens.lastCall(server, "business-server/xinxiguanli/querySearchList").fields.get("logic"));
        // Both words are recorded once each and in order; the price change and the fuzzy rerun add
        // no history entries.
        assertEquals(Arrays.asList("昆明", "昆明工程"), history(server));

        RecyclerView list = search.findViewById(R.id.activity_searchList_recyclerView);
        Screens.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the single remaining row starts the notice screen with that row's htmlKey.
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rootview));
        Intent notice = shadowOf(search).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(1007L, notice.getLongExtra("htmlKey", 0));
    }

    /**
     * B2 rules: a guest is sent to login; the push page's "more" opens the search at once with its project name;
     * below 商机 the list neither refreshes nor pages, the upgrade dialog shows instead.
     */
    @Test
    public void pushKeywordOpensSearchAndPagingNeedsV1() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        HomeActivity guestHome = Screens.openHome();
        Screens.tap(Screens.fragment(guestHome, NewHomeFragment.class).requireView().findViewById(R.id.tv_search_xm));
        // For a guest, the search entry starts the login guide instead of the search.
        assertEquals(LoginRegisterGuideActivity.class.getName(), shadowOf(guestHome).getNextStartedActivity().getComponent().getClassName());

        Screens.logIn(server, "user-0002");
        HomeActivity page = Screens.openHome();
        // The JS interface is called directly, as the push page would call it. It starts
        // HomeActivity, which in turn starts the search with the project name as ggName.
        new ReceiveRadarPushWebActivity.PushNativeJsInterface(page, "广州").loadMore("3", "", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("广州", next.getStringExtra("ggName"));
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, next).setup().get();
        Screens.await(() -> keys(search).size() == 6);
        assertEquals("广州", Screens.lastCall(server, "business-server/xinxiguanli/querySearchList").fields.get("keyWord"));

        // At the end of the list, a pull up asks for the next page.
        int calls = server.calls().size();
        ScrollView scroll = search.findViewById(R.id.search_list_myscrollview);
        // Scrolls to the bottom of the content so the pull-up happens at the end of the list; the
        // empty await lets pending work run first.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Screens.await(() -> true);
        Screens.pullUp(search.findViewById(R.id.refresh_layout));
        Screens.await(() -> Screens.dialogText().contains("升级商机会员"));
        for (BackendServer.Call call : server.calls().subList(calls, server.calls().size())) {
            // No call after the pull-up carries keyWord, so no further page of the search was
            // requested.
            assertNull(call.toString(), call.fields.get("keyWord"));
        }
    }
}
