/*
 * Robolectric tests of the hub's record screens for 云南路桥, company key 4001, and, for empty
 * results, 昆明电力, key 4002. Most tests open a screen through section, which sets the level, logs
 * in, opens the hub and taps one button. From there, list waits for a tab's fragment view and
 * returns its RecyclerView. open taps a row and catches the detail screen it starts, and shows
 * waits for a text, then returns everything on screen. Assertions check both the text shown and
 * the fields of the last request the BackendServer recorded.
 */
package com.dranemex.escort.mvp.activity.company.info;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity1;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity2;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity3;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity4;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity5;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity6;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub's record sections: credit (D6), registration (D7), legal (D10) and operations risk (D11). */
@RunWith(RobolectricTestRunner.class)
public class CompanyRecordsTest {

    /** 云南路桥's hub, opened by a 资质业绩 member, with one section button tapped: the section screen. */
    private static <T extends Activity> T section(BackendServer server, int button, Class<T> type) {
        // The level and login happen inside the helper, so each caller only passes a server fresh
        // from acceptPrivacyPolicy.
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("云南路桥建设有限公司");
        Screens.tap(hub.findViewById(button));
        // The hub is passed to Screens.next as the starting activity, so type must be the screen
        // that this button opens.
        return Screens.next(hub, type);
    }

    /** The list of a section's tab, once the tabs are built. */
    private static RecyclerView list(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The wait ends only when getItem(tab) returns a fragment that already has a view; the
        // next line calls getItem again and needs that same view for requireView.
        Screens.await(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(R.id.mRecyclerView);
    }

    /** All the screen shows once it shows this text. */
    private static String shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // The text is read again after the wait, so the returned string includes what arrived with
        // the awaited answer.
        Screens.await(() -> Screens.text(root).contains(text));
        return Screens.text(root);
    }

    /** The detail screen a list row opens. */
    private static <T extends Activity> T open(RecyclerView list, int row, Class<T> type) {
        Screens.tap(Screens.row(list, row));
        // The list's context is cast to its host Activity and used as the starter for
        // Screens.next; a list whose context is not an Activity would fail this cast.
        return Screens.next((Activity) list.getContext(), type);
    }

