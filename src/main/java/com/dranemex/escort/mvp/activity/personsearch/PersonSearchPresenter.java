/*
 * Presenter that asks PersonSearchModel for search conditions and hands the resulting
 * PersonConditionBean to the attached PersonSearchView; errors go to the listener's default
 * handling and are then printed.
 */
package com.dranemex.escort.mvp.activity.personsearch;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;

public class PersonSearchPresenter extends BasePresenter<PersonSearchView> {

    private PersonSearchModel model;

    public PersonSearchPresenter() {
        model = new PersonSearchModel();
    }

    public void requestConditions() {
        model.requestConditions(new HttpOnNextListener<PersonConditionBean>() {
            @Override
            public void onNext(PersonConditionBean bean) {
                // The view may have been detached while the request was in flight, so the result
                // is dropped when getView() returns null.
                if(getView() != null) {
                    getView().onPersonCondition(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

}
