/*
 * Issues the network calls for the guide screen. The phone check subscribes with an observer that
 * forwards success to onNext and failure to onError. The WeChat binding check is handed off to
 * UserApiModel.
 */
package com.dranemex.escort.mvp.activity.loginguide;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.CheckRegistNumBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.Map;

public class LoginRegisterGuideModel {
    /**
     * The map serves both to build the service and as the request body; both callbacks skip a null
     * listener after the base observer handling.
     */
    public void checkPhoneNum(Map<String, Object> mCheckUser, HttpOnNextListener mListener) {
        HttpRetrofit.createApi(HttpPostService2.class, mCheckUser).checkIsRegiested(mCheckUser)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<CheckRegistNumBean>() {
                    @Override
                    protected void onSuccess(CheckRegistNumBean o) {
                        super.onSuccess(o);
                        if (mListener != null) {
                            mListener.onNext(o);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (mListener != null) {
                            mListener.onError(e);
                        }
                    }
                });
    }


    /**
     * Passes the listener straight through, so its callbacks come from UserApiModel's request.
     */
    public void checkIsWxBinding(Map<String, Object> checkParams, HttpOnNextListener<LoginBean> listener) {
        UserApiModel.checkWxIsBinding(checkParams, listener);
    }
}
