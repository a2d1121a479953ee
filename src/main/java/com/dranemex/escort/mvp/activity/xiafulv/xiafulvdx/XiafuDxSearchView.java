/*
 * View contract for XiafuDxSearchPresenter that adds nothing to BaseView.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdx;

import com.dranemex.escort.base.BaseView;

public interface XiafuDxSearchView extends BaseView {

}
