/*
 * Callback the presenter uses to deliver company-name suggestions to the search screen.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;

import java.util.List;

public interface XiafuQySearchView extends BaseView {

    void queryByNameResult(BaseResponseBean<List<String>> result);

}
