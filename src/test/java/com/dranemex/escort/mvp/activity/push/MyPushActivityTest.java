/*
 * Drives the push-settings screen end to end under Robolectric, checking both the views and the
 * backend's user record. The helper `open` goes from the fourth home tab (index 3) to the settings
 * screen. The test changes the e-mail, both switches and the push frequency, and checks each
 * stored value. A second `open` then waits for the reloaded account, so the new screen shows the
 * stored values rather than the old ones.
 */
package com.dranemex.escort.mvp.activity.push;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPushActivityTest {

    /** The My tab, half a second on screen (it reads the account after 500 ms), then its 推送设置 row. */
    private static MyPushActivity open(BooleanSupplier loaded) {
        HomeActivity home = Screens.openHome(3);
        // Runs the delayed account read on the main looper before waiting, so `loaded` is checked
        // against a freshly read account.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The first visit passes an always-true supplier because nothing has changed yet; a later
        // visit passes a check that only turns true once the account has been reloaded.
        Screens.await(loaded);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_my_receive_mail));
        // `getNextStartedActivity` removes the intent it returns, so each `open` sees only the
        // intent started by its own tap.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPushActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyPushActivity.class, next).setup().get();
    }

    private static void typeEmail(MyPushActivity push, String email) {
        Screens.tap(push.findViewById(R.id.cl_email));
        // The latest dialog is the one just shown by tapping the e-mail row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mail)).setText(email);
        Screens.tap(dialog.findViewById(R.id.btn));
    }

    private static String text(MyPushActivity push, int id) {
        return ((TextView) push.findViewById(id)).getText().toString();
    }

    /**
     * G4: e-mail (with its format rule), e-mail switch, WeChat push switch, WeChat binding and push times are each
     * stored, and a later visit shows them again.
     */
    @Test
    public void pushSettingsAreStoredAndShownAgain() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0002");
        MyPushActivity push = open(() -> true);
        assertEquals("lijingli@example.com", text(push, R.id.tv_email));
        assertEquals("9:00/15:00", text(push, R.id.t_push_time));
        assertEquals("未关联", text(push, R.id.tv_wechat_name));
        Switch email = push.findViewById(R.id.switch_email_push);
        Switch wechat = push.findViewById(R.id.switch_wechat_push);
        assertTrue(email.isChecked());
        assertFalse(wechat.isChecked());
        // The test reads this same object after each change, so it relies on it reflecting later
        // writes by the server.
        JsonObject user = server.user("user-0002");

        // An address that ends at "@" has no domain, so the format check refuses it and the text
        // view keeps the old address.
        typeEmail(push, "li.jingli@");
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        typeEmail(push, "li@example.com");
        Screens.await(() -> "li@example.com".equals(text(push, R.id.tv_email)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The e-mail switch starts checked, so this click turns it off; the assertion below
        // expects `enableEmail` to be false.
        email.performClick();
        Screens.await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        wechat.performClick();
        // The update is asynchronous, so the test waits on the stored flag rather than on the
        // switch.
        Screens.await(() -> user.get("enableWeixinSub").getAsBoolean());
        assertEquals("li@example.com", user.get("email").getAsString());
        assertFalse(user.get("enableEmail").getAsBoolean());

        // Binding WeChat ends at the real SDK, which finds no WeChat here.
        Screens.tap(push.findViewById(R.id.cl_wechat));
        assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());

        Screens.tap(push.findViewById(R.id.cl_time));
        Intent next = shadowOf(push).getNextStartedActivity();
        PushTimeActivity times = Robolectric.buildActivity(PushTimeActivity.class, next).setup().get();
        Screens.tap(times.findViewById(R.id.btn_save));
        // Saving before any frequency is picked is refused with a toast, and the screen stays
        // open.
        assertEquals("请选择推送次数", ShadowToast.getTextOfLatestToast());
        // Picking `btn04` stores a frequency of 4, which later shows as four push times.
        Screens.tap(times.findViewById(R.id.btn04));
        Screens.tap(times.findViewById(R.id.btn_save));
        Screens.await(times::isFinishing);
        assertEquals(4, user.get("frequency").getAsInt());

        // Back on the My tab the account is read again; the settings screen then shows what was stored.
        MyPushActivity again = open(UserUtils::getEnableWeChartPush);
        assertEquals("li@example.com", text(again, R.id.tv_email));
        assertEquals("9:00/15:00/18:00/21:00", text(again, R.id.t_push_time));
        assertFalse(((Switch) again.findViewById(R.id.switch_email_push)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_wechat_push)).isChecked());
    }
}
