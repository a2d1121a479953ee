/*
 * Opens home as a guest after switching a pay setting on in the server. The test checks that there
 * are four tab pages and that only NewHomeFragment is visible. It then waits for the update dialog
 * and the pay flag, and taps the radar tab to check that a guest is sent to the login guide.
 * updateDialog looks through the shown dialogs for the AppUpdateDialog and returns null when there
 * is none.
 */
package com.dranemex.escort.mvp.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.updateApp.AppUpdateDialog;
import com.dranemex.escort.utils.UserUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static Dialog updateDialog() {
        // The search covers every dialog shown, so the update dialog is found even if another one
        // came after it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AppUpdateDialog) {
                return dialog;
            }
        }
        return null;
    }

    /** S3: four tabs; a guest is sent to log in from the radar tab; the stand-in's newer version and pay switch arrive. */
    @Test
    public void homeScreenTabsUpdateAndPaySwitch() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Setting the first settings row to "true" is what turns UserUtils.isEnablePay on once
        // home loads its settings.
        server.table("settings").get(0).getAsJsonObject().addProperty("value", "true");

        HomeActivity home = Screens.openHome();
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("商机雷达", tabs.getTitleView(1).getText().toString());
        int tabPages = 0;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_content count as tab pages; fragments hosted elsewhere are
            // skipped.
            if (page.getId() == R.id.fl_content) {
                tabPages++;
                // At start, only the home fragment is visible and every other tab page is hidden.
                assertEquals(page instanceof NewHomeFragment, !page.isHidden());
            }
        }
        assertEquals(4, tabPages);

        // The stand-in offers 3.2.0 and this build is 3.1.9: the update dialog shows its notes.
        Screens.await(() -> updateDialog() != null && UserUtils.isEnablePay());
        assertTrue(updateDialog().isShowing());
        assertTrue(((TextView) updateDialog().findViewById(R.id.tv_content)).getText().toString().contains("按地区筛选"));

        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tab strip's first child holds the tab views, and child 1 is the radar tab; the
        // always-true await just lets pending work run before the started intent is read.
        Screens.await(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginRegisterGuideActivity.class.getName(), next.getComponent().getClassName());
        // The guest's tab change is refused, so the current tab stays 0.
        assertEquals(0, tabs.getCurrentTab());
    }
}
