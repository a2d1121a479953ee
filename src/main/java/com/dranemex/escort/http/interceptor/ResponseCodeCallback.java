/*
 * Reacts to server result codes using whatever activity is on top. Codes 1007, 1010 to 1013 and
 * 1026 clear the stored user info and alias, then show an account-sealed, log-in-again or
 * password-changed dialog. Codes 1029 and 1030 only toast the message. Each dialog is created
 * once, kept in a field and reused, and a reused dialog is shown only if it is not already
 * showing.
 */
package com.dranemex.escort.http.interceptor;

import android.app.Activity;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.ClickUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.CommonDialogFragment;
import com.dranemex.escort.views.DialogFragmentHelper;

/**
 * 返回码处理回调
 */
public class ResponseCodeCallback implements ResponseInterceptor.ResponseCodeCallback {

    /**
     * Each field holds one dialog that is created on first use and reused afterwards;
     * loginDialogFragment is shared by codes 1010, 1011, 1012 and 1013.
     */
    private CommonDialogFragment pwdFragment;
    private CommonDialogFragment loginDialogFragment;
    private CommonDialogFragment sealIdFragment;


    @Override
    public void responseCode(int code, String msg) {
        Activity activity = ActivityUtils.getAppManager().getTopActivity();
        // A null top activity also fails this instanceof test, so the code is dropped without any
        // effect.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        // A code with no case here, for example 200, leaves the switch without any effect.
        switch (code) {
            case 1007:
                // Nothing happens for 1007 when no user is logged in.
                if (UserLevelUtils.isLogin()) {
                    // Returns before clearing anything when ClickUtil.isBlockTime reports true for
                    // a window of 4000; 1013 uses the same window and 1029/1030 use 2000.
                    if (ClickUtil.isBlockTime(4000)) {
                        return;
                    }
                    if (!StringUtil.isEmpty(msg)){
                        // The toast goes through runOnUiThread so it reaches the main thread
                        // whichever thread delivers the code.
                        baseActivity.runOnUiThread(() -> ToastUtils.getInstanc().showToast(msg));
                    }
                    UserUtils.removeUserInfo();
                    UserUtils.removeYouMengAlias();
                    if (sealIdFragment == null) {
                        // On first use the helper builds the dialog from this activity's fragment
                        // manager; its action opens the service page through
                        // UserLevelUtils.gotoService.
                        sealIdFragment = DialogFragmentHelper.sealId(baseActivity.getSupportFragmentManager(), () ->
                                UserLevelUtils.gotoService(baseActivity));
                    } else {
                        // The isShow check keeps a dialog that is already on screen from being
                        // shown a second time under the same tag.
                        if (!sealIdFragment.isShow())
                            sealIdFragment.show(baseActivity.getSupportFragmentManager(), "sealId");
                    }
                }
                break;
            case 1010:
            // Unlike 1013, these codes log out without checking the login state or throttling.
            case 1012:
                UserUtils.removeUserInfo();
                UserUtils.removeYouMengAlias();
                if (loginDialogFragment == null) {
                    loginDialogFragment = DialogFragmentHelper.loginAgain(baseActivity.getSupportFragmentManager(), () -> LoginRegisterGuideActivity.gotoActivity(baseActivity));
                } else {
                    if (!loginDialogFragment.isShow())
                        loginDialogFragment.show(baseActivity.getSupportFragmentManager(), "loginAgain");
                }
                break;
            case 1011:
                UserUtils.removeUserInfo();
                UserUtils.removeYouMengAlias();
                if (loginDialogFragment == null) {
                    loginDialogFragment = DialogFragmentHelper.loginAgain(baseActivity.getSupportFragmentManager(), () -> LoginRegisterGuideActivity.gotoActivity(baseActivity));
                } else {
                    if (!loginDialogFragment.isShow())
                        loginDialogFragment.show(baseActivity.getSupportFragmentManager(), "loginAgain");
                }
                break;
            case 1013:
                // Does the same logout and dialog as 1010, but only while logged in and after the
                // 4000 throttle check, and it shows no message toast.
                if (UserLevelUtils.isLogin()) {
                    if (ClickUtil.isBlockTime(4000)) {
                        return;
                    }
                    UserUtils.removeUserInfo();
                    UserUtils.removeYouMengAlias();
                    if (loginDialogFragment == null) {
                        loginDialogFragment = DialogFragmentHelper.loginAgain(baseActivity.getSupportFragmentManager(), () -> LoginRegisterGuideActivity.gotoActivity(baseActivity));
                    } else {
                        if (!loginDialogFragment.isShow())
                            loginDialogFragment.show(baseActivity.getSupportFragmentManager(), "loginAgain");
                    }
                }
                break;
            case 1026:
                UserUtils.removeUserInfo();
                UserUtils.removeYouMengAlias();
                // The password-changed dialog has its own cached fragment and tag, and its action
                // opens the login and register guide.
                if (pwdFragment == null) {
                    pwdFragment = DialogFragmentHelper.pwdUpdateLoginAgain(baseActivity.getSupportFragmentManager(), () -> LoginRegisterGuideActivity.gotoActivity(baseActivity));
                } else {
                    if (!pwdFragment.isShow())
                        pwdFragment.show(baseActivity.getSupportFragmentManager(), "pwdUpdateLoginAgain");
                }
                break;
            case 1029:
            case 1030:
                // This branch only shows a throttled toast: user data is kept and no dialog
                // appears.
                if (ClickUtil.isBlockTime(2000)) {
                    return;
                }
                if (!StringUtil.isEmpty(msg)) {
                    baseActivity.runOnUiThread(() -> ToastUtils.getInstanc().showToast(msg));
                }
                break;

        }
    }
}
