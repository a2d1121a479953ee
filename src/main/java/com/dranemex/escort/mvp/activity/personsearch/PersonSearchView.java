/*
 * Callback contract the person search screen implements to receive loaded search conditions from
 * its presenter.
 */
package com.dranemex.escort.mvp.activity.personsearch;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;

public interface PersonSearchView extends BaseView {

    void onPersonCondition(PersonConditionBean bean);
}
