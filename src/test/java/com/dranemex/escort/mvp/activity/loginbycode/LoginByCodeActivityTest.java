/*
 * Checks SMS-code login under Robolectric. A guest reaches the password screen through
 * Screens.enterPhone, switches to the code screen, requests a code from the BackendServer and logs
 * in with it. The code is read from the server's verificationCodes table, so the send must
 * complete before smsCode is called.
 */
package com.dranemex.escort.mvp.activity.loginbycode;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginbypwd.LoginByPwdActivity;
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
public class LoginByCodeActivityTest {

    /** A3: the stand-in sends a login code (messageType 2) and the countdown starts; a wrong code is refused, the sent one logs in. */
    @Test
    public void smsCodeLoginWithTheSentCode() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        LoginByPwdActivity byPwd = Robolectric.buildActivity(LoginByPwdActivity.class, Screens.enterPhone("13800000001")).setup().get();
        Screens.tap(byPwd.findViewById(R.id.tv_login_by_code));
        LoginByCodeActivity login = Robolectric.buildActivity(LoginByCodeActivity.class, Screens.next(byPwd)).setup().get();
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.tv_phone_num)).getText().toString());

        TextView send = login.findViewById(R.id.tv_login_btnRequestCode);
        Screens.tap(send);
        // The send button's label becomes a countdown ending in (s); waiting for it also orders
        // the code read after the send.
        Screens.await(() -> send.getText().toString().endsWith("(s)"));
        // Kind 2 picks the login code sent to this phone.
        String code = Screens.smsCode(server, "13800000001", 2);
        EditText field = login.findViewById(R.id.tv_login_code);
        // A value taken to differ from the sent code; the login must be refused with the
        // wrong-code toast.
        field.setText("12345");
        Screens.tap(login.findViewById(R.id.tv_login));
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        field.setText(code);
        Screens.tap(login.findViewById(R.id.tv_login));
        // Screens.next returns the Intent started by the successful login, which must target
        // HomeActivity.
        Intent home = Screens.next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("user-0001", UserUtils.getUserGuid());
        // The used code is removed: the table is empty after the successful login.
        assertTrue(server.table("verificationCodes").size() == 0);
    }
}
