/*
 * Sits between the guide activity and its model: it starts requests and returns results to the
 * attached view. It keeps no state beyond one model instance.
 */
package com.dranemex.escort.mvp.activity.loginguide;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.CheckRegistNumBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.utils.UserUtils;

import java.util.Map;

public class LoginregisterGuidePresenter extends BasePresenter<LoginRegisterGuideView> {
    /**
     * One model per presenter; the model holds no fields, so sharing it across calls carries no
     * state.
     */
    LoginRegisterGuideModel mModel = new LoginRegisterGuideModel();

    /**
     * Only onNext is overridden; the null view check keeps a late reply from reaching a detached
     * screen.
     */
    public void checkPhoneNum(Map<String, Object> mCheckUser) {
        mModel.checkPhoneNum(mCheckUser, new HttpOnNextListener<CheckRegistNumBean>() {
            @Override
            public void onNext(CheckRegistNumBean o) {
                if (getView() != null) {
                    getView().onCheckPhoneNum(o);
                }
            }
        });
    }


    public void checkIsWxBinding(Map<String, Object> checkParams) {
        mModel.checkIsWxBinding(checkParams, new HttpOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (getView() != null) {
                    getView().onCheckIsBinding(loginBean);
                }
            }
        });
    }

    /**
     * Called by the activity on a successful binding check, before it broadcasts the close signal
     * and finishes.
     */
    public void handleData(LoginBean loginBean) {
        UserUtils.handleLoginData(loginBean);
    }
}
