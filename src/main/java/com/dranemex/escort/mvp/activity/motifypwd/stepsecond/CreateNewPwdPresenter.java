/*
 * Presenter for step two: MotifyPassword forwards the activity's map through CreateNewPwdModel,
 * and motifyPwdListener hands the result back to the view.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepsecond;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;

import java.util.Map;

public class CreateNewPwdPresenter extends BasePresenter<CreateNewPwdView> {

    /**
     * Delivery is skipped when getView() returns null, so a result that arrives with no view
     * attached is dropped.
     */
    HttpOnNextListener motifyPwdListener = new HttpOnNextListener<MotifyPasswordBean>() {
        @Override
        public void onNext(MotifyPasswordBean result) {
            if (getView() != null) {
                getView().onMotifyPassword(result);
            }
        }
    };

    private CreateNewPwdModel mModel;

    public CreateNewPwdPresenter() {
        mModel = new CreateNewPwdModel();
    }

    public void MotifyPassword(Map<String, Object> map) {
        mModel.motifyPwd(map, motifyPwdListener);
    }
}
