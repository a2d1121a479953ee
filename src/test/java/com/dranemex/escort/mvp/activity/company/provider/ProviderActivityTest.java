/*
 * Checks the supplier-relations screen of a company. Its won-from tab is filtered by start month,
 * end month and area, and the summary line and row count follow each filter. A row opens the
 * awards list, whose request must carry every filter. The tendering tab, reached by paging the
 * ViewPager, is checked for its empty state and the query type it sends.
 */
package com.dranemex.escort.mvp.activity.company.provider;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.company.providerbiddingdetail.ProviderBiddingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProviderActivityTest {

    /**
     * Takes the fragment the pager's FragmentPagerAdapter gives for a position and returns its
     * view; requireView throws if that fragment's view has not been created yet.
     */
    private static View tab(ProviderActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView();
    }

    /**
     * D8: 云南路桥's supplier relations: the tenderers it won from, narrowed to 2025 on (an end month before the start is
     * refused) and to 曲靖市; a row opens the awards with that tenderer; the tendering tab has none for it.
     */
    @Test
    public void suppliersFilterByDateAndAreaAndOpenTheirAwards() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("云南路桥建设有限公司");
        Screens.tap(hub.findViewById(R.id.tv_gysgx));
        ProviderActivity screen = Screens.next(hub, ProviderActivity.class);
        View won = tab(screen, 0);
        RecyclerView list = won.findViewById(R.id.mRecyclerView);
        Screens.awaitTexts(list, "玉溪市交通建设投资有限公司");
        // Four rows match the 4 tenderers counted in the summary line.
        assertEquals(4, Screens.rows(list));
        assertEquals("该企业历史上中标过的招标人为4家，其中在0家招标人中，中标3次及以上", Screens.text(won.findViewById(R.id.tv_provider_detail)).trim());

        // From 2025-01 on, one tenderer drops out, so the summary goes from 4 to 3.
        Screens.pickMonth(won.findViewById(R.id.tv_date_start), "2025", "01");
        Screens.awaitTexts(won.findViewById(R.id.tv_provider_detail), "招标人为3家");
        Screens.tap(won.findViewById(R.id.tv_date_end));
        // 2024-06 ends before the 2025-01 start, so the pick is refused with a toast.
        Screens.pick("2024", "06");
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        Screens.tap(won.findViewById(R.id.tv_address));
        Screens.pickPlace("云南省", "曲靖市");
        // The area narrows the 3 tenderers to 1, and the address label shows only the city.
        Screens.awaitTexts(won.findViewById(R.id.tv_provider_detail), "招标人为1家");
        assertEquals("曲靖市", ((TextView) won.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(1, Screens.rows(list));

        Screens.tap(Screens.row(list, 0));
        ProviderBiddingActivity awards = Screens.next(screen, ProviderBiddingActivity.class);
        Screens.awaitTexts(awards.findViewById(R.id.RecyclerView), "曲靖市麒麟区道路新建工程");
        // The detail request carries the tapped tenderer, this company as winner, the area as code
        // 5303 and the start month, all taken from the list's filters.
        Map<String, String> sent = Screens.lastCall(server, "business-server/company/querySupplierProjects").fields;
        assertEquals("曲靖市交通投资有限公司", sent.get("zhaobiaoren"));
        assertEquals("云南路桥建设有限公司", sent.get("zhongbiaoren"));
        assertEquals("5303", sent.get("diqu"));
        assertEquals("2025-01", sent.get("startTime"));

        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Position 1 is the tendering side, where this company is the tenderer.
        View tendered = tab(screen, 1);
        Screens.awaitTexts(tendered, "抱歉，未找到相关内容");
        assertTrue(Screens.text(tendered).contains("该企业历史上招标过的中标人为0家"));
        // The tendering tab's query is told apart from the won tab's by its organizationType
        // field.
        assertEquals("1", Screens.lastCall(server, "business-server/company/querySupplier").fields.get("organizationType"));
    }
}
