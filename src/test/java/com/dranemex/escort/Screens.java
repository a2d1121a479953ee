package com.dranemex.escort;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.application.MyApplication;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start runner share: the backend stand-in on loopback, waiting for IO, and reading a screen. */
public final class Screens {
    private static BackendServer backend;

    private Screens() {
    }

    /**
     * The backend stand-in over a fresh copy of its data. It is started once per test JVM and its URL goes into the
     * setting that Constant.BASE_URL reads, so this must run before the app's network classes are first used.
     */
    public static synchronized BackendServer backend() {
        try {
            if (backend == null) {
                backend = BackendServer.start();
                System.setProperty("escort.base.url", backend.url());
            } else {
                backend.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** What accepting the privacy dialog does on a first launch: the app's network, push and WeChat set-up. */
    public static BackendServer acceptPrivacyPolicy() {
        BackendServer server = backend();
        MyApplication.getInstance().initApplication();
        return server;
    }

    /** What a successful login stores (UserUtils.handleLoginData, as the login screens call it), from the stand-in's data of that user. */
    public static void logIn(BackendServer server, String userGuid) {
        for (JsonElement user : server.table("users")) {
            if (user.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 1);
                reply.add("data", user);
                UserUtils.handleLoginData(new Gson().fromJson(reply, LoginBean.class));
                return;
            }
        }
        throw new AssertionError("no user " + userGuid);
    }

    /** Opens the home screen the way the launcher does for a returning user (tab 0), behind the signature check. */
    public static HomeActivity openHome() {
        return openHome(0);
    }

    /** Opens the home screen on a tab through HomeActivity.gotoActivity, as the app's other screens do. */
    public static HomeActivity openHome(int position) {
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        HomeActivity.gotoActivity(launcher, position);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The activity's fragment of that class (a home tab, a pager page). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lets the next tap through only after that). */
    public static void tap(View view) {
        view.performClick();
        await(() -> true);
    }

    /** A finger pulling the list up from its end: the refresh layout's load-more gesture. */
    public static void pullUp(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() * 0.8f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Runs the main looper until the condition holds (background IO posts its results there), or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The visible texts of a view tree, one per line, indented by depth; list rows are marked. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        text(view, "", out);
        return out.toString();
    }

    private static void text(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.append(indent).append(s.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                text(child, view instanceof RecyclerView ? indent + "  - " : indent + " ", out);
            }
        }
    }

    /** A guest taps a login-gated home tab (商机雷达) and lands on the phone entry screen. */
    public static LoginRegisterGuideActivity openLoginGuide() {
        HomeActivity home = openHome();
        // the hidden tracking tab already starts the guide for a guest when home opens; only the tab's own start is taken
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        tap(((ViewGroup) ((ViewGroup) home.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(1));
        return Robolectric.buildActivity(LoginRegisterGuideActivity.class, next(home)).setup().get();
    }

    /** Types a phone on the phone entry screen and taps on; the screen it opens (password login or register). */
    public static Intent enterPhone(String phone) {
        LoginRegisterGuideActivity guide = openLoginGuide();
        ((TextView) guide.findViewById(R.id.tv_phone_num)).setText(phone);
        tap(guide.findViewById(R.id.tv_regist));
        return next(guide);
    }

    /** The next screen the activity starts, once its IO has led there. */
    public static Intent next(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The SMS code the stand-in sent to a phone for a messageType, as the user reads it. */
    public static String smsCode(BackendServer server, String tel, int messageType) {
        for (JsonElement e : server.table("verificationCodes")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("tel").getAsString().equals(tel) && row.get("messageType").getAsInt() == messageType) {
                return row.get("code").getAsString();
            }
        }
        throw new AssertionError("no code sent to " + tel);
    }

    /** The showing dialog the activity opened last (dialogs of other screens, such as home's update offer, are left out). */
    public static Dialog dialog(Activity activity) {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d.isShowing()) {
                last = d;
            }
        }
        return last;
    }
}
