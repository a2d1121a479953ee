/*
 * Follows forgot password from end to end. It goes from LoginByPwdActivity to step one, where the
 * kind-3 code read from the server's verificationCodes is entered, and on to CreateNewPwdActivity,
 * where the two entries must match. After both steps finish, the users row holds the new password
 * in AesUtil form. The original login screen, still alive, then refuses another password and
 * accepts the new one.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepone;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.loginbypwd.LoginByPwdActivity;
import com.dranemex.escort.mvp.activity.motifypwd.stepsecond.CreateNewPwdActivity;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MotifyPwdActivityTest {

    /** A5: forgot password: the code (messageType 3) is checked, the new password is stored; the old one no longer logs in, the new one does. */
    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        BackendServer server = Screens.acceptPrivacyPolicy();
        LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class, Screens.enterPhone("13700000003")).setup().get();
        Screens.tap(login.findViewById(R.id.tv_forget_pwd));
        MotifyPwdActivity stepOne = Robolectric.buildActivity(MotifyPwdActivity.class, Screens.next(login)).setup().get();
        assertEquals("13700000003", ((TextView) stepOne.findViewById(R.id.tv_motify_pwd_phone_num)).getText().toString());
        Screens.tap(stepOne.findViewById(R.id.tv_login_btnRequestCode));
        // The code row exists only after the send request reaches the server, so smsCode waits for
        // it.
        Screens.await(() -> server.table("verificationCodes").size() > 0);
        ((EditText) stepOne.findViewById(R.id.tv_motify_pwd_code)).setText(Screens.smsCode(server, "13700000003", 3));
        Screens.tap(stepOne.findViewById(R.id.tv_next));
        Intent next = Screens.next(stepOne);
        assertEquals(CreateNewPwdActivity.class.getName(), next.getComponent().getClassName());

        CreateNewPwdActivity stepTwo = Robolectric.buildActivity(CreateNewPwdActivity.class, next).setup().get();
        ((EditText) stepTwo.findViewById(R.id.tv_new_pwd)).setText("Wang9999");
        EditText again = stepTwo.findViewById(R.id.tv_login_pwd);
        again.setText("Wang9990");
        Screens.tap(stepTwo.findViewById(R.id.tv_motify_datermine));
        // Entries that differ by one character must be refused with this toast.
        assertEquals("两次输入结果不一致", ShadowToast.getTextOfLatestToast());
        again.setText("Wang9999");
        Screens.tap(stepTwo.findViewById(R.id.tv_motify_datermine));
        // Saving finishes step two and step one together, leaving the login screen.
        Screens.await(() -> stepTwo.isFinishing() && stepOne.isFinishing());
        // The check encrypts the same plain text with AesUtil, so it relies on that call giving
        // the same output for the same input.
        assertEquals(AesUtil.aesEncryptString("Wang9999"), server.table("users").get(2).getAsJsonObject().get("password").getAsString());

        // The login screen built at the start is reused and still carries 13700000003.
        EditText password = login.findViewById(R.id.tv_login_pwd);
        // A password other than the new one must be refused.
        password.setText("Wang8888");
        Screens.tap(login.findViewById(R.id.tv_login));
        Screens.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("Wang9999");
        Screens.tap(login.findViewById(R.id.tv_login));
        Screens.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Guid user-0003 belongs to users row 2, the row whose password changed.
        assertEquals("user-0003", UserUtils.getUserGuid());
        // The code used in step one has been removed.
        assertTrue(server.table("verificationCodes").size() == 0);
    }
}
