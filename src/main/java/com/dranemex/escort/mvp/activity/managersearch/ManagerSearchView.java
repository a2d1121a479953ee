/*
 * Callback the presenter uses to deliver company-name suggestions to the screen.
 */
package com.dranemex.escort.mvp.activity.managersearch;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;

import java.util.List;

/**
 * @Package: com.dranemex.escort.mvp.activity.managersearch
 */
public interface ManagerSearchView extends BaseView {
    /**
     * Receives the raw response; the implementer decides by status and data whether to show
     * anything.
     */
    void queryByNameResult(BaseResponseBean<List<String>> result);
}
