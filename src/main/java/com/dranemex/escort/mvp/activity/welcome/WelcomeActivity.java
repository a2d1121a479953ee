/*
 * Startup screen logic. initData resets two user flags, then runs a signature check; if the check
 * fails, it shows a dialog whose only button exits the app. If the check passes, checkVersion
 * runs. On a first launch the privacy-policy dialog then appears, and push start, application init
 * and the delayed route run only after the user accepts. On other launches the screen routes
 * directly after 800 ms. next() runs on a Timer thread and opens the guide pages, nothing (when
 * launched from a notification) or the home screen with a tab index taken from the launch URI,
 * then finishes this activity.
 */
package com.dranemex.escort.mvp.activity.welcome;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.umeng.message.PushAgent;
import com.dranemex.escort.R;
import com.dranemex.escort.application.MyApplication;
import com.dranemex.escort.application.SignCheck;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.guide.GuidePagerActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.net.beans.responsebeans.GetSessionIdBean;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.CommonDialogFragment;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeView {
    /**
     * Holds the privacy-policy dialog so the "view again" choice in the disagree dialog can show
     * the same instance again.
     */
    private CommonDialogFragment dialogFragment;

    @Override
    public void onSessionGuidData(GetSessionIdBean bean) {
        // Hands the session response to the presenter, which passes it to WelcomeModel.handleData
        // together with this activity.
        mPresenter.handleData(bean, WelcomeActivity.this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void initData() {
        UserUtils.setUserKeywordToast(false);
        UserUtils.setIsFirstEnetr("false");

        // Fixed signing fingerprint handed to SignCheck; when check() is false the method returns
        // early, so no version check, privacy dialog or navigation happens and the dialog's only
        // button exits the app.
        String key = "E8:39:62:E2:A1:1C:AC:1A:AD:E9:93:06:D0:87:7A:DA:CF:DC:DA:1B";
        SignCheck signCheck = new SignCheck(this, key);
        if (!signCheck.check()) {
            new AlertDialog.Builder(this)
                    .setMessage("请前往正规渠道下载正版APP")
                    .setPositiveButton("退出", (dialogInterface, i) -> {
                        ActivityUtils.getAppManager().AppExit(mContext);
                    })
                    .show();
            return;
        }
        // Reached only after the signature check has passed.
        UserUtils.checkVersion(mContext);
        if (UserUtils.isFirstLoad()) {
            // On first launch, PushAgent start, initApplication and navigation all wait for
            // onClick1 of this dialog; on this path initData does not call them otherwise.
            dialogFragment = DialogFragmentHelper.privacyPolicy(getSupportFragmentManager(), new DialogFragmentHelper.OnTowClickListener() {
                @Override
                public void onClick1() {
                    PushAgent.getInstance(mContext).onAppStart();
                    MyApplication.getInstance().initApplication();
                    next(800L);
                }

                @Override
                public void onClick2() {
                    // Declining does not exit at once: a second dialog offers to reopen the stored
                    // privacy dialog or to exit.
                    DialogFragmentHelper.disagreeAgreement(getSupportFragmentManager(), new DialogFragmentHelper.OnTowClickListener() {
                        @Override
                        public void onClick1() {//再次查看
                            if (dialogFragment != null) {
                                dialogFragment.show(getSupportFragmentManager(), "privacyPolicy");
                            }
                        }

                        @Override
                        public void onClick2() {//退出
                            ActivityUtils.getAppManager().AppExit(mContext);
                        }
                    });
                }
            });
        } else {
            next(800);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press (repeat count 0) returns false without calling super.onKeyDown,
        // so this screen's own back handling is not started from it; repeats of a held key still
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void next(long sysTime) {
        // One-element array gives the anonymous task a final reference to the timer so the
        // notification branch can cancel it.
        final Timer[] timer = new Timer[]{new Timer()};
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread sysTime ms after scheduling, e.g. 800 ms
                // when called from initData.
                if (UserUtils.isFirstLoad()) {
                    startActivity(new Intent(WelcomeActivity.this, GuidePagerActivity.class));
                } else {
                    //从通知点击的页面
                    if (UserUtils.getHaveNotification()) {
                        // When the app was opened from a notification, the flag is cleared and
                        // this screen finishes without starting any other screen.
                        UserUtils.setHaveNotification(false);
                        timer[0].cancel();
                        finish();
                        return;
                    }
                    if (getIntent() != null && getIntent().getData() != null) {//渠道推广
                        Uri data = getIntent().getData();
                        String queryP = data.getQueryParameter("key");
                        // Maps the "key" query parameter of the launch URI to a home tab: "0"
                        // gives 1, "1" gives 2, anything else or a missing parameter gives 0; e.g.
                        // a URI ending in ?key=1 opens HomeActivity with 2.
                        if ("0".equals(queryP)) {
                            HomeActivity.gotoActivity(mContext, 1);
                        } else if ("1".equals(queryP)) {
                            HomeActivity.gotoActivity(mContext, 2);
                        } else {
                            HomeActivity.gotoActivity(mContext, 0);
                        }
                    } else {
                        HomeActivity.gotoActivity(mContext, 0);
                    }
                }

                // This cancel() belongs to the TimerTask, not the Timer, so finish() still follows
                // every routed case.
                cancel();
                finish();
            }
        }, sysTime);
    }

}
