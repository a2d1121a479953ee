/*
 * Takes a member from home through 地区数据 into the monthly report list, narrows it to one region,
 * checks the fields sent to the backend, and checks that tapping a report opens WebViewActivity at
 * the report's page. The member's level is set on the backend and the member is logged in before
 * home opens. Each step waits for the list text to change before it reads anything.
 */
package com.dranemex.escort.mvp.activity.analysis;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthlyInfoActivityTest {

    /** B10: a 资质业绩 member opens 地区数据 → 筑龙月报, narrows the reports to 云南 and opens one. */
    @Test
    public void monthlyReportsOfARegionOpenTheirPage() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_dqsj));
        AnalysisActivity hub = Screens.next(home, AnalysisActivity.class);
        Screens.tap(hub.findViewById(R.id.cl_monthly));
        MonthlyInfoActivity monthly = Screens.next(hub, MonthlyInfoActivity.class);
        RecyclerView list = monthly.findViewById(R.id.recyclerView);
        // Before any region is picked, the list shows a 广东 report; waiting for it proves that the
        // first load has arrived.
        Screens.await(() -> Screens.text(list).contains("2026年11月广东省招投标市场月报"));

        Screens.tap(monthly.findViewById(R.id.tv_spinner));
        Screens.pick("云南");
        // Waiting until no 广东 entry remains ensures that the list holds the filtered reply before
        // it is read.
        Screens.await(() -> !Screens.text(list).contains("广东"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("2026年11月云南省招投标市场月报") && shown.contains("2026年10月云南省招投标市场月报"));
        assertTrue(shown, shown.contains("发布日期：2026-11-01"));
        // lastCall gives the latest request recorded for this path, so its fields are those of the
        // region query.
        BackendServer.Call call = Screens.lastCall(server, "business-server/cms/queryCmsArtilces");
        assertEquals("云南", call.fields.get("region"));
        assertEquals("筑龙月报", call.fields.get("moduleName"));

        // The first row is the first report in the 云南 list.
        Screens.tap(list.getChildAt(0));
        Intent page = shadowOf(monthly).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is Constant.WEB_URL followed by middle/index?id= and the report's id, here
        // 501.
        assertEquals(Constant.WEB_URL + "middle/index?id=501", page.getStringExtra("url"));
    }
}
