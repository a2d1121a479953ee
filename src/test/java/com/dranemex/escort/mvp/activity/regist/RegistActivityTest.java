/*
 * Tests the two-step registration flow. `stepOne` fills the first step for a new phone number. It
 * requests an SMS code, reads it from the backend's code table, types the password, and checks
 * that an unticked agreement box is refused. It then ticks the box and builds the second step from
 * the intent that was started. One test completes the profile; the other checks the password rule,
 * rejection of a code that was never sent, and the skip button driven by the
 * `isShowPCRegisterButton` setting.
 */
package com.dranemex.escort.mvp.activity.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /** Step 1 for a new phone: the register code (messageType 1), the agreement box and the password rule; step 2 is opened. */
    private static RegistPostActivity stepOne(BackendServer server, String phone, String password) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, Screens.enterPhone(phone)).setup().get();
        assertEquals(phone, ((TextView) regist.findViewById(R.id.tv_phone)).getText().toString());
        Screens.tap(regist.findViewById(R.id.tv_login_btnRequestCode));
        // Waits until the backend has stored a code; only then can `smsCode` read it, with
        // messageType 1 for registration.
        Screens.await(() -> server.table("verificationCodes").size() > 0);
        ((EditText) regist.findViewById(R.id.tv_regist_code)).setText(Screens.smsCode(server, phone, 1));
        ((EditText) regist.findViewById(R.id.tv_regist_pwd)).setText(password);
        // The agreement box is still unticked here, so this tap must be refused; it has to come
        // before the box is ticked.
        Screens.tap(regist.findViewById(R.id.tv_regist));
        assertEquals("请确认您已阅读用户协议与隐私政策！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) regist.findViewById(R.id.CheckBox)).setChecked(true);
        Screens.tap(regist.findViewById(R.id.tv_regist));
        return Robolectric.buildActivity(RegistPostActivity.class, Screens.next(regist)).setup().get();
    }

    /** A4: a new phone registers with its code and password, then company and position; the stand-in holds the new user. */
    @Test
    public void registerCreatesTheUserWithCompanyAndPosition() throws Exception {
        BackendServer server = Screens.acceptPrivacyPolicy();
        RegistPostActivity post = stepOne(server, "13600000006", "Zhao2026");
        // The skip button becomes visible only after the setting has been read, so waiting for it
        // means the second step has finished loading.
        Screens.await(() -> post.findViewById(R.id.tv_ignore).getVisibility() == View.VISIBLE);
        ((EditText) post.findViewById(R.id.tv_company)).setText("昆明电力工程有限公司");
        ((Spinner) post.findViewById(R.id.tv_post)).setSelection(3);
        Screens.tap(post.findViewById(R.id.tv_regist));
        Screens.await(post::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Index 3 is the new user, appended after the three existing users (the other test asserts
        // that size of 3).
        JsonObject user = server.table("users").get(3).getAsJsonObject();
        assertEquals("13600000006", user.get("userAccount").getAsString());
        // The stored password equals `AesUtil`'s encryption of the typed one.
        assertEquals(AesUtil.aesEncryptString("Zhao2026"), user.get("password").getAsString());
        assertEquals("昆明电力工程有限公司", user.get("companyName").getAsString());
        assertEquals("招投标部门员工", user.get("position").getAsString());
        assertFalse(user.get("recommendCode").getAsString().isEmpty());
        // Registering logs the new user in, so the session's guid matches the stored user.
        assertEquals(user.get("userGuid").getAsString(), UserUtils.getUserGuid());
    }

    /** A4 rules: password rule, a code never sent is refused, the skip button follows isShowPCRegisterButton and skips the profile. */
    @Test
    public void passwordRuleWrongCodeAndSkipButton() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Set before any screen opens, so the first second step reads false and hides its skip
        // button.
        server.setSetting("isShowPCRegisterButton", "false");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, Screens.enterPhone("13600000007")).setup().get();
        ((EditText) regist.findViewById(R.id.tv_regist_code)).setText("1234");
        EditText password = regist.findViewById(R.id.tv_regist_pwd);
        // An all-lowercase, letters-only password is refused by the rule, while "Qian2026" later
        // passes.
        password.setText("abcdefgh");
        ((CheckBox) regist.findViewById(R.id.CheckBox)).setChecked(true);
        Screens.tap(regist.findViewById(R.id.tv_regist));
        assertEquals("密码不合规则", ShadowToast.getTextOfLatestToast());
        password.setText("Qian2026");
        Screens.tap(regist.findViewById(R.id.tv_regist));
        // Counts the settings requests made so far, so the wait below can tell when the second
        // step has made its own request.
        long asked = server.calls().stream().filter(c -> c.path.endsWith("queryOpenSettings")).count();
        RegistPostActivity hidden = Robolectric.buildActivity(RegistPostActivity.class, Screens.next(regist)).setup().get();
        Screens.await(() -> server.calls().stream().filter(c -> c.path.endsWith("queryOpenSettings")).count() > asked);
        ((EditText) hidden.findViewById(R.id.tv_company)).setText("昆明电力工程有限公司");
        ((Spinner) hidden.findViewById(R.id.tv_post)).setSelection(1);
        Screens.tap(hidden.findViewById(R.id.tv_regist));
        // The code is only checked when the second step is submitted; it is refused and no user is
        // added.
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.table("users").size());

        // Only screens opened from now on read true; the `hidden` screen keeps its invisible skip
        // button.
        server.setSetting("isShowPCRegisterButton", "true");
        RegistPostActivity post = stepOne(server, "13600000008", "Qian2026");
        Screens.await(() -> post.findViewById(R.id.tv_ignore).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.tv_ignore).getVisibility());
        Screens.tap(post.findViewById(R.id.tv_ignore));
        Screens.await(post::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The failed attempt added no user, so index 3 is again the newly registered one.
        JsonObject user = server.table("users").get(3).getAsJsonObject();
        assertEquals("13600000008", user.get("userAccount").getAsString());
        assertEquals("", user.get("companyName").getAsString());
        // Skipping leaves the company empty and makes no profile-update request.
        assertTrue(server.calls().stream().noneMatch(c -> c.path.endsWith("updateCompanyAndPosition")));
    }
}
