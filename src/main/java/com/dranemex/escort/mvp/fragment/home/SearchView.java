package com.dranemex.escort.mvp.fragment.home;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.ZBNJBean;

/**
 * Home notice list callbacks: a first page, a further page, or a failed request.
 */
public interface SearchView extends BaseView {

    void onRefreshBack(ZBNJBean bean);

    void onLoadMoreBack(ZBNJBean bean);

    /**
     * By the time this is called, the presenter has already finished both refresh and load-more.
     */
    void onError(Throwable e);
}
