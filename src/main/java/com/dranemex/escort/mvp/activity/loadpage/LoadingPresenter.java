/*
 * Marker presenter and view types for the keyword-and-job screen.
 */
package com.dranemex.escort.mvp.activity.loadpage;

import com.dranemex.escort.base.BasePresenter;

public class LoadingPresenter extends BasePresenter<LoadingView> {
}
