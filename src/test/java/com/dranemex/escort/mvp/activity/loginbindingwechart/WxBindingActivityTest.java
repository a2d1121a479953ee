/*
 * Tests WeChat account binding. Hand-built WXLoginInfo objects take the place of an OAuth answer,
 * and checkWxIsBinding is called against the BackendServer to learn whether a unionid is linked.
 * bindPhone walks from the login guide through WxBindingActivity to the Intent of the next screen,
 * storing the WeChat user through linkedUser before the binding screen opens. One test registers a
 * new number through WxRegisterAndBindingActivity; the other logs in to an existing number through
 * WxLoginAndBindingActivity. Both then check the users table and UserUtils.
 */
package com.dranemex.escort.mvp.activity.loginbindingwechart;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.bean.WXLoginInfo;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.loginbypwdforwx.WxLoginAndBindingActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.registforwx.WxRegisterAndBindingActivity;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WxBindingActivityTest {

    /** The WeChat user WeChat's OAuth answer would give (the OAuth host is not rebuilt). */
    private static WXLoginInfo wechat(String openid, String unionid, String nickname) {
        WXLoginInfo wx = new WXLoginInfo();
        wx.setOpenid(openid);
        wx.setUnionid(unionid);
        wx.setNickname(nickname);
        wx.setHeadimgurl("");
        return wx;
    }

    /** What a login screen does with that answer: keeps the WeChat user and asks the stand-in whom it is linked to. */
    private static LoginBean linkedUser(WXLoginInfo wx) {
        UserUtils.setWxLoginInfo(wx);
        Map<String, Object> check = new HashMap<>();
        check.put("weiXinUnionId", wx.getUnionid());
        check.put("loginType", 1);
        check.put("source", "baidu");
        // A one-element array lets the anonymous listener hand the answer out of the callback. The
        // method returns only after onNext has set it, so callers never see a null answer.
        LoginBean[] answer = new LoginBean[1];
        UserApiModel.checkWxIsBinding(check, new HttpOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                answer[0] = bean;
            }
        });
        Screens.await(() -> answer[0] != null);
        return answer[0];
    }

    /** The phone entry screen gets code 1019 for a WeChat user linked to no account and opens the binding screen, which sends the phone on. */
    private static Intent bindPhone(WXLoginInfo wx, String phone) {
        LoginRegisterGuideActivity guide = Screens.openLoginGuide();
        // Code 1019 confirms the unionid is not yet linked before the binding screen opens; an
        // already linked WeChat user would fail here.
        assertEquals(1019, linkedUser(wx).getCode());
        WxBindingActivity.gotoActivity(guide, wx);
        // Screens.next(guide) returns the Intent that gotoActivity queued on the guide.
        WxBindingActivity binding = Robolectric.buildActivity(WxBindingActivity.class, Screens.next(guide)).setup().get();
        // The binding screen must show the nickname taken from the WXLoginInfo it was given.
        assertEquals(wx.getNickname(), ((TextView) binding.findViewById(R.id.tv_nickname)).getText().toString());
        ((EditText) binding.findViewById(R.id.ev_phone)).setText(phone);
        Screens.tap(binding.findViewById(R.id.tv_binding));
        Intent next = Screens.next(binding);
        // The tests choose the next screen class themselves from this Intent:
        // WxRegisterAndBindingActivity for an unknown number, WxLoginAndBindingActivity for a
        // known one.
        assertEquals(phone, next.getStringExtra("phoneNum"));
        return next;
    }

    /** A7, new number: register with the code (messageType 1) and a password; the new user carries the WeChat ids and WeChat then logs it in. */
    @Test
    public void bindWechatToANewNumber() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        WXLoginInfo wx = wechat("o-zhao", "u-zhao", "小赵");
        WxRegisterAndBindingActivity register = Robolectric.buildActivity(WxRegisterAndBindingActivity.class, bindPhone(wx, "13600000006")).setup().get();
        Screens.tap(register.findViewById(R.id.tv_login_btnRequestCode));
        // The code row exists only after the send request reaches the server, so smsCode is read
        // after this wait; 1 selects the register kind of code.
        Screens.await(() -> server.table("verificationCodes").size() > 0);
        ((EditText) register.findViewById(R.id.tv_regist_code)).setText(Screens.smsCode(server, "13600000006", 1));
        ((EditText) register.findViewById(R.id.tv_regist_pwd)).setText("Zhao2026");
        Screens.tap(register.findViewById(R.id.tv_regist));
        // The first tap, with the agreement box unchecked, must be refused with this toast; only
        // the second tap, after checking it, completes the registration.
        assertEquals("请确认您已阅读用户协议与隐私政策！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.CheckBox)).setChecked(true);
        Screens.tap(register.findViewById(R.id.tv_regist));
        // Successful binding finishes the register screen, so waiting on isFinishing orders the
        // checks after the server has stored the user.
        Screens.await(register::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());

        // The new user is read at index 3, the position the assertions expect the appended row to
        // take.
        JsonObject user = server.table("users").get(3).getAsJsonObject();
        assertEquals("13600000006", user.get("userAccount").getAsString());
        assertEquals("u-zhao", user.get("weiXinUnionId").getAsString());
        assertEquals("o-zhao", user.get("weiXinOpenId").getAsString());
        // Registering also logs the new user in locally: UserUtils holds the same guid as the
        // stored row.
        assertEquals(user.get("userGuid").getAsString(), UserUtils.getUserGuid());
        // Asking again with the same WeChat user now gets status 1 and the new user's guid, which
        // shows the link is stored on the server.
        LoginBean again = linkedUser(wx);
        assertEquals(1, again.getStatus());
        assertEquals(user.get("userGuid").getAsString(), again.getData().getUserGuid());
    }

    /** A7, existing number: a wrong password gives code 1020 and the password-login dialog; the right one links WeChat to the account. */
    @Test
    public void bindWechatToAnExistingNumber() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // 13900000002 is an existing account, so this Intent is built into the password login
        // screen.
        Intent next = bindPhone(wechat("o-li", "u-li", "老李"), "13900000002");
        WxLoginAndBindingActivity login = Robolectric.buildActivity(WxLoginAndBindingActivity.class, next).setup().get();
        assertEquals("13900000002", ((TextView) login.findViewById(R.id.tv_phone_num)).getText().toString());
        EditText password = login.findViewById(R.id.tv_login_pwd);
        password.setText("Pass0000");
        ((CheckBox) login.findViewById(R.id.CheckBox)).setChecked(true);
        Screens.tap(login.findViewById(R.id.tv_login));
        Screens.await(() -> Screens.dialog(login) != null);
        Dialog dialog = Screens.dialog(login);
        // Tapping the dialog's button sends the wrong password; the error toast must follow and
        // the dialog must close.
        Screens.tap(dialog.findViewById(R.id.btn));
        Screens.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        // On the same screen, the corrected password makes the link and finishes the screen.
        password.setText("Pass1234");
        Screens.tap(login.findViewById(R.id.tv_login));
        Screens.await(login::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // Row 1 is the account with guid user-0002, the guid that UserUtils holds afterwards.
        JsonObject user = server.table("users").get(1).getAsJsonObject();
        assertEquals("u-li", user.get("weiXinUnionId").getAsString());
        assertEquals("老李", user.get("weiXinNickName").getAsString());
        assertTrue(user.get("isBindWeixin").getAsBoolean());
        assertEquals("user-0002", UserUtils.getUserGuid());
        assertTrue(UserUtils.isBindWeixin());
    }
}
