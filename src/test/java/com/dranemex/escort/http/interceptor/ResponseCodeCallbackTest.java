/*
 * Sends requests through the app's own HTTP client to a loopback server whose JSON reply the test
 * swaps before each request, and checks what the session codes in that reply do to the login
 * state, toasts and dialogs while the home screen is open. The test opens home and starts the
 * server. It rebuilds the app's Retrofit with the server's base URL, then repeatedly logs in, sets
 * a reply through answer and asserts the outcome. Because some codes share a wall-clock throttle,
 * the order of steps and the sleeps in waitOutThrottle matter: a step that expects an action must
 * come at least 4 s after the previous throttled one.
 */
package com.dranemex.escort.http.interceptor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.bean.Setting;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.http.v2.RetrofitHolder;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResponseCodeCallbackTest {
    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; each
     * request gets whatever envelope is set when it arrives.
     */
    private volatile String reply;
    private NewRetrofitService api;
    private HomeActivity home;
    /**
     * Wall-clock millis of the last throttled step, so waitOutThrottle can sleep only for what
     * remains of the 4.5 s gap.
     */
    private long lastThrottled;

    @After
    public void stopServer() {
        // A test that fails before the server is created leaves it null.
        if (server != null) {
            server.stop(0);
        }
    }

    private static void logIn() {
        // A status 1 login with a user GUID and level 1 puts the app in the logged-in state; the
        // test calls it again before each code that must find a session.
        UserUtils.handleLoginData(new Gson().fromJson(
                "{\"status\":1,\"data\":{\"userGuid\":\"user-0002\",\"userAccount\":\"13900000002\",\"userLevel\":1}}",
                LoginBean.class));
    }

    /** One request through the app's client (its interceptors and callback) to a server answering this envelope. */
    private void answer(int code, String message) {
        // The message goes into the JSON unescaped, so it must not contain a double quote or a
        // backslash; status 0 makes every reply a refused envelope.
        reply = "{\"status\":0,\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":null}";
        // After the reset, getTextOfLatestToast returns null unless this request itself toasts.
        ShadowToast.reset();
        boolean[] done = {false};
        // process(false) turns off the generic error toast, so any toast seen afterwards comes
        // from the session-code handling; a status 0 reply ends in onLogicError, the only callback
        // overridden.
        api.getSetting().compose(Http.<List<Setting>>process(false)).subscribe(new HttpResponseObserver<List<Setting>>() {
            @Override
            protected void onLogicError(HttpLogicError e) {
                done[0] = true;
            }
        });
        Screens.await(() -> done[0]);
    }

    /** 1007, 1013 and 1029/1030 share one throttle on the wall clock: the next of them acts only 4 s after the last. */
    private void waitOutThrottle() throws InterruptedException {
        // Example: last throttled step at t=1000 and now t=3000 gives a sleep of 2500 ms, to
        // t=5500; a margin of 500 ms over the 4 s. If more time has already passed, max clamps the
        // sleep to 0.
        Thread.sleep(Math.max(0, lastThrottled + 4500 - System.currentTimeMillis()));
        // Taken after the sleep, so the next wait is measured from the step that is about to run.
        lastThrottled = System.currentTimeMillis();
    }

    private Dialog shown(String tag) {
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when the tagged fragment was never added, has no dialog yet, or its dialog was
        // dismissed, so assertNull(shown(tag)) means the dialog is not on screen.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog.getDialog() : null;
    }

    /** Clicks the log-in-again dialog's button, which must lead to the login guide. */
    private void confirmLoginAgain() {
        // Drops starts queued by earlier steps, so the intent read below is the one that the click
        // caused.
        shadowOf(home).clearNextStartedActivities();
        shown("loginAgain").findViewById(R.id.btn).performClick();
        // The dialog must be gone before the started activity is read.
        Screens.await(() -> shown("loginAgain") == null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginRegisterGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The session codes of any reply, with the home screen on top: 1029/1030 only toast; 1010/1011/1012 end the
     * session and ask to log in again; 1013 and 1007 (account locked) do so only for a logged-in user.
     */
    @Test
    public void sessionCodesEndTheSessionAndAskToLogInAgain() throws IOException, InterruptedException {
        // Starting the clock at test start means the first waitOutThrottle also waits out whatever
        // of the 4.5 s is left after home opens.
        lastThrottled = System.currentTimeMillis();
        Screens.acceptPrivacyPolicy();
        home = Screens.openHome();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            // The body is already in bytes, so its exact length is sent as Content-Length.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // newBuilder keeps the app's client, interceptors and converters and changes only the base
        // URL, so replies pass through the same response-code handling as in the app.
        api = RetrofitHolder.INSTANCE.getRetrofit().newBuilder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build().create(NewRetrofitService.class);

        logIn();
        waitOutThrottle();
        // 1029 only toasts the server's message: the user stays logged in and no dialog appears.
        answer(1029, "操作过于频繁");
        assertEquals("操作过于频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(UserLevelUtils.isLogin());
        assertNull(shown("loginAgain"));
        // A second toast-only code right after is not shown again.
        answer(1030, "操作过于频繁");
        // The 1030 arrives within 4 s of the 1029, so the shared throttle swallows it and no toast
        // appears.
        assertNull(ShadowToast.getTextOfLatestToast());

        // These three codes are not throttled, so they run back to back without waitOutThrottle;
        // each one must clear the level to 0 and lead through the dialog to the login guide.
        for (int code : new int[]{1010, 1011, 1012}) {
            logIn();
            answer(code, "登录已失效");
            assertFalse(UserLevelUtils.isLogin());
            assertEquals(0, UserUtils.getUserLevel());
            confirmLoginAgain();
        }

        // Logged out, 1013 and 1007 change nothing.
        answer(1013, "登录已失效");
        answer(1007, "账号已被锁定");
        assertNull(shown("loginAgain"));
        assertNull(shown("sealId"));
        assertNull(ShadowToast.getTextOfLatestToast());

        logIn();
        // Without this wait, the 1013 could fall inside the throttle window of the earlier
        // throttled step and be ignored.
        waitOutThrottle();
        answer(1013, "登录已失效");
        assertFalse(UserLevelUtils.isLogin());
        confirmLoginAgain();

        logIn();
        waitOutThrottle();
        // For a logged-in user, 1007 ends the session, toasts the server's message and shows the
        // sealId dialog, whose text is fixed and not taken from the reply.
        answer(1007, "账号已被锁定");
        assertFalse(UserLevelUtils.isLogin());
        assertEquals("账号已被锁定", ShadowToast.getTextOfLatestToast());
        Dialog locked = shown("sealId");
        assertEquals("账号被锁定，无法登陆！", ((TextView) locked.findViewById(R.id.tv_content1)).getText().toString());
    }
}
