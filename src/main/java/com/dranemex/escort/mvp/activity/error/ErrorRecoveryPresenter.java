/*
 * Turns the screen's two edit texts and htmlKey into a request map and hands it to the model.
 * Results come back to the attached view only.
 */
package com.dranemex.escort.mvp.activity.error;

import android.widget.EditText;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.ErrorRecoveryBeans;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorRecoveryPresenter extends BasePresenter<ErrorRecoveryView> {
    private ErrorRecoveryModel mRecoveryModel = new ErrorRecoveryModel();

    /**
     * htmlKey names the page the report is about, 0 for none.
     */
    public void save(EditText edtProblem, EditText edtQQ, long htmlKey) {
        // "mobile" is filled from the QQ field and "wenti" holds the problem text; the text is
        // sent as typed, untrimmed.
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("htmlKey", htmlKey);
        map.put("mobile", edtQQ.getText().toString());
        map.put("wenti", edtProblem.getText().toString());
        saveProblems(map);
    }

    private void saveProblems(Map<String, Object> map) {
        // Only onNext is overridden, so the view is never told of a failed request.
        mRecoveryModel.saveProblem(map, new HttpOnNextListener<ErrorRecoveryBeans>() {
            @Override
            public void onNext(ErrorRecoveryBeans bean) {
                // getView is null once the view has detached, and the result is then dropped.
                if (getView()!=null)
                    getView().onSaveProblems(bean);
            }
        });
    }
}
