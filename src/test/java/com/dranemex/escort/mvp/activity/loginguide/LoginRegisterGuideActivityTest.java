/*
 * Covers the login guide's phone entry and WeChat button. A malformed number is stopped before any
 * request is made. A known number leads to LoginByPwdActivity and an unknown one to
 * RegistActivity, both carrying the number in extra phoneNum. The WeChat button reports that no
 * WeChat app is installed.
 */
package com.dranemex.escort.mvp.activity.loginguide;

import android.content.Intent;
import android.widget.EditText;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.loginbypwd.LoginByPwdActivity;
import com.dranemex.escort.mvp.activity.regist.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterGuideActivityTest {

    /** A1: a guest's phone goes to password login when the stand-in knows it, else to register; a malformed one stops. */
    @Test
    public void phoneEntryOpensPasswordLoginOrRegister() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        LoginRegisterGuideActivity guide = Screens.openLoginGuide();
        EditText phone = guide.findViewById(R.id.tv_phone_num);
        // This number must be rejected by the format check alone: the toast appears and no
        // checkIsRegiested call reaches the server.
        phone.setText("12800000001");
        Screens.tap(guide.findViewById(R.id.tv_regist));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().stream().noneMatch(c -> c.path.endsWith("checkIsRegiested")));

        phone.setText("13800000001");
        Screens.tap(guide.findViewById(R.id.tv_regist));
        // 13800000001 is a user the server knows, so the answer opens password login.
        Intent login = Screens.next(guide);
        assertEquals(LoginByPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phoneNum"));

        // 13600000006 is not yet in the server's users, so the same tap opens registration.
        phone.setText("13600000006");
        Screens.tap(guide.findViewById(R.id.tv_regist));
        Intent register = Screens.next(guide);
        assertEquals(RegistActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13600000006", register.getStringExtra("phoneNum"));
    }

    /** A6: the WeChat icon asks the real WeChat SDK, which finds no WeChat app here. */
    @Test
    public void wechatLoginFindsNoWechatApp() {
        Screens.acceptPrivacyPolicy();
        LoginRegisterGuideActivity guide = Screens.openLoginGuide();
        Screens.tap(guide.findViewById(R.id.iv_weChat_login));
        assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());
        // Nothing was started after the toast.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
