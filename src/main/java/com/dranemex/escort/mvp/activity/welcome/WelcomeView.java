/*
 * View contract through which the presenter delivers the session GUID response to the startup
 * activity.
 */
package com.dranemex.escort.mvp.activity.welcome;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.GetSessionIdBean;

public interface WelcomeView extends BaseView {

    void onSessionGuidData(GetSessionIdBean GetSessionIdBean);

}
