/*
 * Tests the company-relation search. The first test opens it from a home-screen entry and uses the
 * supplier tab. There the search button is clickable only while a name is entered; the test picks
 * an area and checks the result rows, the request fields, and where a row and its "more" link
 * lead. The second test opens the search with a source company already filled in and uses the
 * associated tab. It checks that both names are needed and that the web page URL is built from the
 * encoded names.
 */
package com.dranemex.escort.mvp.activity.relation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.company.provider.ProviderActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.companyRelation.ProviderRelationFra;
import com.dranemex.escort.mvp.fragment.companyRelation.RelevanceRelationFra;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.ProviderRelationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCmpRelationActivityTest {

    /** B11 supplier tab: the companies named 云南… in 云南省 with the tenderers and winners they met in the stored awards. */
    @Test
    public void supplierRelationsOfCompaniesInAnArea() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Sets the level before login so the session carries it when the relation screens open.
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_qygx));
        SearchCmpRelationActivity search = Screens.next(home, SearchCmpRelationActivity.class);
        View tab = Screens.fragment(search, ProviderRelationFra.class).requireView();
        EditText name = tab.findViewById(R.id.et_company_name);
        // Typing then clearing the name makes the text listener run with empty text, which leaves
        // the button unclickable.
        name.setText("x");
        name.setText("");
        assertFalse(tab.findViewById(R.id.tv_button).isClickable());
        name.setText("云南");
        assertTrue(tab.findViewById(R.id.tv_button).isClickable());
        Screens.tap(tab.findViewById(R.id.ly_select_area));
        // Picking the whole province sends that province's area code, "53", as the `area` field
        // checked below.
        Screens.pickPlace("云南省", "全省");
        Screens.tap(tab.findViewById(R.id.tv_button));

        ProviderRelationActivity relations = Screens.next(search, ProviderRelationActivity.class);
        RecyclerView list = relations.findViewById(R.id.mRecyclerView);
        Screens.await(() -> Screens.text(list).contains("玉溪市交通建设投资有限公司"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("云南路桥建设有限公司") && shown.contains("关联招标人总计：4") && shown.contains("285万元"));
        assertEquals("为您找到2条符合条件的结果", Screens.text(relations.findViewById(R.id.tv_result_num)).trim());
        // The adapter's data holds the parsed rows, so the second company and its tenderer
        // relations can be checked directly.
        ProviderRelationBean.RowsBean second = (ProviderRelationBean.RowsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
        assertEquals("云南省建设投资集团有限公司", second.getCompanyName());
        assertEquals("昆明市教育局", second.getZbrRelations().get(1).getJgmc());
        BackendServer.Call call = Screens.lastCall(server, "business-server/company/queryCompanyRelation");
        assertEquals("云南", call.fields.get("companyName"));
        assertEquals("53", call.fields.get("area"));

        // `getChildAt(0)` is the first laid-out row; tapping it opens the company page keyed by
        // `companyKey`.
        View first = list.getChildAt(0);
        Screens.tap(first);
        Intent company = shadowOf(relations).getNextStartedActivity();
        assertEquals(NewCompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        // `getLongExtra` returns 0 when the extra is missing, so 4001 proves the key was passed.
        assertEquals(4001L, company.getLongExtra("companyKey", 0));
        assertTrue(first.findViewById(R.id.tv_more).isShown());
        Screens.tap(first.findViewById(R.id.tv_more));
        Intent more = shadowOf(relations).getNextStartedActivity();
        assertEquals(ProviderActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("云南路桥建设有限公司", more.getStringExtra("companyName"));
    }

    /** B11 associated tab, opened from a company with its name filled in: both names required, then the relation page. */
    @Test
    public void associatedRelationOpensTheRelationPage() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        Activity company = Robolectric.buildActivity(Activity.class).setup().get();
        // `gotoActivity` with a name fills in the source company on the associated tab.
        SearchCmpRelationActivity.gotoActivity(company, "云南路桥建设有限公司");
        SearchCmpRelationActivity search = Screens.next(company, SearchCmpRelationActivity.class);
        View tab = Screens.fragment(search, RelevanceRelationFra.class).requireView();
        assertEquals("云南路桥建设有限公司", ((EditText) tab.findViewById(R.id.et_source_cmp)).getText().toString());
        // With only the source name filled, the search button is not yet clickable.
        assertFalse(tab.findViewById(R.id.tv_button).isClickable());
        ((EditText) tab.findViewById(R.id.et_target_cmp)).setText("昆明市城市建设投资有限公司");
        assertTrue(tab.findViewById(R.id.tv_button).isClickable());
        Screens.tap(tab.findViewById(R.id.tv_button));

        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is `WEB_URL` plus the path, each company name passed through `Uri.encode`, and
        // `vip=3` for this user.
        assertEquals(Constant.WEB_URL + "middle/index?source=" + Uri.encode("云南路桥建设有限公司") + "&target="
                + Uri.encode("昆明市城市建设投资有限公司") + "&vip=3", page.getStringExtra("url"));
        assertEquals("企业关系查询结果", page.getStringExtra("title"));
    }
}
