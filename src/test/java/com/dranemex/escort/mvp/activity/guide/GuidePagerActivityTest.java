/*
 * Builds the first-run guide, checks that it has four pages and jumps to the last one without
 * animation. It then clicks that page's enter button and checks that HomeActivity is started and
 * that the guide finishes.
 */
package com.dranemex.escort.mvp.activity.guide;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.views.guidepage.PageFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidePagerActivityTest {

    /** S2: the first-run guide has four pages; the last page's button opens the home screen. */
    @Test
    public void lastGuidePageEntersHome() {
        GuidePagerActivity activity = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        PageFrameLayout frame = activity.findViewById(R.id.contentFrameLayout);
        // The ViewPager is the first child of the PageFrameLayout.
        ViewPager pager = (ViewPager) frame.getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(3, false);
        // Idling the main looper lets the pager lay out the last page before its views are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        TextView enter = null;
        // The pager holds several pages as children in no fixed order, so the loop keeps the last
        // tv_home that has text; if none matches, enter stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView button = pager.getChildAt(i).findViewById(R.id.tv_home);
            if (button != null && button.getText().length() > 0) {
                enter = button;
            }
        }
        assertEquals("进入首页", enter.getText().toString());
        enter.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
