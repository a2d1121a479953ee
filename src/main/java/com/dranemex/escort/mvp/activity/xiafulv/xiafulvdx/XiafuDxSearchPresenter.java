/*
 * Presenter bound to XiafuDxSearchView that holds one XiafuDxSearchModel and adds no methods.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdx;

import com.dranemex.escort.base.BasePresenter;

public class XiafuDxSearchPresenter extends BasePresenter<XiafuDxSearchView> {
    private XiafuDxSearchModel mModel = new XiafuDxSearchModel();

}
