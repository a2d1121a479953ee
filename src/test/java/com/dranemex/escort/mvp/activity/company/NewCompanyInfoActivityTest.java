/*
 * Robolectric tests of the company hub at two user levels. User-0003, raised to a set level,
 * reaches 云南路桥's header, its former-name dialog, follow and unfollow, and the staff list.
 * User-0001, opening 昆明电力, gets upgrade dialogs and a blurred portrait instead. Both tests start
 * from Screens.acceptPrivacyPolicy and log in through the returned BackendServer. Its follows
 * table and recorded calls are read back to show what the hub sent, and section counts are read
 * from overlay badges through badge.
 */
package com.dranemex.escort.mvp.activity.company;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.companyPerson.NewCompanyPersonListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCompanyInfoActivityTest {

    /** The number of the badge the hub bound over a section button (drawn in its parent's overlay). */
    private static int badge(View button) {
        // The overlay's view group is reached by reflection, because the badges are drawn there
        // and not added as children of the button's parent.
        ViewGroup overlay = ReflectionHelpers.callInstanceMethod(((ViewGroup) button.getParent()).getOverlay(), "getOverlayView");
        for (int i = 0; i < overlay.getChildCount(); i++) {
            // A badge is matched when its target field is this very button, compared by reference,
            // not by position.
            if (ReflectionHelpers.getField(overlay.getChildAt(i), "target") == button) {
                return ReflectionHelpers.getField(overlay.getChildAt(i), "number");
            }
        }
        // A button with no badge reads as 0, the same as a zero count, so an assertion of 0 cannot
        // tell the two apart.
        return 0;
    }

    /**
     * D1: a 资质业绩 member finds 云南路桥 through the home 企业 search; the hub shows its header, former names, latest
     * notices and section counts from the store, follows it and unfollows it after the confirm; 企业人员 opens the staff list.
     */
    @Test
    public void hubShowsTheCompanyAndFollowsIt() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("云南路桥建设有限公司");
        // All text under the content view is gathered once; the header assertions search that
        // single string and use it as their failure message.
        String shown = Screens.text(hub.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("陈建国") && shown.contains("50000万元人民币") && shown.contains("2001-05-18") && shown.contains("0871-65550001"));
        ViewFlipper flipper = hub.findViewById(R.id.flipper);
        // The flipper holds the latest notices, and three are expected for this company.
        assertEquals(3, flipper.getChildCount());
        assertTrue(shown, shown.contains("玉溪市抚仙湖环湖桥梁新建工程施工"));
        // Each section button carries its own count; a badge that is missing reads 0 and fails
        // these checks.
        assertEquals(4, badge(hub.findViewById(R.id.tv_qyyj)));
        assertEquals(2, badge(hub.findViewById(R.id.tv_qyzz)));
        assertEquals(5, badge(hub.findViewById(R.id.tv_sdxy)));
        assertEquals(2, badge(hub.findViewById(R.id.tv_flss)));
        // ly_ttgx is VISIBLE here, while the second test expects INVISIBLE, not GONE, for a
        // company without co-bidders.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ly_ttgx).getVisibility());

        Screens.tap(hub.findViewById(R.id.tv_jgmc_his));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("云南省路桥工程公司"));
        // The dialog is dismissed so that later dialogText reads come from the follow dialogs, not
        // from this one.
        ShadowDialog.getLatestDialog().dismiss();

        TextView follow = hub.findViewById(R.id.tv_notice);
        Screens.tap(follow);
        // Awaited because the label turns to 已关注 only after the follow answer. The follows table
        // then holds one row with entKey 4001, and the request carried the user's guid.
        Screens.await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("4001", server.table("follows").get(0).getAsJsonObject().get("entKey").getAsString());
        assertEquals("user-0003", Screens.lastCall(server, "business-server/company/follow/addOrUpdate").fields.get("userGuid"));
        // A second tap on a followed company asks for confirmation. Only the positive button
        // unfollows, after which the label returns to +关注 and the table is empty.
        Screens.tap(follow);
        assertTrue(Screens.dialogText().contains("是否确定取消关注?"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_pos));
        Screens.await(() -> "+关注".contentEquals(follow.getText()));
        assertEquals(0, server.table("follows").size());

        Screens.tap(hub.findViewById(R.id.tv_qyry));
        // The staff list is checked as the next started intent without launching it; its
        // companyKey must be 4001L, since a missing extra would read the default 0.
        android.content.Intent people = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewCompanyPersonListActivity.class.getName(), people.getComponent().getClassName());
        assertEquals(4001L, people.getLongExtra("companyKey", 0));
    }

    /**
     * Gates: below 资质业绩 the hub's sections and its follow button offer the upgrade instead, while its portrait
     * button opens the portrait, which shows the blurred picture and the buy button and asks for nothing. A company
     * without former names or co-bidders shows "无" and no 同投关系 cell.
     */
    @Test
    public void belowTheLevelTheHubOffersTheUpgrade() {
        // No setUserLevel here: user-0001 logs in at its own level.
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        Activity home = Screens.openHome();
        // The hub is opened directly with the name and key 4002, not through the home search.
        NewCompanyInfoActivity.gotoActivity(home, "昆明电力工程有限公司", 4002L, 0, false);
        NewCompanyInfoActivity hub = Screens.next(home, NewCompanyInfoActivity.class);
        // Waiting for the legal person's name shows the company data has loaded before the
        // visibility check.
        Screens.await(() -> "刘海".contentEquals(((TextView) hub.findViewById(R.id.tv_legal_person)).getText()));
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.ly_ttgx).getVisibility());
        Screens.tap(hub.findViewById(R.id.tv_jgmc_his));
        assertTrue(Screens.dialogText().contains("无"));
        ShadowDialog.getLatestDialog().dismiss();

        Screens.tap(hub.findViewById(R.id.tv_sdxy));
        // A null next activity shows the gated section opened nothing, and the upgrade dialog
        // appeared in its place.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("升级资质业绩会员"));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(hub.findViewById(R.id.tv_notice));
        assertTrue(Screens.dialogText().contains("升级资质业绩会员"));
        // The label stays +关注 and the follows table stays empty, so the gated follow button stored
        // nothing.
        assertEquals("+关注", ((TextView) hub.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(0, server.table("follows").size());

        Screens.tap(hub.findViewById(R.id.ly_right));
        CompanyInfoActivity portrait = Screens.next(hub, CompanyInfoActivity.class);
        View blur = portrait.findViewById(R.id.fl_blur);
        // Once the blur shows, the buy button must be shown too, and no recorded call may contain
        // queryMoneyAndRank.
        Screens.await(() -> blur.isShown());
        assertTrue(portrait.findViewById(R.id.btn_vip).isShown());
        assertTrue(server.calls().stream().noneMatch(c -> c.path.contains("queryMoneyAndRank")));
    }
}
