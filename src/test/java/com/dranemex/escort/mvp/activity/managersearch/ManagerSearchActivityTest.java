/*
 * Tests the project manager search and its result list at two membership levels. The first test
 * fills the name, picks a company from the autocomplete suggestions and picks an area. It then
 * checks the query fields and the result count, and that a registered manager opens one detail
 * screen while a manager found in notices opens the other. It also checks that the doubt filter
 * narrows the list. The second test searches by certificate number with the network off, reloads
 * once the network is back, and checks that a row tap at this level starts nothing and shows the
 * upgrade dialog instead.
 */
package com.dranemex.escort.mvp.activity.managersearch;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity2;
import com.dranemex.escort.mvp.activity.managerlist.ManagerListActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.views.CompanyAutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagerSearchActivityTest {

    /**
     * B9: a 资质业绩 member looks for 张伟 at the company picked from the name suggestions, in 昆明市; the list holds
     * the registered manager and the one found only in notices, each opening its own detail screen, and the doubt
     * filter keeps the latter.
     */
    @Test
    public void managerSearchListsRegisteredAndDoubtfulManagers() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        HomeActivity home = Screens.openHome();
        Screens.tap(Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.tv_xmjl));
        ManagerSearchActivity search = Robolectric.buildActivity(ManagerSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // With both name and certificate number empty, the search is refused with a toast before
        // any screen starts; either one of the two is enough.
        Screens.tap(search.findViewById(R.id.tv_button));
        assertEquals("项目经理名称和证书编号必须填写至少一个", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edt_manager_name)).setText("张伟");
        CompanyAutoCompleteTextView company = search.findViewById(R.id.edt_cert_company);
        // Focus comes first so that the typed prefix drives the suggestion popup; the await waits
        // for the single suggestion returned for it and for the popup to show.
        company.requestFocus();
        company.setText("云南路");
        Screens.await(() -> company.getAdapter().getCount() == 1 && company.isPopupShowing());
        company.setListSelection(0);
        // performCompletion writes the selected suggestion into the field, replacing the typed
        // prefix with the full name.
        company.performCompletion();
        assertEquals("云南路桥建设有限公司", company.getText().toString());
        // The suggestion query carries the typed prefix, not the completed name.
        assertEquals("云南路", Screens.lastCall(server, "business-server/xinxiguanli/queryCompanyName").fields.get("companyName"));
        Screens.tap(search.findViewById(R.id.layout_select_area_company));
        // chooseArea picks a province and then a city by code, and the city code is what the
        // search later sends as diQu.
        Screens.chooseArea("53", "5301");
        Screens.tap(search.findViewById(R.id.tv_button));

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ManagerListActivity.class.getName(), next.getComponent().getClassName());
        ManagerListActivity managers = Robolectric.buildActivity(ManagerListActivity.class, next).setup().get();
        RecyclerView list = managers.findViewById(R.id.recyclerView_managerlist);
        // The test waits for the holder at position 1 as well as the count, so both rows are laid
        // out before their views are read or tapped.
        Screens.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("为您找到2个符合条件的结果", ((TextView) managers.findViewById(R.id.tv_result_num)).getText().toString());
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("云153201900001") && shown.contains("中标项目：2"));
        BackendServer.Call call = Screens.lastCall(server, "business-server/search/queryProjectManager");
        assertEquals("云南路桥建设有限公司", call.fields.get("companyName"));
        assertEquals("5301", call.fields.get("diQu"));

        // Row 0 is the registered manager and opens ManagerDetailActivity with its staffKey; row 1
        // opens ManagerDetailActivity2 with a different key.
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content));
        Intent registered = shadowOf(managers).getNextStartedActivity();
        assertEquals(ManagerDetailActivity.class.getName(), registered.getComponent().getClassName());
        assertEquals(3001L, registered.getLongExtra("staffKey", 0));
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_content));
        Intent doubtful = shadowOf(managers).getNextStartedActivity();
        assertEquals(ManagerDetailActivity2.class.getName(), doubtful.getComponent().getClassName());
        assertEquals(3101L, doubtful.getLongExtra("staffKey", 0));

        // The doubt toggle reruns the query with doubt set to "1", and the list drops to one row.
        Screens.tap(managers.findViewById(R.id.tv_doubt));
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", Screens.lastCall(server, "business-server/search/queryProjectManager").fields.get("doubt"));
    }

    /** B9 gate: below 资质业绩 the search by certificate number runs (offline, after a reload), but a row shows the upgrade dialog, not the detail. */
    @Test
    public void managerRowsNeedV2() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0002");
        // The search screen is built directly, without going through the home entry, and only the
        // certificate number is filled.
        ManagerSearchActivity search = Robolectric.buildActivity(ManagerSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_cert_num)).setText("云253");
        Screens.tap(search.findViewById(R.id.tv_button));
        // Offline the list offers a reload; back online, the reload shows the rows.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The active network is cleared before the list activity is built, so its first load sees
        // no connection; the saved info is put back before the reload.
        shadowOf(network).setActiveNetworkInfo(null);
        ManagerListActivity managers = Robolectric.buildActivity(ManagerListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(managers.findViewById(R.id.btn_reload).isShown());
        shadowOf(network).setActiveNetworkInfo(online);
        Screens.tap(managers.findViewById(R.id.btn_reload));
        RecyclerView list = managers.findViewById(R.id.recyclerView_managerlist);
        Screens.await(() -> list.findViewHolderForAdapterPosition(0) != null && Screens.text(list).contains("昆明电力工程有限公司"));
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content));
        // No started activity shows that the row tap was blocked, and the dialog text names the
        // membership needed.
        assertNull(shadowOf(managers).getNextStartedActivity());
        assertTrue(Screens.dialogText().contains("升级资质业绩会员"));
    }
}