    /** D6: the credit screen's four tabs; penalty, dishonest-debtor and enforcement rows open their details. */
    @Test
    public void creditTabsOpenTheirDetails() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        CmpCreditActivity screen = section(server, R.id.tv_sdxy, CmpCreditActivity.class);
        RecyclerView penalties = list(screen, 0);
        // The penalty rows are awaited on tab 0 first; tabs 1 to 3 are then reached through list,
        // which waits for each tab's view in turn.
        Screens.await(() -> Screens.text(penalties).contains("决定机关：曲靖市生态环境局"));
        assertTrue(Screens.text(penalties).contains("违法类型：安全生产违法"));
        // Each of these lines opens row 0 of a tab, waits for one text on the detail screen and
        // checks another, so both the list and its detail are covered.
        assertTrue(shows(open(penalties, 0, CmpXzcfDetActivity.class), "昆应急罚〔2024〕12号").contains("施工现场安全防护不到位"));
        assertTrue(shows(open(list(screen, 1), 0, LawDetailsActivity4.class), "支付工程款80万元").contains("(2023)云0102执1234号"));
        assertTrue(shows(open(list(screen, 2), 0, LawDetailsActivity5.class), "120000").contains("昆明市官渡区人民法院"));
        assertTrue(Screens.text(list(screen, 3)).contains("类别：严重违法失信"));
        // The section requests carry companyKey 4001, the key of the company the hub was opened
        // for.
        assertEquals("4001", Screens.lastCall(server, "business-server/company/queryCompanyInfoCore").fields.get("companyKey"));
    }

    /** D7: the registration tab, then the hub's 对外投资 button opens the same screen on the investments tab. */
    @Test
    public void registrationShowsTheRecordAndItsLists() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        CmpBaseInfoActivity screen = section(server, R.id.tv_gsxx, CmpBaseInfoActivity.class);
        // The screen counts as loaded once the credit code shows; the term is one joined text,
        // start 2001-05-18至end 2051-05-17.
        String shown = shows(screen, "91530000216500001X");
        assertTrue(shown, shown.contains("陈建国") && shown.contains("存续") && shown.contains("2001-05-18至2051-05-17") && shown.contains("云南省路桥工程公司"));
        assertTrue(Screens.text(list(screen, 1)).contains("李华"));
        assertTrue(Screens.text(list(screen, 2)).contains("持股比例：100%"));
        assertTrue(Screens.text(list(screen, 3)).contains("云南路桥建设有限公司曲靖分公司"));

        // Opening the same screen with 5 lands on pager item 5, as checked below; tab 4 is then
        // read from that new screen.
        CmpBaseInfoActivity.Companion.open(screen, 4001L, "云南路桥建设有限公司", 5);
        CmpBaseInfoActivity investments = Screens.next(screen, CmpBaseInfoActivity.class);
        assertTrue(shows(investments, "投资金额：3000万元").contains("云南路桥养护有限公司"));
        assertEquals(5, ((ViewPager) investments.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(Screens.text(list(investments, 4)).contains("变更前：30000万元"));
    }

    /** D10: the legal screen's four tabs open their details; a lawsuit's judgement comes from queryLawSuitDetail. */
    @Test
    public void legalTabsOpenTheirDetails() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        CmpLowActivity screen = section(server, R.id.tv_flss, CmpLowActivity.class);
        RecyclerView lawsuits = list(screen, 1);
        // Waits for a second row, so the list has more than one lawsuit before its text is read.
        Screens.await(() -> Screens.row(lawsuits, 1) != null);
        assertTrue(Screens.text(lawsuits).contains("案由：建设工程施工合同纠纷"));
        assertTrue(shows(open(lawsuits, 0, LawDetailsActivity2.class), "判决被告支付货款").contains("2023-11-20"));
        // The judgement request sends the row's url, lawsuit-4001-1, as its url field.
        assertEquals("lawsuit-4001-1", Screens.lastCall(server, "business-server/company/queryLawSuitDetail").fields.get("url"));
        // Tab 0 is read after tab 1 here; list waits for each tab's view, so the order in which
        // tabs are read does not break the lookup.
        assertTrue(shows(open(list(screen, 0), 0, LawDetailsActivity1.class), "第三法庭").contains("昆明鑫达建材有限公司"));
        assertTrue(shows(open(list(screen, 2), 0, LawDetailsActivity3.class), "人民法院报G12版").contains("起诉状副本及开庭传票"));
        assertTrue(shows(open(list(screen, 3), 0, LawDetailsActivity6.class), "民事一审").contains("2024-07-20"));
    }

    /** D11: the risk screen opens on the mortgage tab; a mortgage opens its parties and goods; the other tabs list theirs. */
    @Test
    public void riskTabsShowPledgesAbnormalitiesAndMortgages() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        CmpManageActivity screen = section(server, R.id.tv_dcdy, CmpManageActivity.class);
        // The mortgage list is pager item 2; tabs 0 and 1 are read after the detail screen.
        RecyclerView mortgages = list(screen, 2);
        Screens.await(() -> Screens.row(mortgages, 1) != null);
        assertTrue(Screens.text(mortgages).contains("300万元"));
        // shows returns all the detail text once the goods appear, so the bank name is checked in
        // that same string.
        String detail = shows(open(mortgages, 0, CmpDcdyDetActivity.class), "沥青摊铺机");
        assertTrue(detail, detail.contains("沥青摊铺机") && detail.contains("中国工商银行股份有限公司昆明分行"));
        assertTrue(Screens.text(list(screen, 0)).contains("出质人：云南路桥建设有限公司"));
        assertTrue(Screens.text(list(screen, 1)).contains("列入日期：2020-07-01"));
    }

    /** A company with no records: each record screen's tabs show the empty view. */
    @Test
    public void companyWithoutRecordsShowsEmptyViews() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        Activity home = Screens.openHome();
        // Three screens are started from home for key 4002 before any is built. The loop then
        // takes each next started intent in turn, so its list of types must keep the order of
        // these three calls.
        CmpCreditActivity.gotoActivity(home, 4002L, "昆明电力工程有限公司");
        CmpLowActivity.Companion.open(home, 4002L, "昆明电力工程有限公司", 0);
        CmpManageActivity.Companion.open(home, 4002L, "昆明电力工程有限公司", 0);
        for (Class<? extends FragmentActivity> type : java.util.Arrays.asList(CmpCreditActivity.class, CmpLowActivity.class, CmpManageActivity.class)) {
            // Robolectric builds each activity from its captured intent, and setup() takes it
            // through create, start and resume.
            FragmentActivity screen = org.robolectric.Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
            Screens.awaitTexts(list(screen, 0), "抱歉，未找到相关内容");
            // Only tabs 0 and 2 of each screen are checked for the empty view.
            Screens.awaitTexts(list(screen, 2), "抱歉，未找到相关内容");
        }
    }

    /** The record screens and the company news screen, each opened with no company name, start. */
    @Test
    public void screensOpenedWithoutNameStart() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        Activity home = Screens.openHome();
        // Each screen is opened with a null name and passes if it is not finishing right after it
        // starts.
        CmpBaseInfoActivity.Companion.open(home, 4001L, null, 0);
        assertFalse(Screens.next(home, CmpBaseInfoActivity.class).isFinishing());
        CmpCreditActivity.gotoActivity(home, 4001L, null);
        assertFalse(Screens.next(home, CmpCreditActivity.class).isFinishing());
        CmpLowActivity.Companion.open(home, 4001L, null, 0);
        assertFalse(Screens.next(home, CmpLowActivity.class).isFinishing());
        CmpManageActivity.Companion.open(home, 4001L, null, 0);
        assertFalse(Screens.next(home, CmpManageActivity.class).isFinishing());
        // The news screen's open takes only the key and the name, here null.
        NewCompanyDynamicActivity.Companion.open(home, 4001L, null);
        assertFalse(Screens.next(home, NewCompanyDynamicActivity.class).isFinishing());
    }
}
