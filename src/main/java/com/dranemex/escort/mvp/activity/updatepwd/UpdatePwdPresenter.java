/*
 * Builds the requests for the password screen and relays the replies back to the view. requestCode
 * assembles its map here, while updatePwd forwards the activity's map unchanged. Both callbacks
 * check getView() first, so a reply that arrives after the view is gone is dropped.
 */
package com.dranemex.escort.mvp.activity.updatepwd;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdView> {

    private UpdatePwdModel mModel;
    /**
     * A single listener shared by every update call, unlike requestCode, which creates a new
     * listener per request.
     */
    HttpOnNextListener motifyPwdListener = new HttpOnNextListener<MotifyPasswordBean>() {
        @Override
        public void onNext(MotifyPasswordBean dataBean) {
            if (getView() != null) {
                getView().onUpdatePwd(dataBean);
            }
        }
    };

    public UpdatePwdPresenter() {
        this.mModel = new UpdatePwdModel();
    }

    public void requestCode(String PhoneNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel", PhoneNum);
        // messageType is always sent as the fixed value 3 from this screen.
        map.put("messageType", 3);
        mModel.requestCode(map, new HttpOnNextListener<RequestCodeResulBean>() {
            @Override
            public void onNext(RequestCodeResulBean dataBean) {
                if (getView() != null) {
                    getView().onRequestCode(dataBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base handling first, then prints the trace.
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void updatePwd(Map<String, Object> map) {
        mModel.updatePwd(map, motifyPwdListener);
    }
}
