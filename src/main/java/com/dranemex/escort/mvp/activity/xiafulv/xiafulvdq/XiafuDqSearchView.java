/*
 * Callback through which the presenter hands a CurveResult back to the search screen.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdq;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;

public interface XiafuDqSearchView extends BaseView {
    void onCurveResultBack(CurveResult curveResult);
}
