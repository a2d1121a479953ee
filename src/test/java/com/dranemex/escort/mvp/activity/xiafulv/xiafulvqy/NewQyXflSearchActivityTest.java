/*
 * Tests the discount-rate search screens opened from the home page. open sets user-0002's level,
 * logs in and follows the home entry to the search activity. The first test uses the company tab
 * to list matching winners and open one company's figures from a picked start month. The second
 * uses the directed tab for a tenderer and bidder pair, first offline and then after a reload. The
 * last test logs in a lower-level user and checks that home opens nothing, that only the first row
 * of the company list opens, and that its figures are masked.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.xiafulv.dxresult.DxXiafulvResultActivity;
import com.dranemex.escort.mvp.activity.xiafulv.qylist.XiafuQiyeListActivity;
import com.dranemex.escort.mvp.activity.xiafulv.result.XiafulvDetailActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.mvp.fragment.search.DxXflSearchFragment;
import com.dranemex.escort.mvp.fragment.search.QyXflSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewQyXflSearchActivityTest {

    /**
     * The level is set before logIn; the last test needs the lower level, so it logs in without
     * this helper.
     */
    private static NewQyXflSearchActivity open(BackendServer server) {
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_qyxfl));
        return Screens.next(home, NewQyXflSearchActivity.class);
    }

    /** B12 tab 1: the winners named 云南…, then 云南路桥's discount rate since 2024 from its stored awards. */
    @Test
    public void companyDiscountRateFromItsAwards() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        NewQyXflSearchActivity search = open(server);
        QyXflSearchFragment tab = Screens.fragment(search, QyXflSearchFragment.class);
        Screens.tap(tab.requireView().findViewById(R.id.tv_button));
        // An empty company name gives a toast, and no list is started.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.requireView().findViewById(R.id.tv_company_name)).setText("云南");
        Screens.tap(tab.requireView().findViewById(R.id.tv_button));

        XiafuQiyeListActivity companies = Screens.next(search, XiafuQiyeListActivity.class);
        RecyclerView list = companies.findViewById(R.id.recyclerView_qiye);
        Screens.await(() -> Screens.text(list).contains("云南省建设投资集团有限公司"));
        assertTrue(Screens.text(list).contains("法定代表人: 陈建国"));
        assertEquals("云南", Screens.lastCall(server, "business-server/search/queryXflvByCompany").fields.get("companyName"));
        // The first row is tapped; the companyName on the later rate query shows which company's
        // detail opened.
        Screens.tap(list.getChildAt(0));

        XiafulvDetailActivity detail = Screens.next(companies, XiafulvDetailActivity.class);
        TextView count = detail.findViewById(R.id.tv_complete_project_num);
        Screens.tap(detail.findViewById(R.id.tv_start_date));
        // pick sets the year and month in the picker opened from the start date, and the query is
        // then rerun with startTime in year-month form.
        Screens.pick("2024", "01");
        // contentEquals compares the CharSequence from getText with "4" without first turning it
        // into a String.
        Screens.await(() -> "4".contentEquals(count.getText()));
        assertEquals("4.97%", ((TextView) detail.findViewById(R.id.tv_complete_project_avager)).getText().toString());
        String shown = Screens.text(detail.findViewById(R.id.recyclerView_projects));
        assertTrue(shown, shown.contains("玉溪市抚仙湖环湖桥梁新建工程施工") && shown.contains("下浮率：4.44%"));
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryComDiscountRate");
        assertEquals("云南路桥建设有限公司", call.fields.get("companyName"));
        // organizationType "2" is sent both to the rate query and to the map query.
        assertEquals("2", call.fields.get("organizationType"));
        assertEquals("2024-01", call.fields.get("startTime"));
        assertEquals("2", Screens.lastCall(server, "business-server/search/queryComRateMap").fields.get("organizationType"));
    }

    /** B12 tab 2: both names are required; 昆明城投's awards to 云南… bidders give their count and average rate, offline after a reload. */
    @Test
    public void directedDiscountRateBetweenTwoCompanies() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        NewQyXflSearchActivity search = open(server);
        DxXflSearchFragment tab = Screens.fragment(search, DxXflSearchFragment.class);
        Screens.tap(tab.requireView().findViewById(R.id.tv_button));
        assertEquals("请输入招标人企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.requireView().findViewById(R.id.tv_zhaobiao_name)).setText("昆明市城市建设投资有限公司");
        Screens.tap(tab.requireView().findViewById(R.id.tv_button));
        // The names are checked in turn, the tenderer first and then the bidder, and each missing
        // name has its own toast.
        assertEquals("请输入投标人企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.requireView().findViewById(R.id.tv_tubiao_name)).setText("云南");
        Screens.tap(tab.requireView().findViewById(R.id.tv_button));

        // Offline the result offers a reload with no loading dialog over it; back online, the reload shows the figures.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        DxXiafulvResultActivity result = Screens.next(search, DxXiafulvResultActivity.class);
        // While the network is off, no loading dialog covers the reload view.
        assertNull(Screens.dialog(result));
        shadowOf(network).setActiveNetworkInfo(online);
        Screens.tap(result.findViewById(R.id.btn_reload));
        TextView summary = result.findViewById(R.id.tv_xiafulv_detail);
        // The summary appears only after the reload's request returns, so the test waits for the
        // count before comparing the full text.
        Screens.await(() -> summary.getText().toString().contains("累计中标2次"));
        assertEquals("在由昆明市城市建设投资有限公司发布的招标项目中,累计中标2次, 平均下浮率为6.17%", summary.getText().toString());
        String shown = Screens.text(result.findViewById(R.id.recyclerView_projects));
        assertTrue(shown, shown.contains("昆明市滇池路道路提升工程") && !shown.contains("北辰路"));
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryDerectedDiscountRate");
        // No start month was picked on this tab, so the request carries the screen's default start
        // and an empty areas field.
        assertEquals("2015-01", call.fields.get("startTime"));
        assertEquals("", call.fields.get("areas"));
    }

    /** Below 资质业绩: 下浮率 is not opened from home; on the company list only row 0 opens and its figures are masked. */
    @Test
    public void belowQualificationMembershipRatesAreClosedOrMasked() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_qyxfl));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级资质业绩会员"));

        // The company list as the 企业下浮率 tab opens it (that path is tested above).
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyName", "云南");
        Bundle extras = new Bundle();
        extras.putSerializable("parmsMap", params);
        extras.putInt("type", 2);
        XiafuQiyeListActivity companies = Robolectric.buildActivity(XiafuQiyeListActivity.class,
                new Intent().putExtras(extras)).setup().get();
        RecyclerView list = companies.findViewById(R.id.recyclerView_qiye);
        Screens.await(() -> list.getChildCount() == 2);
        assertTrue(companies.findViewById(R.id.cl_vip2).isShown());
        // Tapping row 1 starts nothing; only row 0 opens the detail screen.
        Screens.tap(list.getChildAt(1));
        assertNull(shadowOf(companies).getNextStartedActivity());
        Screens.tap(list.getChildAt(0));
        XiafulvDetailActivity detail = Screens.next(companies, XiafulvDetailActivity.class);
        TextView count = detail.findViewById(R.id.tv_complete_project_num);
        // At this level, asterisks stand in place of both the count and the average rate.
        Screens.await(() -> "**".contentEquals(count.getText()));
        assertEquals("**.**%", ((TextView) detail.findViewById(R.id.tv_complete_project_avager)).getText().toString());
    }
}
