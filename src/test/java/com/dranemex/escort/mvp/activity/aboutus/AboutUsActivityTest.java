/*
 * Opens the about screen as a guest through the fourth tab of home's tab layout, builds it from
 * the intent home started, checks that its text shows the app name and version, and checks that
 * its back view finishes it.
 */
package com.dranemex.escort.mvp.activity.aboutus;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** S: a guest opens 关于我们 from the person tab and sees the app's name and version; back closes it. */
    @Test
    public void aboutUsShowsNameAndVersion() {
        Screens.acceptPrivacyPolicy();
        HomeActivity home = Screens.openHome();
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        // The tab layout's first child holds the tab views, and index 3 is the fourth tab, the one
        // hosting PersonFragment.
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        Screens.await(() -> true);
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        Screens.tap(person.requireView().findViewById(R.id.layout_about_us));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records the intent that home started, so the test builds the about
        // screen from it.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        String shown = Screens.text(about.getWindow().getDecorView());
        // The whole screen text is the assertion message, so a miss shows what was displayed.
        assertTrue(shown, shown.contains("关于我们") && shown.contains("Escort") && shown.contains("版本号：V3.1.9"));
        Screens.tap(about.findViewById(R.id.rela_back));
        assertTrue(about.isFinishing());
    }
}
