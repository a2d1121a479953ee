/*
 * Callbacks the presenter uses to hand the activity a loaded page or a request failure.
 */
package com.dranemex.escort.mvp.activity.myproject.projectlist;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.ProjectListBean;

public interface MyprojectListView  extends BaseView{
    void onRequestProjectList(ProjectListBean bean);

    void onError(Throwable e);
}
