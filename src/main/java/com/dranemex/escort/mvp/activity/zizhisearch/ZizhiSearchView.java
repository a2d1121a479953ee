/*
 * Callback through which the presenter hands fetched condition data to the screen.
 */
package com.dranemex.escort.mvp.activity.zizhisearch;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;

public interface ZizhiSearchView extends BaseView {
    void onRequestZizhiCondition(ZizhiConditionBean zizhiConditionBeans);
}
