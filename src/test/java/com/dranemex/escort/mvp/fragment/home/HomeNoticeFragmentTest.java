/*
 * Tests the two notice lists on the home screen's second page under Robolectric. The
 * `HomeNoticeFragment` children of `NewHomeFragment` are found after paging, then filled from the
 * server and inspected through their `ItemGgInfoAdapter`. For a guest, pulling for more shows a
 * login prompt without asking for page 2, and a row tap opens the login guide. Selecting 云南省 and
 * 昆明市 through `onAddressSelected` reloads the list with that area's rows, and the recorded calls
 * are checked.
 */
package com.dranemex.escort.mvp.fragment.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.utils.AddressParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNoticeFragmentTest {

    /**
     * Collects the notice fragments among `NewHomeFragment`'s children, in manager order. The
     * pager creates them only after it moves, so callers wait until there are two.
     */
    private static List<HomeNoticeFragment> noticeLists(HomeActivity home) {
        List<HomeNoticeFragment> lists = new ArrayList<>();
        for (Fragment f : Screens.fragment(home, NewHomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeNoticeFragment) {
                lists.add((HomeNoticeFragment) f);
            }
        }
        return lists;
    }

    /**
     * Reads a list's rows from its `RecyclerView` adapter; it fails if the fragment has no view
     * yet.
     */
    private static List<GgBean> rows(HomeNoticeFragment list) {
        RecyclerView view = list.requireView().findViewById(R.id.mRecyclerView);
        return ((ItemGgInfoAdapter) view.getAdapter()).getData();
    }

    /**
     * Finds a province by code in the address data, or throws `AssertionError` so that the test
     * fails at once.
     */
    private static AddressBean province(String code) {
        for (AddressBean province : AddressParseUtil.getCityList()) {
            if (code.equals(province.getCode())) {
                return province;
            }
        }
        throw new AssertionError("no province " + code);
    }

    /** B1: both notice lists fill from the stand-in and follow the chosen area; a guest neither pages nor opens a row. */
    @Test
    public void homeFeedFillsFiltersAndGatesGuests() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        HomeActivity home = Screens.openHome();
        ViewPager tabs = home.findViewById(R.id.viewPager);
        // Moves the pager to its second page, where the notice lists are created and load.
        tabs.setCurrentItem(1);
        Screens.await(() -> noticeLists(home).size() == 2 && !rows(noticeLists(home).get(0)).isEmpty()
                && !rows(noticeLists(home).get(1)).isEmpty());
        HomeNoticeFragment tenders = noticeLists(home).get(0);
        // A full first page is 10 rows.
        assertEquals(10, rows(tenders).size());
        assertEquals("拟建项目", rows(noticeLists(home).get(1)).get(0).getGgType());

        // A guest asking for the next page gets the login prompt, and no second page is requested.
        RecyclerView list = tenders.requireView().findViewById(R.id.mRecyclerView);
        // Scrolls to the last row of the first page so that the pull-up asks for the next page.
        list.scrollToPosition(9);
        Screens.await(() -> true);
        Screens.pullUp(tenders.requireView().findViewById(R.id.mRefreshLayout));
        Screens.await(() -> tenders.requireView().findViewById(R.id.ly_go_login).getVisibility() == View.VISIBLE);
        // No recorded request asks for page 2.
        for (BackendServer.Call call : server.calls()) {
            assertFalse(call.toString(), "2".equals(call.fields.get("page")));
        }

        // A guest's tap on a notice opens the login guide instead of the notice.
        list.scrollToPosition(0);
        // Scrolling back rebinds row 0, so the test waits for its view holder before clicking.
        Screens.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rootview).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginRegisterGuideActivity.class.getName(), next.getComponent().getClassName());

        // Choosing 云南 / 昆明市 in the area picker reloads the lists with that city's notices only.
        AddressBean yunnan = province("53");
        // Stays null if the province has no city 5301.
        AddressBean.ChildrenBean kunming = null;
        for (AddressBean.ChildrenBean city : yunnan.getChildren()) {
            if ("5301".equals(city.getCode())) {
                kunming = city;
            }
        }
        // Calls the fragment's address callback directly, in place of tapping through the picker.
        Screens.fragment(home, NewHomeFragment.class).onAddressSelected(yunnan, kunming);
        // Waits until the reload has replaced the rows with 云南省 ones.
        Screens.await(() -> !rows(tenders).isEmpty() && "云南省".equals(rows(tenders).get(0).getDiqu()));
        for (GgBean row : rows(tenders)) {
            assertEquals("云南省", row.getDiqu());
        }
        // Fewer rows than a full page remain after filtering, which shows the filter took effect.
        assertTrue(rows(tenders).size() < 10);
        // The latest recorded request carries the city code as `diQu`.
        assertEquals("5301", server.calls().get(server.calls().size() - 1).fields.get("diQu"));
    }
}
