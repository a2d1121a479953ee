/*
 * View contract for the keyword-and-job screen.
 */
package com.dranemex.escort.mvp.activity.loadpage;

import com.dranemex.escort.base.BaseView;

public interface LoadingView extends BaseView {
}
