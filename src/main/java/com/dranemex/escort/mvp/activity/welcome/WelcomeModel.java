/*
 * Decides how long the startup screen waits and where it goes. requestPermission opens
 * HomeActivity at once when a user GUID is stored. With no user GUID but a stored session GUID, it
 * schedules next() after 1700 ms. With neither, it waits 1800 ms for a device id and asks the
 * presenter for a session. The sysTime field carries the delay chosen there into handleData, which
 * stores a returned session GUID and then calls next().
 */
package com.dranemex.escort.mvp.activity.welcome;

import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.guide.GuidePagerActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.net.beans.responsebeans.GetSessionIdBean;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeModel {
    /**
     * Written by requestPermission and read by handleData; it is 0 after a device id was sent, so
     * a good session reply routes without further delay.
     */
    private long sysTime=2000;

    @Deprecated
    public void getSessionGuid(Map<String, String> map, HttpOnNextListener httpOnNextListener, BaseActivity context) {
    }
    public void requestPermission(WelcomeActivity welcomeActivity,WelcomePresenter welcomePresenter){
        if (TextUtils.isEmpty(UserUtils.getUserGuid())){
            String sessionGuid = UserUtils.getsessionGuid();
            if (TextUtils.isEmpty(sessionGuid)){
                Timer mTimer=new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        String deviceid = UserUtils.getDeviceId(welcomeActivity);
                        Logger.e(deviceid);
                        // A null or empty device id falls back to routing after 1700 ms with no
                        // session request.
                        if (deviceid==null || deviceid.length()==0){
                            sysTime=1700;
                            next(welcomeActivity,sysTime);
                        }else {
                            sysTime=0;
                            // Request body: the device id under "shebeiId" and an empty
                            // "userGuid".
                            Map<String,String> map=new HashMap<>();
                            map.put("shebeiId",deviceid);
                            map.put("userGuid","");
                            welcomePresenter.backSessionGuidData(map,welcomeActivity);
                            mTimer.cancel();
                        }
                    }
                },1800);
            }else {
                sysTime=1700;
                next(welcomeActivity,sysTime);
            }
        }else {
            sysTime=1700;
            welcomeActivity.startActivity(new Intent(welcomeActivity, HomeActivity.class));
            welcomeActivity.finish();
        }
    }
    public void next(WelcomeActivity welcomeActivity,long sysTime) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Guide pages on first load, otherwise home; cancel() stops only this task before
                // finish().
                if (UserUtils.isFirstLoad()){
                    welcomeActivity.startActivity(new Intent(welcomeActivity, GuidePagerActivity.class));
                }else {
                    welcomeActivity.startActivity(new Intent(welcomeActivity, HomeActivity.class));
                }
                cancel();
                welcomeActivity.finish();
            }
        }, sysTime);
    }

    public void handleData(GetSessionIdBean bean, WelcomeActivity welcomeActivity) {
        // Status 1 with a non-empty session GUID stores it and routes after sysTime ms; status 1
        // with an empty GUID does nothing; any other status only shows the message with "!!!"
        // appended and does not route.
        if (bean.getStatus()==1){
            if (!TextUtils.isEmpty(bean.getData().getSessionGuid())){
                UserUtils.setSessionGuid(bean.getData().getSessionGuid());
                next(welcomeActivity,sysTime);
            }
        }else {
            ToastUtils.getInstanc().showToast(bean.getMessage()+"!!!");
        }
    }
}
