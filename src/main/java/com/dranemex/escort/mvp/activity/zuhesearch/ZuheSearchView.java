/*
 * Callbacks through which the presenter delivers the qualification and person search conditions to
 * the screen once each request succeeds.
 */
package com.dranemex.escort.mvp.activity.zuhesearch;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;

public interface ZuheSearchView extends BaseView {

    void onRequestZizhiCondition(ZizhiConditionBean zizhiConditionBean);

    void onPersonCondition(PersonConditionBean personConditionBean);
}
