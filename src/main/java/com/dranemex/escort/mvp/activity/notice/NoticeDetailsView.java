/*
 * Callback through which the presenter hands the fetched project detail to the screen.
 */
package com.dranemex.escort.mvp.activity.notice;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.ZbnjProjectDetailBean;

public interface NoticeDetailsView extends BaseView {
    void onProjectDetailBack(ZbnjProjectDetailBean bean);
}
