/*
 * Thin data layer for the person search screen: it forwards a request for person search conditions
 * to SearchConditionApiModel, which reports the result back through the given listener.
 */
package com.dranemex.escort.mvp.activity.personsearch;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.model.SearchConditionApiModel;

public class PersonSearchModel {
    public void requestConditions(HttpOnNextListener<PersonConditionBean> listener) {
        SearchConditionApiModel.requestPersonConditions(listener);
    }
}
