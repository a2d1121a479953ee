/*
 * Passes the presenter's listener to SearchConditionApiModel to fetch condition data; the results
 * arrive through that listener.
 */
package com.dranemex.escort.mvp.activity.zizhisearch;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;
import com.dranemex.escort.net.model.SearchConditionApiModel;

public class ZizhiSearchModel {
    public void requestConditions(HttpOnNextListener<ZizhiConditionBean> conditionListener){
        SearchConditionApiModel.requestZizhiConditions(conditionListener);
    }

}
