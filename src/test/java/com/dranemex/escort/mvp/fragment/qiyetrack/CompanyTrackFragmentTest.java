/*
 * Tests the 企业跟踪 tab of the home screen under Robolectric, against the request log and tables of a
 * `BackendServer` set up through the privacy and login steps. It covers the recommended and
 * followed lists, the competitors strip and its full list, the certification tip, the level gates
 * and the unread dot on the tab. The views are looked up fresh on each `HomeActivity`, so
 * assertions also work on a home screen reopened later. Because the answers arrive asynchronously,
 * nearly every check waits first on a condition that holds only after the answer has been bound
 * into the views.
 */
package com.dranemex.escort.mvp.fragment.qiyetrack;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.activity.companysearch.CompanySearchActivity;
import com.dranemex.escort.mvp.activity.competitor.CompetitorActivity;
import com.dranemex.escort.mvp.activity.enterprisecertification.EnterpriseCertificationActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.utils.UserUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyTrackFragmentTest {

    /**
     * Looks the view up in the `CompanyTrackFragment` of the given home screen, so it also works
     * for a home screen opened later.
     */
    private static View view(HomeActivity home, int id) {
        return Screens.fragment(home, CompanyTrackFragment.class).requireView().findViewById(id);
    }

    /** The company names of a company list's rows. */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((NoticeCompanyListBean.DataBean.RowsBean) row).getCompanyName());
        }
        return names.toString();
    }

    /**
     * Throws if the row has not been laid out, which is why the waits also check for a view holder
     * at position 0.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * F1: with nothing followed the tab recommends active companies; following one moves it into the followed feed,
     * whose header, news line and search bar open their screens; unfollowing after the confirm empties it again.
     */
    @Test
    public void followedCompaniesFeed() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        // Opens the home screen on tab 2, the 企业跟踪 tab.
        HomeActivity home = Screens.openHome(2);
        RecyclerView list = (RecyclerView) view(home, R.id.recyclerView_notice_company);
        // With nothing followed, two recommended companies are listed.
        Screens.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("[昆明市城市建设投资有限公司, 广州市城市建设投资有限公司]", names(list));
        String shown = Screens.text(list);
        // Recommended rows show a recent-notice count and a +关注 button.
        assertTrue(shown, shown.contains("近期发布6条公告") && shown.contains("+关注"));

        // Following the first company turns the list into the followed feed of one row.
        Screens.tap(row(list, 0, R.id.tv_notice));
        Screens.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && Screens.text(list).contains("已关注"));
        // The follow table holds exactly that user and company 4005.
        assertEquals("[{\"userGuid\":\"user-0003\",\"entKey\":4005}]", server.table("follows").toString());
        shown = Screens.text(list);
        // Followed rows show the latest project instead of the notice count.
        assertTrue(shown, shown.contains("昆明市城市建设投资有限公司") && shown.contains("昆明市道路改造工程") && !shown.contains("近期发布"));

        Screens.tap(row(list, 0, R.id.layout_header_content));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4005L, next.getLongExtra("companyKey", 0));
        // The company page is told the company is already followed.
        assertTrue(next.getBooleanExtra("isHeartSel", false));
        Screens.tap(row(list, 0, R.id.layout_content));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCompanyDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("昆明市城市建设投资有限公司", next.getStringExtra("companyName"));
        Screens.tap(view(home, R.id.tv_search));
        assertEquals(CompanySearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Unfollowing asks first: 取消 keeps the company, 确定 removes it and the recommendations come back.
        Screens.tap(row(list, 0, R.id.tv_notice));
        // 取消 leaves the follow table unchanged.
        Screens.tapInDialog("取消");
        assertEquals(1, server.table("follows").size());
        Screens.tap(row(list, 0, R.id.tv_notice));
        Screens.tapInDialog("确定");
        // After 确定 the feed is empty again, so the two recommendations return.
        Screens.await(() -> list.getAdapter().getItemCount() == 2 && Screens.text(list).contains("近期发布"));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("follows").size());
    }

    /** F2: a certified user gets the competitors strip (companies of the own company's area); 全部 lists them all. */
    @Test
    public void competitorsOfACertifiedUser() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        HomeActivity home = Screens.openHome(2);
        RecyclerView strip = (RecyclerView) view(home, R.id.recyclerView_horizontal);
        // The strip lists three companies of the user's company's area.
        Screens.await(() -> strip.getAdapter().getItemCount() == 3);
        assertEquals("[昆明电力工程有限公司, 云南省建设投资集团有限公司, 昆明市城市建设投资有限公司]", names(strip));
        // A certified user sees the strip and not the certification tip.
        assertEquals(View.VISIBLE, view(home, R.id.ly_recommend).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ly_Contend).getVisibility());

        Screens.tap(view(home, R.id.tv_all));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CompetitorActivity.class.getName(), next.getComponent().getClassName());
        CompetitorActivity all = Robolectric.buildActivity(CompetitorActivity.class, next).setup().get();
        // a skeleton holds the list's place until the answer
        Screens.await(() -> names(all.findViewById(R.id.mRecyclerView)).equals(names(strip)));
    }

    /** F3: an uncertified user with recommendations on sees the certification tip; closing it switches it off for good. */
    @Test
    public void certificationTip() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(2);
        // user-0001 is uncertified, so the tip appears and the strip stays hidden.
        Screens.await(() -> view(home, R.id.ly_Contend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(home, R.id.ly_recommend).getVisibility());
        Screens.tap(view(home, R.id.ly_Contend));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EnterpriseCertificationActivity.class.getName(), next.getComponent().getClassName());
        // The certification screen is opened with `isPass` false.
        assertFalse(next.getBooleanExtra("isPass", true));

        // Closing the tip hides it at once, and the server's `recommend` flag turns false once its
        // request is answered.
        Screens.tap(view(home, R.id.iv_tips_close));
        assertEquals(View.GONE, view(home, R.id.ly_Contend).getVisibility());
        Screens.await(() -> !server.user("user-0001").get("recommend").getAsBoolean());
        // Counts the account queries so far, so that a fresh query by the reopened tab can be told
        // apart.
        long queries = server.calls().stream().filter(c -> c.path.endsWith("queryUserByAccount")).count();
        HomeActivity again = Screens.openHome(2);
        RecyclerView list = (RecyclerView) view(again, R.id.recyclerView_notice_company);
        // Waits for the new tab to query the account again and load its list before checking that
        // the tip stays off.
        Screens.await(() -> server.calls().stream().filter(c -> c.path.endsWith("queryUserByAccount")).count() > queries
                && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, view(again, R.id.ly_Contend).getVisibility());
    }

    /** Rules: the [V2] gates of the rows, search bar and competitors' 全部, and the tab's dot following checkCompanysNews. */
    @Test
    public void levelGatesAndUnreadDot() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(2);
        RecyclerView list = (RecyclerView) view(home, R.id.recyclerView_notice_company);
        Screens.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        // Each of these four taps is gated by level, so none starts a screen and the upgrade
        // dialog shows.
        Screens.tap(row(list, 0, R.id.tv_notice));
        Screens.tap(row(list, 0, R.id.layout_header_content));
        Screens.tap(view(home, R.id.tv_search));
        Screens.tap(view(home, R.id.tv_all));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级资质业绩会员/超级会员"));
        // The gated follow tap records no follow.
        assertEquals(0, server.table("follows").size());

        // user-0001 has unread company news: the answer is kept, and the next resume shows the dot on 企业跟踪.
        assertEquals(View.GONE, ((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getMsgView(2).getVisibility());
        // Waits until the unread-news answer has been stored in `UserUtils`.
        Screens.await(UserUtils::isHaveUnreadDynamic);
        HomeActivity next = Screens.openHome(2);
        // A newly opened home screen shows the dot from that stored flag.
        assertEquals(View.VISIBLE, ((CommonTabLayout) next.findViewById(R.id.commonTabLayout)).getMsgView(2).getVisibility());
    }

    /** A certified user who follows a company and has no competitors still sees the followed list, without the strip. */
    @Test
    public void followedListStaysWithoutCompetitors() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0002", 0, 2);
        // Changes the area code of the first company in the table; the test relies on this to
        // leave user-0002 without competitors.
        server.table("companies").get(0).getAsJsonObject().addProperty("xzqh", "5303");
        // Adds the follow directly to the server table, so the feed has one followed company from
        // the start.
        server.table("follows").add(new JsonParser().parse("{\"userGuid\":\"user-0002\",\"entKey\":4005}"));
        Screens.logIn(server, "user-0002");
        HomeActivity home = Screens.openHome(2);
        RecyclerView list = (RecyclerView) view(home, R.id.recyclerView_notice_company);
        // Waits for both the competitor query and the followed list.
        Screens.await(() -> server.calls().toString().contains("queryCompetitor") && names(list).equals("[昆明市城市建设投资有限公司]"));
        // Waits for the remaining answers, so that an empty competitor answer cannot hide the list
        // afterwards.
        Screens.awaitAnswers();
        assertTrue(list.isShown());
        assertEquals(View.GONE, view(home, R.id.ly_recommend).getVisibility());
    }
}
