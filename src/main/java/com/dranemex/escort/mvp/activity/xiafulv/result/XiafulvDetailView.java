/*
 * Callbacks the presenter uses to deliver rate details, curve data, or a request error to the
 * screen.
 */
package com.dranemex.escort.mvp.activity.xiafulv.result;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.beans.responsebeans.XiafulvDetailBean;

public interface XiafulvDetailView extends BaseView {
    void onRateDetailBack(XiafulvDetailBean xiafulvDetailResult);

    void onError(Throwable t);

    void onCurveResultBack(CurveResult curveResult);
}
