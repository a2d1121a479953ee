/*
 * Callbacks through which the presenter returns search results or request failures.
 */
package com.dranemex.escort.mvp.activity.search.searchresult;

import com.dranemex.escort.base.BaseView;

public interface SearchResultView extends BaseView {
    void onResultBack(Object o);

    void onError(Throwable e);
}
