/*
 * Thin presenter that owns one WelcomeModel, so the model's sysTime is shared by every call made
 * through this presenter. It forwards permission and data handling to the model and relays session
 * results back to the attached view.
 */
package com.dranemex.escort.mvp.activity.welcome;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.GetSessionIdBean;

import java.util.Map;

public class WelcomePresenter extends BasePresenter<WelcomeView> {

    private WelcomeModel model;

    public WelcomePresenter() {
        model = new WelcomeModel();
    }


    public void backSessionGuidData(Map<String, String> map, WelcomeActivity context) {
        // onNext reaches the view only while one is attached; onError routes through model.next
        // after 1500 ms, also only with a view attached.
        model.getSessionGuid(map, new HttpOnNextListener<GetSessionIdBean>() {
            @Override
            public void onNext(GetSessionIdBean bean) {
                if (getView() != null)
                    getView().onSessionGuidData(bean);
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null){
                    model.next(context,1500);
                }
            }
        }, context);

    }

    public void requestPermission(WelcomeActivity welcomeActivity) {
        model.requestPermission(welcomeActivity,WelcomePresenter.this);
    }

    public void handleData(GetSessionIdBean bean, WelcomeActivity welcomeActivity) {
        model.handleData(bean,welcomeActivity);
    }
}
