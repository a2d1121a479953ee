/*
 * Tests the change-password screen. `type` fills the code and both password fields, then submits.
 * The first test opens the screen from the profile editor and requests a code. After a mismatch is
 * refused and the change succeeds, it lets 500 ms pass. It then checks that the app starts the
 * login screen with the phone number, finishes both screens, clears the session, and that the
 * backend holds the new encrypted password. The second test walks through the input checks in
 * order, then shows that a code that was never sent is refused and nothing changes.
 */
package com.dranemex.escort.mvp.activity.updatepwd;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.editperson.EditPersonInfoActivity;
import com.dranemex.escort.mvp.activity.loginbypwd.LoginByPwdActivity;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    /**
     * Sets all three fields on each call, so every submit replaces whatever an earlier step typed.
     */
    private static void type(UpdatePwdActivity update, String code, String password, String again) {
        ((EditText) update.findViewById(R.id.et_code)).setText(code);
        ((EditText) update.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) update.findViewById(R.id.et_pwd2)).setText(again);
        Screens.tap(update.findViewById(R.id.btn));
    }

    /** I3: a code (messageType 3) to the account, the new password twice; the stand-in stores it, the app logs out to the login screen. */
    @Test
    public void changePasswordLogsOutToLogin() throws Exception {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        Screens.tap(edit.findViewById(R.id.ly_update_pwd));
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, Screens.next(edit)).setup().get();
        assertEquals("当前账号：13800000001", ((TextView) update.findViewById(R.id.tv_phone)).getText().toString());
        TextView send = update.findViewById(R.id.tv_code);
        Screens.tap(send);
        // The button shows a countdown ending in "(s)" once the request is made, so the code
        // exists by then.
        Screens.await(() -> send.getText().toString().endsWith("(s)"));
        // The password-change code is read with messageType 3.
        String code = Screens.smsCode(server, "13800000001", 3);
        type(update, code, "Zhang2027", "Zhang2028");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, code, "Zhang2027", "Zhang2027");
        Screens.await(() -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the delayed logout and navigation run on the main looper before the started screen
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent login = Screens.next(update);
        assertEquals(LoginByPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phoneNum"));
        assertTrue(update.isFinishing() && edit.isFinishing());
        // The session guid is null or empty after logout.
        assertTrue(UserUtils.getUserGuid() == null || UserUtils.getUserGuid().isEmpty());
        assertEquals(AesUtil.aesEncryptString("Zhang2027"), server.table("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    /** I3 rules, in the order the screen checks them; a code the stand-in never sent is refused and nothing changes. */
    @Test
    public void changePasswordChecksInOrder() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0002");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // Each row gives the code, the password, the repeated password and the expected toast;
        // each row supplies the input the previous check asked for, and the five-character
        // password hits the length check before the rule check.
        String[][] steps = {{"", "", "", "请输入验证码"}, {"1234", "", "", "请输入密码"}, {"1234", "Li2027x", "", "请再次输入密码"},
                {"1234", "Li202", "Li202", "请输入请输入6-20位密码"}, {"1234", "abcdefg", "abcdefg", "密码不合规则"}};
        for (String[] step : steps) {
            type(update, step[0], step[1], step[2]);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        type(update, "1234", "Li2027x", "Li2027x");
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is still user-0002's original value, so the refused code changed
        // nothing.
        assertEquals("Dv7UFgRzB4SozvuY2oGZck==", server.table("users").get(1).getAsJsonObject().get("password").getAsString());
        // The user is still logged in, since the change never succeeded.
        assertEquals("user-0002", UserUtils.getUserGuid());
    }
}
