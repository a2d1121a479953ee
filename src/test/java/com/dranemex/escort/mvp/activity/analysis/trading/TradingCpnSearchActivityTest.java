/*
 * Covers the company search of the trading centre, started from an AnalysisActivity built directly
 * rather than through home. It checks that the end date needs a start date first and must come
 * after it, then picks a region and dates, searches, and compares the request fields with the
 * field values. The results must list the expected companies, and a tapped row must open the
 * company screen with its key.
 */
package com.dranemex.escort.mvp.activity.analysis.trading;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.analysis.AnalysisActivity;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradingCpnSearchActivityTest {

    /** B14: from 地区数据, the companies registered on the 云南 trading centre since 2024-01-01, one opened. */
    @Test
    public void companiesRegisteredInAnAreaSinceADate() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        Screens.tap(hub.findViewById(R.id.cl_company));
        TradingCpnSearchActivity search = Screens.next(hub, TradingCpnSearchActivity.class);
        TextView start = search.findViewById(R.id.tv_data_start);
        TextView end = search.findViewById(R.id.tv_data_end);
        // The search button stays disabled until a region and both dates are picked.
        assertFalse(search.findViewById(R.id.btn_search).isEnabled());
        Screens.tap(end);
        // Tapping the end date with no start date only toasts; no picker is used here.
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());

        Screens.tap(search.findViewById(R.id.spinner));
        Screens.pick("云南");
        Screens.tap(start);
        Screens.pick("2024", "01", "01");
        Screens.tap(end);
        // 2023-06-01 is before the start date 2024-01-01, so the pick is refused with a toast and
        // the end field stays empty.
        Screens.pick("2023", "06", "01");
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", end.getText().toString());
        Screens.tap(end);
        // pick with no values accepts whatever the picker offers, so the end date is not fixed;
        // the endTime check below reads it back from the field.
        Screens.pick();
        assertTrue(search.findViewById(R.id.btn_search).isEnabled());
        Screens.tap(search.findViewById(R.id.btn_search));

        TradingCpnListActivity results = Screens.next(search, TradingCpnListActivity.class);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        Screens.await(() -> Screens.text(list).contains("昆明电力工程有限公司"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("云南路桥建设有限公司") && shown.contains("注册时间:2024-03-15"));
        // These two names must be absent from the list shown for 云南 since 2024-01-01.
        assertFalse(shown, shown.contains("云南省建设投资集团有限公司") || shown.contains("广东建工集团有限公司"));
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryTradingCenterCompanys");
        // The app sends the region under the field name diqu.
        assertEquals("云南", call.fields.get("diqu"));
        assertEquals("2024-01-01", call.fields.get("startTime"));
        assertEquals(end.getText().toString(), call.fields.get("endTime"));

        Screens.tap(list.getChildAt(0));
        Intent company = shadowOf(results).getNextStartedActivity();
        assertEquals(NewCompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        // The key is passed as a long extra; the default 0 is returned when the extra is missing.
        assertEquals(4001L, company.getLongExtra("companyKey", 0));
    }
}
