/*
 * Turns view actions into network calls through WxRegisterModel and hands each response bean back
 * to WxRegisterView. Registration receives the activity's prepared map, while the code request
 * builds its own map from the phone number. Both listeners check getView() first, so a response
 * that arrives after the view has gone is dropped.
 */
package com.dranemex.escort.mvp.activity.registforwx;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;

import java.util.HashMap;
import java.util.Map;

public class WxRegisterPresenter extends BasePresenter<WxRegisterView> {
    /**
     * Shared by every registration call, so each response is routed to onWxRegister.
     */
    HttpOnNextListener mListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean loginBean) {
            if (getView() != null) {
                getView().onWxRegister(loginBean);
            }
        }
    };
    HttpOnNextListener requeseCodeListener = new HttpOnNextListener<RequestCodeResulBean>() {
        @Override
        public void onNext(RequestCodeResulBean requestCodeResulBean) {
            if (getView() != null) {
                getView().onRequestCode(requestCodeResulBean);
            }
        }
    };
    private WxRegisterModel mModel = new WxRegisterModel();

    public void wxRegister(Map<String, Object> params) {
        mModel.wxRegister(params, mListener);
    }

    public void requestCode(String PhoneNum) {
        Map<String, Object> params = new HashMap<>();
        // The code request always carries messageType 1 next to the given number; a null number is
        // passed through unchanged.
        params.put("tel", PhoneNum);
        params.put("messageType", 1);
        mModel.requestCode(params, requeseCodeListener);
    }
}
