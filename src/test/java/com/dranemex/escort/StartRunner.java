package com.dranemex.escort;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.welcome.WelcomeActivity;
import com.dranemex.escort.mvp.fragment.home.HomeNoticeFragment;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app in Robolectric from MyApplication and its launcher with the backend
 * stand-in on loopback, and prints what each screen shows. With -Dstart=home it starts behind the signature check,
 * at the home screen. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    /**
     * Runs the app screen by screen instead of asserting. Only the start system property chooses
     * where it begins.
     */
    @Test
    public void start() {
        // The app logs every HTTP body; the screens are what this prints.
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").setLevel(java.util.logging.Level.WARNING);
        // -Dstart=home first accepts the privacy policy, then opens the home screen directly. Any
        // other value, or none, begins at WelcomeActivity.
        if ("home".equals(System.getProperty("start"))) {
            Screens.acceptPrivacyPolicy();
            HomeActivity home = Screens.openHome();
            // Printing before the notice feed fills would show an empty list, so this waits for
            // feedLoaded.
            Screens.await(() -> feedLoaded(home));
            print(home);
        } else {
            Screens.backend();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Screens.await(() -> true);
            print(welcome);
        }
    }

    /**
     * This stays false while no HomeNoticeFragment among NewHomeFragment's children is resumed. A
     * list with a missing adapter, one item or none also counts as not loaded.
     */
    private static boolean feedLoaded(HomeActivity home) {
        for (Fragment f : Screens.fragment(home, NewHomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeNoticeFragment && f.isResumed()) {
                RecyclerView list = f.requireView().findViewById(R.id.mRecyclerView);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
            }
        }
        return false;
    }

    private static void print(Activity activity) {
        System.out.println("\n===== screen: " + activity.getClass().getSimpleName() + " =====");
        System.out.print(Screens.text(activity.getWindow().getDecorView()));
        // getShownDialogs also returns dialogs that were dismissed later. So only dialogs still
        // showing, with some text, are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            String text = Screens.text(dialog.getWindow().getDecorView());
            if (dialog.isShowing() && !text.isEmpty()) {
                System.out.println("===== dialog: " + dialog.getClass().getName() + " =====");
                System.out.print(text);
            }
        }
        System.out.println("===== end =====\n");
    }
}
