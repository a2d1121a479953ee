/*
 * Drives the area discount-rate search from the analysis hub to its result screen against a seeded
 * BackendServer. XiafuDqSearchActivity collects a province, an industry and a keyword and passes
 * them to XiafulvDetailActivity. That screen queries the rate curve and the awards, and reloads
 * them when a start month is chosen. A region must be picked before searching is allowed, and the
 * industry dialog may not open on the first tap.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdq;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.analysis.AnalysisActivity;
import com.dranemex.escort.mvp.activity.xiafulv.result.XiafulvDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiafuDqSearchActivityTest {

    /** B13: from 地区数据, the discount rate of the 市政工程 道路 awards in 云南省 since 2022, computed from the stored awards. */
    @Test
    public void areaDiscountRateOfAnIndustry() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        // The hub's cl_xfl entry opens the search screen.
        Screens.tap(hub.findViewById(R.id.cl_xfl));
        XiafuDqSearchActivity search = Screens.next(hub, XiafuDqSearchActivity.class);
        Screens.tap(search.findViewById(R.id.tv_button));
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // Without a region, the search shows a toast and starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());

        Screens.tap(search.findViewById(R.id.tv_selected_diqu));
        // The whole province is chosen rather than a single city.
        Screens.pickPlace("云南省", "全省");
        // The tap is repeated inside the wait until the industry dialog is showing with its title.
        Screens.await(() -> {
            Screens.tap(search.findViewById(R.id.tv_spinner_industry));
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.isShowing() && Screens.text(shown.getWindow().getDecorView()).contains("请选择工程行业");
        });
        Screens.pick("市政工程");
        assertEquals("市政工程", ((TextView) search.findViewById(R.id.tv_spinner_industry)).getText().toString());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("道路");
        Screens.tap(search.findViewById(R.id.tv_button));

        // The search builds the result screen with the chosen province, industry and keyword.
        XiafulvDetailActivity detail = Screens.next(search, XiafulvDetailActivity.class);
        TextView count = detail.findViewById(R.id.tv_complete_project_num);
        Screens.tap(detail.findViewById(R.id.tv_start_date));
        Screens.pick("2022", "01");
        // The count changes after the start month reloads the data, and four matching awards date
        // from 2022-01 on.
        Screens.await(() -> "4".contentEquals(count.getText()));
        // 5.76% is the average rate shown for those four awards.
        assertEquals("5.76%", ((TextView) detail.findViewById(R.id.tv_complete_project_avager)).getText().toString());
        String shown = Screens.text(detail.findViewById(R.id.recyclerView_projects));
        assertTrue(shown, shown.contains("昆明市环城南路道路改造工程施工") && shown.contains("曲靖市麒麟区道路新建工程"));
        assertTrue(shown, shown.contains("下浮率：7.89%") && shown.contains("下浮率：5.26%"));
        // An award in another province is left out, although it matches the keyword.
        assertFalse(shown, shown.contains("广州市黄埔区道路改造工程"));

        BackendServer.Call curve = Screens.lastCall(server, "business-server/search/queryAreaRateMap");
        // The province goes out as area "53", with the industry and keyword as chosen.
        assertEquals("53", curve.fields.get("area"));
        assertEquals("市政工程", curve.fields.get("gchy"));
        assertEquals("道路", curve.fields.get("keyword"));
        // The chosen start month is sent in year-month form.
        assertEquals("2022-01", Screens.lastCall(server, "business-server/search/queryAreaDiscountRate").fields.get("startTime"));
    }
}
