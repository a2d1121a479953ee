/*
 * Covers NoticeDetailsActivity in four scenarios. The home feed opens a proposed project natively
 * and a tender as a web page. The detail page's jsObj bridge handles user data, links, phone calls
 * and project jumps. The remaining-views strip shows on a timer. The share dialog sends each
 * target. The helper open logs user-0001 in and builds the activity from the intent gotoActivity
 * starts, and share taps the share icon and then one target in the dialog that opens. Each test
 * starts from Screens.acceptPrivacyPolicy, whose BackendServer records the requests asserted on.
 */
package com.dranemex.escort.mvp.activity.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.ProjectDetailActivity;
import com.dranemex.escort.mvp.activity.vip.detail.NativeJavaScriptInterface;
import com.dranemex.escort.mvp.fragment.home.HomeNoticeFragment;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailsActivityTest {

    /** A notice opened as a list row opens it (NoticeDetailsActivity.gotoActivity), for a logged-in user. */
    private static NoticeDetailsActivity open(BackendServer server, long htmlKey, String title, String ggType) {
        // Logging in here puts user-0001 into each request and detail URL the callers check.
        Screens.logIn(server, "user-0001");
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        NoticeDetailsActivity.gotoActivity(launcher, htmlKey, title, ggType);
        // setup() takes the built activity through its creation lifecycle before it is returned.
        return Robolectric.buildActivity(NoticeDetailsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The share dialog of the notice, one of its targets tapped. */
    private static void share(NoticeDetailsActivity notice, int target) {
        Screens.tap(notice.findViewById(R.id.image_share));
        // The target is looked up in the most recent dialog, which is the one image_share just
        // opened.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(target));
    }

    /**
     * C1: a 商机 member taps rows of the home feed: a proposed project shows natively from the stand-in, a tender
     * notice loads its detail page with the user's guid in the web view, with the jsObj bridge.
     */
    @Test
    public void feedRowsOpenProposedProjectNativelyAndOtherNoticesAsPage() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        List<RecyclerView> lists = new ArrayList<>();
        // The list is cleared on each check, so repeated checks do not accumulate the same
        // RecyclerView twice.
        Screens.await(() -> {
            lists.clear();
            for (Fragment f : Screens.fragment(home, NewHomeFragment.class).getChildFragmentManager().getFragments()) {
                if (f instanceof HomeNoticeFragment && f.getView() != null) {
                    lists.add(f.requireView().findViewById(R.id.mRecyclerView));
                }
            }
            // Two feed lists are needed, and the second must have more than two rows because row 2
            // is tapped next.
            return lists.size() == 2 && lists.get(1).getAdapter().getItemCount() > 2;
        });
        // Row 2 of the second feed list is the proposed project 昆明市农田水利灌溉工程.
        Screens.tap(Screens.row(lists.get(1), 2).findViewById(R.id.item_rootview));
        NoticeDetailsActivity project = Robolectric.buildActivity(NoticeDetailsActivity.class, Screens.next(home)).setup().get();
        // (no clock-advancing wait while home is open: its My tab would refresh the profile after 500 ms)
        Screens.await(() -> Screens.text(project.findViewById(R.id.tv_project_name)).contains("昆明市农田水利灌溉工程"));
        String shown = Screens.text(project.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("2026-530127-51-01-000112") && shown.contains("可研批复") && shown.contains("发布时间:2026-12-11") && shown.contains("昆明市城市建设投资有限公司"));
        // The web view stays GONE when the notice is shown natively.
        assertEquals(View.GONE, project.findViewById(R.id.activity_notice_detail_webView).getVisibility());
        BackendServer.Call call = Screens.lastCall(server, "business-server/home/queryGongGaoDetailById");
        // The detail request carries htmlKey 1012 and the logged-in user's guid.
        assertEquals("1012", call.fields.get("htmlKey"));
        assertEquals("user-0001", call.fields.get("userGuid"));

        // Row 0 of the first feed list is tender 1001.
        Screens.tap(Screens.row(lists.get(0), 0).findViewById(R.id.item_rootview));
        NoticeDetailsActivity tender = Robolectric.buildActivity(NoticeDetailsActivity.class, Screens.next(home)).setup().get();
        WebView page = tender.findViewById(R.id.activity_notice_detail_webView);
        // The page URL is DETAIL_URL followed by htmlKey, u, vip and share=0; the share test below
        // expects share=1 for the same notice.
        assertEquals(Constant.DETAIL_URL + "1001&u=user-0001&vip=3&share=0", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("jsObj") instanceof NativeJavaScriptInterface);
    }

    /** C1 bridge: what the detail page calls on jsObj: the user's data, the original link, a project, a bad phone. */
    @Test
    public void detailPageBridge() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        NoticeDetailsActivity notice = open(server, 1007, "昆明市河道综合治理工程", "招标公告");
        WebView page = notice.findViewById(R.id.activity_notice_detail_webView);
        NativeJavaScriptInterface js = (NativeJavaScriptInterface) shadowOf(page).getJavascriptInterface("jsObj");
        // GetUserInfo returns JSON text that includes the userGuid field.
        assertTrue(js.GetUserInfo(), js.GetUserInfo().contains("\"userGuid\":\"user-0001\""));

        // The link passed here has surrounding spaces, and the URL extra checked below has them
        // trimmed.
        js.openOriginaLink(" http://127.0.0.1/origin/1007 ");
        Intent original = shadowOf(notice).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), original.getComponent().getClassName());
        assertEquals("http://127.0.0.1/origin/1007", original.getStringExtra("url"));
        assertEquals("查看原文", original.getStringExtra("title"));

        // The text passed is not a phone number, so confirming gives the format toast and starts
        // no dial intent.
        js.callPhone("客服电话");
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_datermine));
        assertEquals("号码格式不正确，请检查！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notice).getNextStartedActivity());

        // goToProjectDetail starts ProjectDetailActivity with bdKey 5001 and also finishes the
        // notice screen.
        js.goToProjectDetail(5001);
        Intent project = shadowOf(notice).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(5001L, project.getLongExtra("bdKey", 0));
        assertTrue(notice.isFinishing());
    }

    /**
     * C1 rules: on a first open (isRead false, type below 2) a user without 商机 sees the remaining-views strip for
     * a while; opened as read it stays hidden; an unknown proposed project shows the empty notice.
     */
    @Test
    public void remainingViewsStripAndUnknownProject() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        // The six-argument gotoActivity passes type 0 and isRead false, which makes this a first
        // open.
        NoticeDetailsActivity.gotoActivity(launcher, 1008, "广州市体育馆建设项目", "拟建项目", 0, false);
        NoticeDetailsActivity first = Robolectric.buildActivity(NoticeDetailsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        View strip = first.findViewById(R.id.ly_notice_times);
        Screens.awaitTexts(first.findViewById(android.R.id.content), "广州市体育馆建设项目");
        // The detail request sends source "0".
        assertEquals("0", Screens.lastCall(server, "business-server/home/queryGongGaoDetailById").fields.get("source"));
        // At 2600 ms the strip is showing; 2100 ms later, 4700 ms in total, it is gone again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.VISIBLE, strip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, strip.getVisibility());

        // isRead true and an htmlKey the server does not know: the empty text must show and the
        // strip must not.
        NoticeDetailsActivity.gotoActivity(launcher, 9999, "", "拟建项目", 0, true);
        NoticeDetailsActivity unknown = Robolectric.buildActivity(NoticeDetailsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Screens.awaitTexts(unknown.findViewById(android.R.id.content), "暂无公告详情");
        // The 5000 ms idle runs past the 4700 ms at which the first notice's strip had already
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, unknown.findViewById(R.id.ly_notice_times).getVisibility());
    }

    /**
     * K1: the share dialog of a notice: WeChat (real SDK, no app here), QQ and DingTalk (absent apps), the system
     * chooser with the shared detail URL, and the error report; for htmlKey 0 the link shares do nothing.
     */
    @Test
    public void shareNotice() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        NoticeDetailsActivity notice = open(server, 1001, "昆明市道路改造工程", "招标公告");
        share(notice, R.id.linear_wechat);
        assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());
        // The toast count is taken here so the 朋友圈 tap can be shown to add exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        share(notice, R.id.linear_circle_of_friends);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());
        share(notice, R.id.linear_qq);
        // QQ is absent, and its share reports 分享失败.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        share(notice, R.id.linear_ding);
        assertEquals("您尚未安装钉钉APP", ShadowToast.getTextOfLatestToast());
        // The dialog left open after the DingTalk tap is dismissed before share opens another.
        ShadowDialog.getLatestDialog().dismiss();
        share(notice, R.id.ly_share_more);
        Intent chooser = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose text is the detail URL ending in
        // share=1.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constant.DETAIL_URL + "1001&u=user-0001&vip=3&share=1", send.getStringExtra(Intent.EXTRA_TEXT));
        share(notice, R.id.linear_error);
        Intent report = shadowOf(notice).getNextStartedActivity();
        assertEquals(ErrorRecoveryActivity.class.getName(), report.getComponent().getClassName());
        // The error report opens ErrorRecoveryActivity with htmlKey 1001 as a long extra.
        assertEquals(1001L, report.getLongExtra("htmlKey", 0));

        // htmlKey 0 is used to check that the link shares do nothing.
        NoticeDetailsActivity none = open(server, 0, "", "招标公告");
        toasts = ShadowToast.shownToastCount();
        share(none, R.id.linear_wechat);
        share(none, R.id.linear_qq);
        share(none, R.id.ly_share_more);
        // After three share taps, no toast has been added and no activity started.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(none).getNextStartedActivity());
    }
}
