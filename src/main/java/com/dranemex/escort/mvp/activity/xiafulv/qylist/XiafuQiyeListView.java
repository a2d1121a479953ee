/*
 * Callbacks the presenter uses to hand the activity a company-list reply or a request failure.
 */
package com.dranemex.escort.mvp.activity.xiafulv.qylist;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;

public interface XiafuQiyeListView extends BaseView {
    void onRequestCompanyList(SearchXiafulvQyResult companyListBean);

    void onError(Throwable e);

}
