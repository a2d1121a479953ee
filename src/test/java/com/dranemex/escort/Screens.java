package com.dranemex.escort;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.escort.application.MyApplication;
import com.dranemex.escort.http.v2.RetrofitHolder;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.companysearch.CompanySearchActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.utils.AddressParseUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DatePicker.DatePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start runner share: the backend stand-in on loopback, waiting for IO, and reading a screen. */
public final class Screens {
    /**
     * One server for the whole test JVM; later tests reset its data instead of starting another.
     */
    private static BackendServer backend;

    private Screens() {
    }

    /**
     * The backend stand-in over a fresh copy of its data. It is started once per test JVM and its URL goes into the
     * setting that Constant.BASE_URL reads, so this must run before the app's network classes are first used.
     */
    public static synchronized BackendServer backend() {
        try {
            // The first call starts the server and publishes its URL; later calls keep the same
            // server, so the URL the app already read stays valid.
            if (backend == null) {
                backend = BackendServer.start();
                System.setProperty("escort.base.url", backend.url());
            } else {
                // Answers to the earlier test's requests must land before the data is reset, or
                // they would act on the fresh copy.
                settle();
                backend.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** The login the test before may have stored goes, once the answers to its requests have landed. */
    private static void settle() {
        awaitAnswers();
        // commit writes at once, so the next test starts logged out.
        MyApplication.getInstance().getSharedPreferences("login_sp", 0).edit().clear().commit();
    }

    /**
     * Runs the main looper until no request of the app is under way and the answers have been handled (their IO
     * threads post them to the main looper, which after a test may be the next test's).
     */
    public static void awaitAnswers() {
        Dispatcher calls;
        try {
            // Until Retrofit is set up no app request can be running, so there is nothing to wait
            // for.
            calls = ((OkHttpClient) RetrofitHolder.INSTANCE.getRetrofit().callFactory()).dispatcher();
        } catch (RuntimeException notInitYet) {
            return;
        }
        long end = System.currentTimeMillis() + 30_000;
        // Needs five quiet rounds in a row (about 100 ms), because a handled answer may start a
        // further request; it gives up silently after 30 s.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** What accepting the privacy dialog does on a first launch: the app's network, push and WeChat set-up. */
    public static BackendServer acceptPrivacyPolicy() {
        BackendServer server = backend();
        // backend() runs first so the base URL is set before the app builds its network classes.
        MyApplication.getInstance().initApplication();
        return server;
    }

    /**
     * What a successful login stores (UserUtils.handleLoginData, as the login screens call it), from the stand-in's data of that user.
     * It waits for the answers to the earlier screens' requests first: a late profile answer of the user before stores that user again.
     */
    public static void logIn(BackendServer server, String userGuid) {
        awaitAnswers();
        // Shaped like the login reply (status 1 plus the user's data), so the login path stores it
        // as the app does.
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.add("data", server.user(userGuid));
        UserUtils.handleLoginData(new Gson().fromJson(reply, LoginBean.class));
    }

    /** Opens the home screen the way the launcher does for a returning user (tab 0), behind the signature check. */
    public static HomeActivity openHome() {
        return openHome(0);
    }

    /** Opens the home screen on a tab through HomeActivity.gotoActivity, as the app's other screens do. */
    public static HomeActivity openHome(int position) {
        // A bare activity only catches the Intent that gotoActivity builds; setup() takes
        // HomeActivity through create, start and resume.
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        HomeActivity.gotoActivity(launcher, position);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        awaitAnswers(); // a late update check would put its dialog over the ones the test opens
        return home;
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
        // A condition that always holds idles the main looper once and returns.
        await(() -> true);
    }

    /** A finger pulling the list up from its end: the refresh layout's load-more gesture. */
    public static void pullUp(View refreshLayout) {
        // Down at 80% of the height, ten moves 16 ms and 60 px apart, then up 600 px higher at 200
        // ms.
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() * 0.8f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * Runs the main looper until the condition holds (background IO posts its results there), or fails after 30 s (a loaded
     * machine instruments classes slowly). A condition that throws is not met yet.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The last exception becomes the cause of the timeout failure.
            RuntimeException notYet = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) { // a view or list the answer has not put in place yet
                notYet = e;
            }
            // The condition is checked before the deadline, so a condition met in the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 30 s", notYet);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait without failing, whether or not the condition held.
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
        // A hidden view's whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            if (s != null && s.toString().trim().length() > 0) {
                // Newlines become spaces so that each text stays on one line.
                out.append(indent).append(s.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Children of a RecyclerView are its rows, hence the "- " mark.
                text(child, view instanceof RecyclerView ? indent + "  - " : indent + " ", out);
            }
        }
    }

    /** The activity that `from` started last, checked to be of that type and built from its Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the Intent off the queue, so each started screen can be
        // checked once.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        T next = Robolectric.buildActivity(type, intent).setup().get();
        awaitAnswers(); // a skeleton holds a list's place until its first answer
        return next;
    }

    /** The latest request the stand-in received on a path. */
    public static BackendServer.Call lastCall(BackendServer server, String path) {
        List<BackendServer.Call> calls = server.calls();
        // Searched from the end so that the latest request on the path wins.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no call to " + path + " in " + calls);
    }

    /** The views of a type in a view tree, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Depth first, a parent before its children, which gives layout order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Turns the wheels of the picker on top (a string selector or a date picker) to these values, in order, and confirms. */
    public static void pick(String... values) {
        awaitAnswers(); // an earlier load's late answer must not land after the picked values'
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<DatePickerView> wheels = views(root, DatePickerView.class);
        for (int i = 0; i < values.length; i++) {
            // The wheels are taken in layout order, so values must come in the order the wheels
            // are shown.
            wheels.get(i).setSelected(values[i]);
            wheels.get(i).performSelect();
        }
        for (TextView button : views(root, TextView.class)) {
            // Every view reading 确定 is tapped, not just the first.
            if ("确定".contentEquals(button.getText())) {
                tap(button);
            }
        }
    }

    /** Picks these entries (a province, then a city or its 全省 entry) in the area picker on top. */
    public static void pickPlace(String... names) {
        awaitAnswers(); // an earlier load's late answer must not land after the picked values'
        ListView list = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (String name : names) {
            // The adapter is read again for each name, because a province tap makes the list show
            // that province's cities.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A fresh row per entry, only to read its text; a name that is found nowhere is
                // skipped without failing.
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(text(row).trim())) {
                    list.performItemClick(row, i, i);
                    break;
                }
            }
        }
    }

