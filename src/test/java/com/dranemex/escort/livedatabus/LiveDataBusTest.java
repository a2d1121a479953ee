package com.dranemex.escort.livedatabus;

import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    /**
     * A login posts "activity_destory": the login screens open at that time close, also one waiting in the
     * background, while a screen opened after the post does not get the old value and stays until the next one.
     */
    @Test
    public void onlyScreensOpenAtThePostReceiveIt() {
        LoginRegisterGuideActivity front = Robolectric.buildActivity(LoginRegisterGuideActivity.class).setup().get();
        // Set up, then paused and stopped: this screen is in the background when the value is
        // posted.
        ActivityController<LoginRegisterGuideActivity> behind =
                Robolectric.buildActivity(LoginRegisterGuideActivity.class).setup().pause().stop();

        LiveDataBus.get().with("activity_destory").postValue(true);
        // postValue hands the value to the main looper. Idling delivers it.
        shadowOf(getMainLooper()).idle();
        assertTrue(front.isFinishing());
        // LiveData keeps the value for an inactive observer and delivers it on restart. The screen
        // only finishes then.
        behind.restart();
        assertTrue(behind.get().isFinishing());

        // Opened after the post, this screen must not receive the value already held.
        LoginRegisterGuideActivity later = Robolectric.buildActivity(LoginRegisterGuideActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertFalse(later.isFinishing());

        LiveDataBus.get().with("activity_destory").postValue(true);
        shadowOf(getMainLooper()).idle();
        assertTrue(later.isFinishing());
    }
}
