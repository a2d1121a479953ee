/*
 * Robolectric test that drives the company portrait flow from start to end. It accepts the privacy
 * policy, sets user-0003's level, logs in, opens 云南路桥's hub, taps the portrait button and then
 * works inside the bidder fragment. Each step acts on views through Screens and waits for the
 * shown text. It then checks the fields of the last call the BackendServer recorded for a path, so
 * both the screen values and the request parameters are covered. Screens that open are caught with
 * Screens.next from the activity that started them.
 */
package com.dranemex.escort.mvp.activity.company;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.biddingdetail.BiddingDetailActivity;
import com.dranemex.escort.mvp.activity.company.provider.ProviderListActivity;
import com.dranemex.escort.mvp.activity.company.providerbiddingdetail.ProviderBiddingActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.mvp.fragment.companyinfo.bidder.BidderFragment;
import com.dranemex.escort.mvp.fragment.companyinfo.tenderee.TendereeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {

    /**
     * Returns the current text of the view with this id under root; the cast fails if that id is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * D2: the hub's portrait button opens 云南路桥's bidder portrait: totals and ranks over all years and then in 曲靖市,
     * the discount rate since 2020 (an end month before the start is refused), its latest news and suppliers; the more
     * buttons open its awards, its supplier list and the awards with one tenderer, and the example; the tenderer tab
     * has nothing for it.
     */
    @Test
    public void portraitShowsTheBidderFiguresAndOpensItsLists() {
        // Every later setUserLevel and lastCall acts on this server, so it is kept for the whole
        // test.
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Set before Screens.logIn, as in the other company tests here, so the user has this level
        // by the time the hub opens.
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("云南路桥建设有限公司");
        Screens.tap(hub.findViewById(R.id.ly_right));
        CompanyInfoActivity portrait = Screens.next(hub, CompanyInfoActivity.class);
        View bidder = Screens.fragment(portrait, BidderFragment.class).requireView();
        // The first news title is awaited before any tap, so the taps below act on a fragment
        // whose first load has come back.
        Screens.await(() -> text(bidder, R.id.tv_dynamic01).equals("玉溪市抚仙湖环湖桥梁新建工程施工"));

        // This tap picks the all-years period; the request checked below shows it is sent as
        // period 4.
        Screens.tap(bidder.findViewById(R.id.tv_date_04));
        // Only the money is awaited; count and rank are then read from the same answer without
        // waiting again.
        Screens.await(() -> text(bidder, R.id.tv_zb_money).equals("2425"));
        assertEquals("4", text(bidder, R.id.tv_zb_num));
        assertEquals("1", text(bidder, R.id.tv_zb_money_ranking));
        Screens.tap(bidder.findViewById(R.id.tv_address_01));
        // Picking 云南省 then 曲靖市 reloads the figures for that city. The money drops from 2425 to
        // 805, and the request carries diqu 5303 while keeping period 4 from the earlier tap.
        Screens.pickPlace("云南省", "曲靖市");
        Screens.await(() -> text(bidder, R.id.tv_zb_money).equals("805"));
        Map<String, String> sent = Screens.lastCall(server, "business-server/company/queryMoneyAndRank").fields;
        assertEquals("5303", sent.get("diqu"));
        assertEquals("4", sent.get("period"));

        // A start month of 2020-01 reloads the discount rate through queryHabit.
        Screens.pickMonth(bidder.findViewById(R.id.tv_data2_start), "2020", "01");
        Screens.await(() -> text(bidder, R.id.tv_average_rate).equals("4.97%"));
        Screens.tap(bidder.findViewById(R.id.tv_data2_end));
        // An end month of 2019-06 comes before the start, so a toast refuses it, and the last
        // queryHabit call still carries startTime 2020-01.
        Screens.pick("2019", "06");
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2020-01", Screens.lastCall(server, "business-server/company/queryHabit").fields.get("startTime"));

        RecyclerView suppliers = bidder.findViewById(R.id.rl_provider_detail);
        // The portrait shows three suppliers, while the full list opened next has four.
        Screens.await(() -> suppliers.getAdapter().getItemCount() == 3);
        String supplierRows = Screens.text(suppliers);
        assertTrue(supplierRows, supplierRows.contains("玉溪市交通建设投资有限公司") && supplierRows.contains("累计中标1次"));
        Screens.tap(bidder.findViewById(R.id.tv_provider_more));
        ProviderListActivity providers = Screens.next(portrait, ProviderListActivity.class);
        RecyclerView providerList = providers.findViewById(R.id.RecyclerView);
        // Row 3 is the fourth provider, which only the full list holds; tapping it opens that
        // provider's awards.
        Screens.tap(Screens.row(providerList, 3));
        ProviderBiddingActivity awards = Screens.next(providers, ProviderBiddingActivity.class);
        Screens.await(() -> Screens.text(awards.findViewById(R.id.RecyclerView)).contains("下浮率："));
        String awardRows = Screens.text(awards.findViewById(R.id.RecyclerView));
        // Row 3 was already tapped, so the list had loaded before its count of 4 is checked here.
        assertEquals(4, providerList.getAdapter().getItemCount());
        assertTrue(awardRows, awardRows.contains("曲靖市沾益区桥梁维修加固工程施工") && awardRows.contains("下浮率：5.00%"));

        Screens.tap(bidder.findViewById(R.id.tv_detail_more));
        BiddingDetailActivity detail = Screens.next(portrait, BiddingDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.RecyclerView);
        // Tapping item_rootview of the fourth award row must start NoticeDetailsActivity. The row
        // count and the ggTypes value 4,5 sent with queryNews are checked after the tap.
        Screens.tap(Screens.row(rows, 3).findViewById(R.id.item_rootview));
        assertEquals(4, Screens.rows(rows));
        assertEquals("4,5", Screens.lastCall(server, "business-server/company/queryNews").fields.get("ggTypes"));
        assertEquals(NoticeDetailsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Screens.tap(bidder.findViewById(R.id.ly_example));
        CompanyExampleActivity example = Screens.next(portrait, CompanyExampleActivity.class);
        // The title is looked up from the decor view, so the search also reaches views outside the
        // content frame.
        assertEquals("示例图", text(example.getWindow().getDecorView(), R.id.tv_title_center));

        ((ViewPager) portrait.findViewById(R.id.viewpager_company_info)).setCurrentItem(1);
        // Pager item 1 is the tenderer fragment. Its request is told apart from the bidder's by
        // organizationType 1 on queryMoneyAndRank.
        View tenderer = Screens.fragment(portrait, TendereeFragment.class).requireView();
        // its figures come empty; the page then shows its empty view or its content, whichever answer comes last
        Screens.await(() -> "1".equals(Screens.lastCall(server, "business-server/company/queryMoneyAndRank").fields.get("organizationType"))
                && (Screens.text(tenderer).contains("抱歉！未找到相关内容。") || Screens.text(tenderer).contains("中标人为0家")));
    }
}
