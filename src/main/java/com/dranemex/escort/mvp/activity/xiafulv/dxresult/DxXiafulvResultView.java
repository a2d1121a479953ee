/*
 * Callbacks the presenter uses to deliver a query result or a request error to the result screen.
 */
package com.dranemex.escort.mvp.activity.xiafulv.dxresult;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.XiafuDXresult;

public interface DxXiafulvResultView extends BaseView {

    void onRequestResult(XiafuDXresult bean);

    void onError(Throwable e);
}