    /** The texts of the latest dialog shown (a DialogFragment's too), "" when none was. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    /** What the system picker answers to the screen's last pick request: a small picture file. */
    public static void answerPicker(Activity activity) {
        try {
            File picture = File.createTempFile("receipt", ".jpg");
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            // Answers the screen's latest request for a result with this file as RESULT_OK.
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The checkout of a level (0 商机会员), opened as the privileges page opens it, its price grid loaded. */
    public static NewVipPayActivity openCheckout(BackendServer server, boolean enablePay, int position) {
        // Set before login and home open, so the settings request that home makes gets this value.
        server.setSetting("enablePay", String.valueOf(enablePay));
        logIn(server, "user-0001");
        HomeActivity home = openHome();
        // Waits until home has asked for the settings and the app has applied the flag.
        await(() -> server.calls().toString().contains("queryOpenSettings") && UserUtils.isEnablePay() == enablePay);
        NewVipPayActivity.Companion.open(home, position, false, false);
        NewVipPayActivity pay = Robolectric.buildActivity(NewVipPayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView prices = pay.findViewById(R.id.mRecyclerView_price);
        await(() -> prices.getAdapter().getItemCount() > 0 && prices.findViewHolderForAdapterPosition(0) != null);
        // The first price row is bound; any requests still under way must finish before the test
        // acts.
        awaitAnswers();
        return pay;
    }

    /** The rows a quick adapter's list holds (its empty view not counted). */
    public static int rows(RecyclerView list) {
        // Assumes a BaseQuickAdapter; any other adapter throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Row position of a list once the list holds that many rows: scrolled into view, its item view. */
    public static View row(RecyclerView list, int position) {
        // Until the answer comes a quick adapter shows its empty view as one row, and a skeleton screen its grey rows.
        // A later answer may put the list back at its top, so it scrolls again until the row is there.
        await(() -> {
            // && binds tighter than ||: not ready while too few items, a quick adapter with no
            // data, or a skeleton adapter.
            if (list.getAdapter().getItemCount() <= position || list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                    || list.getAdapter().getClass().getName().startsWith("com.ethanhua.skeleton")) {
                return false;
            }
            if (list.findViewHolderForAdapterPosition(position) == null) {
                // Scrolling lays the row out only on a later looper pass, so this round reports
                // not ready.
                list.scrollToPosition(position);
                return false;
            }
            return true;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper, moving its clock on for delayed posts, until the view shows all these texts. */
    public static void awaitTexts(View view, String... texts) {
        await(() -> {
            // Moves the main looper's clock on 100 ms each round so that delayed posts run; the 30
            // s limit is wall time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (String t : texts) {
                if (!text(view).contains(t)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Turns the showing choice picker (StringSelector) to this text and confirms it. */
    public static void pick(Dialog picker, String text) {
        ((DatePickerView) picker.findViewById(R.id.pickerview)).setSelected(text);
        tap(picker.findViewById(R.id.tv_select));
    }

    /** Taps a province, then its city (or its whole-province entry), in the area picker that is showing. */
    public static void chooseArea(String provinceCode, String cityCode) {
        ListView places = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        List<AddressBean> provinces = AddressParseUtil.getCityList();
        for (int i = 0; i < provinces.size(); i++) {
            if (provinceCode.equals(provinces.get(i).getCode())) {
                // Assumes the list shows provinces in getCityList order; after the tap it shows
                // that province's cities, hence index j.
                places.performItemClick(places.getAdapter().getView(i, null, places), i, i);
                List<AddressBean.ChildrenBean> cities = provinces.get(i).getChildren();
                for (int j = 0; j < cities.size(); j++) {
                    if (cityCode.equals(cities.get(j).getCode())) {
                        places.performItemClick(places.getAdapter().getView(j, null, places), j, j);
                        // When either code is not found nothing more is tapped, and nothing fails.
                        return;
                    }
                }
            }
        }
    }

    /** Picks the first and the second level of a condition row (qualification, staff), through its chained pickers. */
    public static void chooseCondition(View row, String first, String second) {
        RecyclerView levels = row.findViewById(R.id.recyclerView_condition_parent);
        await(() -> levels.findViewHolderForAdapterPosition(0) != null);
        tap(levels.findViewHolderForAdapterPosition(0).itemView);
        Dialog firstPicker = ShadowDialog.getLatestDialog();
        pick(firstPicker, first);
        // The second level opens a new dialog; waiting until it replaced the first keeps the pick
        // off the closed picker.
        await(() -> ShadowDialog.getLatestDialog() != firstPicker);
        pick(ShadowDialog.getLatestDialog(), second);
    }

    /** The search results screen a search screen started, once its first rows are shown. */
    public static SearchResultActivity openResults(Activity search) {
        Intent intent = shadowOf(search).getNextStartedActivity();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        row(results.findViewById(R.id.recyclerView_result), 0);
        return results;
    }

    /** Taps the view showing this text in the latest dialog (an AlertDialog's 确定 or 取消). */
    public static void tapInDialog(String text) {
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        // peek leaves the Intent in place; get then takes it off the queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The SMS code the stand-in sent to a phone for a messageType, as the user reads it. */
    public static String smsCode(BackendServer server, String tel, int messageType) {
        for (JsonElement e : server.table("verificationCodes")) {
            JsonObject row = e.getAsJsonObject();
            // The first row that matches both phone and type is returned.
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
            // Unwraps the context chain until it reaches the activity; dialogs whose chain never
            // does are ignored.
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // Of the matching dialogs still showing, the last one shown wins.
            if (c == activity && d.isShowing()) {
                last = d;
            }
        }
        return last;
    }

    /** A company's hub as a user opens it: home 企业 search for its full name, the first row, its header loaded. */
    public static NewCompanyInfoActivity openCompany(String name) {
        HomeActivity home = openHome();
        View tab = fragment(home, NewHomeFragment.class).requireView();
        tap(tab.findViewById(R.id.btn_search_qy));
        tap(tab.findViewById(R.id.tv_search_qy));
        CompanySearchActivity search = next(home, CompanySearchActivity.class);
        awaitAnswers(); // a late search history answer would hide the results again
        ((TextView) search.findViewById(R.id.et_company_name)).setText(name);
        tap(search.findViewById(R.id.tv_search));
        tap(row(search.findViewById(R.id.rl_company), 0).findViewById(R.id.layout_header_content));
        NewCompanyInfoActivity hub = next(search, NewCompanyInfoActivity.class);
        // The header is loaded once it shows exactly the name that was searched for.
        await(() -> name.contentEquals(((TextView) hub.findViewById(R.id.tv_company_name)).getText()));
        return hub;
    }

    /** Row position of a list once that row shows this text (not a row still bound to what the list held before). */
    public static View row(RecyclerView list, int position, String text) {
        // Waits for the text, then looks the row up again, since its holder may have changed
        // during the wait.
        await(() -> text(row(list, position)).contains(text));
        return row(list, position);
    }

    /** Taps a month field (the picker is made on the first tap, shown on the next) and picks a month. */
    public static void pickMonth(View field, String year, String month) {
        tap(field);
        tap(field);
        pick(year, month);
    }
}
