/*
 * Checks password login. Screens.enterPhone builds the Intent that carries the phone into
 * LoginByPwdActivity. A wrong password leaves UserUtils without a guid; the right one stores the
 * user, finishes the screen and starts HomeActivity at position 0. The last appLogin call is then
 * compared with the users table to check what the app sent.
 */
package com.dranemex.escort.mvp.activity.loginbypwd;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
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
public class LoginByPwdActivityTest {

    /** A2: the stand-in checks the account's stored password; a wrong one is refused, the right one logs in and opens home. */
    @Test
    public void passwordLoginStoresTheUserAndOpensHome() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class, Screens.enterPhone("13900000002")).setup().get();
        assertEquals("13900000002", ((EditText) login.findViewById(R.id.tv_phone_num)).getText().toString());
        EditText password = login.findViewById(R.id.tv_login_pwd);
        password.setText("Pass0000");
        Screens.tap(login.findViewById(R.id.tv_login));
        Screens.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No guid after the refused attempt shows that nothing was stored locally.
        assertTrue(TextUtils.isEmpty(UserUtils.getUserGuid()));

        password.setText("Pass1234");
        Screens.tap(login.findViewById(R.id.tv_login));
        Intent home = Screens.next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, home.getIntExtra("position", -1));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("user-0002", UserUtils.getUserGuid());
        assertEquals("李经理", UserUtils.getNickName());
        // reduce((a, b) -> b) keeps the last matching call, the successful login; get() fails the
        // test if no login call was made.
        BackendServer.Call call = server.calls().stream().filter(c -> c.path.endsWith("user/appLogin")).reduce((a, b) -> b).get();
        // The sent password must equal the value stored on users row 1, the row of this account.
        assertEquals(server.table("users").get(1).getAsJsonObject().get("password").getAsString(), call.fields.get("password"));
        assertEquals("1", call.fields.get("loginType"));
    }
}
