/*
 * Callbacks a project detail screen receives: the parsed detail response, or the request failure.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;

public interface ProjectDetailView extends BaseView {

    void onRequestDetailBack(ProjectDetailBean bean);

    void onError(Throwable e);
}
