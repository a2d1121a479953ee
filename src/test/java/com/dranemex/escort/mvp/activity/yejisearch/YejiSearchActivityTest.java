/*
 * Drives the 业绩 search end to end under Robolectric: a logged-in user taps the home entry, the
 * search screen is built from the intent that tap started, and its first condition row, region
 * picker and end-date picker are filled in before the search button is tapped. The result screen
 * is then built from the search screen's intent, and the test waits for its adapter to fill. Last,
 * the request that `BackendServer` recorded is checked field by field. The order matters: the
 * privacy acceptance returns the server that every later step reads, and the level and login come
 * before the home screen opens.
 */
package com.dranemex.escort.mvp.activity.yejisearch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.SearchYejiResultAdapter;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.utils.AddressParseUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YejiSearchActivityTest {

    /**
     * Renders the row at `position` through the list's own adapter and clicks it, passing the
     * position as the id too. The region loop below calls this on the same `ListView` for the
     * province and then for the city, so it relies on that list showing the chosen province's
     * cities after the first pick.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * S: a 资质业绩 member opens 业绩查询 from the home page, asks for 道路 projects of 100-1000 万 in 昆明市 up to this
     * month; the results page lists only the stand-in's records that meet all of it.
     */
    @Test
    public void performanceSearchListsTheMatchingRecords() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // The level is set on the server before logging in; the home entry tapped later is gated
        // on it.
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_zbyj));
        // Robolectric records started activities instead of launching them, so the intent is read
        // here and the activity is built from it by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YejiSearchActivity.class.getName(), next.getComponent().getClassName());
        YejiSearchActivity search = Robolectric.buildActivity(YejiSearchActivity.class, next).setup().get();

        LinearLayout conditions = search.findViewById(R.id.layout_select_conditions_yeji);
        View first = conditions.getChildAt(0);
        TextView button = search.findViewById(R.id.tv_button);
        // The button stays unclickable until a condition row is complete; it turns clickable only
        // after the end date is confirmed.
        assertFalse(button.isClickable());
        ((EditText) first.findViewById(R.id.et_keywords)).setText("道路");
        ((EditText) first.findViewById(R.id.tv_min_budget)).setText("100");
        ((EditText) first.findViewById(R.id.tv_max_budget)).setText("1000");

        // 项目地区: 云南省, then 昆明市, in the region picker.
        Screens.tap(search.findViewById(R.id.layout_select_project_city));
        // The region picker is the latest dialog, and its first `ListView` holds the places.
        Dialog regions = ShadowDialog.getLatestDialog();
        ListView places = Screens.views(regions.getWindow().getDecorView(), ListView.class).get(0);
        // Looks the codes up in `AddressParseUtil`'s list, so row index i is assumed to match the
        // picker's row order.
        List<AddressBean> provinces = AddressParseUtil.getCityList();
        for (int i = 0; i < provinces.size(); i++) {
            if ("53".equals(provinces.get(i).getCode())) {
                pick(places, i);
                List<AddressBean.ChildrenBean> cities = provinces.get(i).getChildren();
                for (int j = 0; j < cities.size(); j++) {
                    if ("5301".equals(cities.get(j).getCode())) {
                        pick(places, j);
                    }
                }
            }
        }
        // Choosing a city closes the picker and writes the city name into the search screen.
        assertFalse(regions.isShowing());
        assertEquals("昆明市", ((TextView) search.findViewById(R.id.tv_project_city)).getText().toString());

        // 结束时间: the picker opens at this month; confirming it reports the condition complete.
        Screens.tap(first.findViewById(R.id.tv_end_date));
        // Confirms the date picker without changing it, which completes the row and makes the
        // button clickable.
        Screens.tapInDialog("确定");
        assertTrue(button.isClickable());
        Screens.tap(button);

        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, resultIntent).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        // Results load asynchronously, so this polls until the list has both the 业绩 adapter and at
        // least one row.
        Screens.await(() -> list.getAdapter() instanceof SearchYejiResultAdapter
                && !((SearchYejiResultAdapter) list.getAdapter()).getData().isEmpty());
        List<GgBean> rows = ((SearchYejiResultAdapter) list.getAdapter()).getData();
        // Exactly two records match, in the order 2001 then 2002.
        assertEquals(2, rows.size());
        assertEquals(2001, rows.get(0).getHtmlKey());
        assertEquals(2002, rows.get(1).getHtmlKey());
        assertEquals("为您找到2条符合条件的结果", ((TextView) results.findViewById(R.id.tv_result_num)).getText().toString());
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("昆明市环城南路道路改造工程施工") && shown.contains("云南路桥建设有限公司"));
        assertTrue(shown, shown.contains("昆明市滇池路道路提升工程"));

        // `lastCall` gives the most recent request to this path; its `fields` are the submitted
        // form fields.
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryYeJi");
        // Only the city code is sent as the area.
        assertEquals("5301", call.fields.get("areaJson"));
        assertEquals("user-0003", call.fields.get("userGuid"));
        // `projectJson` is a JSON array with one object per condition row; the first object is the
        // row filled above.
        JsonObject sent = new Gson().fromJson(call.fields.get("projectJson"), JsonObject[].class)[0];
        assertEquals("道路", sent.get("keyWord").getAsString());
        // Amounts entered in 万 are sent multiplied by 10000: 100 becomes 1000000 here, and 1000
        // becomes 10000000 on the next line.
        assertEquals("1000000", sent.get("minMoney").getAsString());
        assertEquals("10000000", sent.get("maxMoney").getAsString());
        // Only the end date was chosen, and the start is sent as 1900-01.
        assertEquals("1900-01", sent.get("startTime").getAsString());
    }
}
