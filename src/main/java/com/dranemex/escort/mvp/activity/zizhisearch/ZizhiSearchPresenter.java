/*
 * Asks the model for condition data and forwards the result to the attached view through one
 * listener instance reused for every request.
 */
package com.dranemex.escort.mvp.activity.zizhisearch;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;

public class ZizhiSearchPresenter extends BasePresenter<ZizhiSearchView> {
    private ZizhiSearchModel model = new ZizhiSearchModel();
    HttpOnNextListener<ZizhiConditionBean> conditionListener = new HttpOnNextListener<ZizhiConditionBean>() {
        @Override
        public void onNext(ZizhiConditionBean searchConditionBean) {
            // If no view is attached when the response arrives, the result is dropped.
            if (getView() != null) {
                getView().onRequestZizhiCondition(searchConditionBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Runs the base error handling first, then prints the stack trace; the view is not
            // notified.
            super.onError(e);
            e.printStackTrace();
        }
    };

    public void requestConditions(){
        model.requestConditions(conditionListener);
    }


}
