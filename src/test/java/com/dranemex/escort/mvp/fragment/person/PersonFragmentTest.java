package com.dranemex.escort.mvp.fragment.person;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.discount.DiscountActivity;
import com.dranemex.escort.mvp.activity.editperson.EditPersonInfoActivity;
import com.dranemex.escort.mvp.activity.enterprisecertification.AttestationExampleActivity;
import com.dranemex.escort.mvp.activity.enterprisecertification.EnterpriseCertificationActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.mall.IntegralMallActivity;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.ProjectDetailActivity;
import com.dranemex.escort.mvp.activity.myproject.projectlist.MyProjectListActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.mvp.activity.order.OrderInfoActivity;
import com.dranemex.escort.mvp.activity.push.MyPushActivity;
import com.dranemex.escort.mvp.activity.recommend.RecommendActivity;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.utils.UserTimeUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /** The My tab once it shows all these texts (its profile request waits 500 ms). */
    private static PersonFragment myTab(HomeActivity home, String... texts) {
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        Screens.awaitTexts(person.requireView(), texts);
        return person;
    }

    /** The screen a tap on that view of the My tab starts, or null when it starts none. */
    private static String opened(HomeActivity home, PersonFragment person, int id) {
        Screens.tap(person.requireView().findViewById(id));
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** I1: nickname, certification, level, referral code, unused coupons and the latest followed project of the user. */
    @Test
    public void myPageShowsTheUsersAccount() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // user-0001 holds two unused coupons and one expired one in the store
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(3);
        PersonFragment person = myTab(home, "完成企业认证", "张未使用", "发布时间");
        String shown = Screens.text(person.requireView());
        assertTrue(shown, shown.contains("张工") && shown.contains("普通用户") && shown.contains("我的推荐码：ZG0001"));
        assertTrue(shown, shown.contains("去认证") && shown.contains("2张未使用"));
        assertTrue(shown, shown.contains("招标公告") && shown.contains("昆明市河道综合治理工程") && shown.contains("发布时间:2026-12-06"));
        assertEquals(View.VISIBLE, person.requireView().findViewById(R.id.iv_question).getVisibility());
        for (BackendServer.Call call : server.calls()) {
            if (call.path.endsWith("getUserCouponNum") || call.path.endsWith("queryLatestProject")) {
                assertEquals("user-0001", call.fields.get("userGuid"));
            }
        }

        // A user who follows no project sees none, and without unused coupons the prompt to apply.
        server.table("coupons").get(0).getAsJsonObject().addProperty("used", true);
        server.table("coupons").get(2).getAsJsonObject().addProperty("used", true);
        server.table("projects").get(0).getAsJsonObject().getAsJsonArray("followers").remove(0);
        server.table("projects").get(1).getAsJsonObject().getAsJsonArray("followers").remove(0);
        person.onHiddenChanged(false);
        shown = Screens.text(myTab(home, "进入可申请优惠", "暂无进行中的项目").requireView());
        assertFalse(shown, shown.contains("河道"));
    }

    /** I1 buttons: a guest is sent to log in where the page needs it; a user reaches each screen; projects need a level. */
    @Test
    public void buttonsOpenTheirScreensBehindTheirGates() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        HomeActivity home = Screens.openHome();
        Screens.tap(((ViewGroup) ((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(3));
        PersonFragment person = myTab(home, "登录/注册", "登录后查看");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen started before
        }
        int[] forUsers = {R.id.layout_header, R.id.layout_my_setting, R.id.layout_my_receive_mail,
                R.id.layout_my_order, R.id.layout_my_coupon, R.id.layout_recommend};
        for (int id : forUsers) {
            assertEquals(LoginRegisterGuideActivity.class.getName(), opened(home, person, id));
        }
        assertEquals(IntegralMallActivity.class.getName(), opened(home, person, R.id.layout_jifen));
        assertEquals(ErrorRecoveryActivity.class.getName(), opened(home, person, R.id.layout_my_question_feedback));
        assertEquals(AttestationExampleActivity.class.getName(), opened(home, person, R.id.iv_question));
        assertNull(opened(home, person, R.id.layout_ervice));
        assertTrue(Screens.dialogText().contains("客服"));
        assertNull(opened(home, person, R.id.layout_my_coustom_service));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("是否拨打客服电话?") && Screens.dialogText().contains("400-000-0000"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_datermine));
        assertEquals("tel:400-000-0000", shadowOf(home).getNextStartedActivity().getDataString());

        // Logged in without a level: each screen opens; the projects ask for a membership.
        Screens.logIn(server, "user-0001");
        home = Screens.openHome(3);
        person = myTab(home, "张工", "发布时间");
        Object[][] screens = {{R.id.layout_header, EditPersonInfoActivity.class}, {R.id.layout_buy_vip, VipWebActivity.class},
                {R.id.ly_upgrade, VipWebActivity.class}, {R.id.layout_my_receive_mail, MyPushActivity.class},
                {R.id.layout_my_order, OrderInfoActivity.class}, {R.id.layout_my_coupon, DiscountActivity.class},
                {R.id.layout_recommend, RecommendActivity.class}, {R.id.tv_company_cerification, EnterpriseCertificationActivity.class}};
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(), opened(home, person, (Integer) screen[0]));
        }
        assertNull(opened(home, person, R.id.layout_all_project));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("升级商机会员/超级会员"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(opened(home, person, R.id.tv_notice_project_content));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("升级商机会员/超级会员"));

        // A 商机 member sees the level's name and expiry, and opens the projects, the latest notice and its project.
        server.setUserLevel("user-0003", 1, 0);
        String end = server.user("user-0003").getAsJsonArray("userVipList").get(0).getAsJsonObject().get("vipEndTime").getAsString();
        Screens.logIn(server, "user-0003");
        home = Screens.openHome(3);
        person = myTab(home, "广州市体育馆建设项目", "高级会员", end + "到期");
        assertEquals(MyProjectListActivity.class.getName(), opened(home, person, R.id.layout_all_project));
        assertEquals(NoticeDetailsActivity.class.getName(), opened(home, person, R.id.tv_notice_project_content));
        assertEquals(ProjectDetailActivity.class.getName(), opened(home, person, R.id.ly_notice_type));
    }

    /** I1 rules: each certification status as the stand-in holds it; the coupon guide at most once a day. */
    @Test
    public void certificationStatusesAndDailyCouponGuide() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity first = Screens.openHome(3);
        PersonFragment person = myTab(first, "去认证");
        Screens.await(() -> first.getWindow().getDecorView().findViewById(R.id.rl_btn) != null);
        // onResume and the first lazy load both ask, so two guides stack up; closing them records the day.
        for (View close; (close = first.getWindow().getDecorView().findViewById(R.id.rl_btn)) != null; ) {
            Screens.tap(close);
        }
        assertTrue(UserTimeUtils.getDiscountGuideLastTime() > 0);

        String[][] statuses = {{"30", "认证中", "false"}, {"40", "重新提交", "true"}, {"50", "编辑资料", "true"}};
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        user.addProperty("companyName", "昆明电力工程有限公司");
        for (String[] status : statuses) {
            user.addProperty("checkStatus", Integer.parseInt(status[0]));
            person.onHiddenChanged(false);
            myTab(first, status[1]);
            assertEquals(status[0], Boolean.parseBoolean(status[2]), person.requireView().findViewById(R.id.tv_company_cerification).isEnabled());
            assertEquals(View.GONE, person.requireView().findViewById(R.id.iv_question).getVisibility());
        }
        assertTrue(Screens.text(person.requireView()).contains("昆明电力工程有限公司"));

        // Shown again the same day, the page asks again but shows no guide.
        int asked = server.calls().size();
        HomeActivity again = Screens.openHome(3);
        myTab(again, "编辑资料");
        Screens.await(() -> server.calls().subList(asked, server.calls().size()).toString().contains("checkHasRegisteCoupon"));
        assertNull(again.getWindow().getDecorView().findViewById(R.id.rl_btn));
    }
}
