/*
 * Callbacks the presenter calls on success, one per request, each receiving the response bean
 * along with any context the presenter passed through.
 */
package com.dranemex.escort.mvp.activity.addkeywords;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.DelKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.QuerySubKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.SaveSingleKeywordsBeans;

import java.util.List;

public interface AddKeywordsView extends BaseView {
    void QueryKeywords(QuerySubKeywordsBeans bean);

    /**
     * str receives the wordName that was saved.
     */
    void SaveSingleKeywords(SaveSingleKeywordsBeans bean, List<String> datas,
                            String str, int position, int type);

    void DelKeywords(DelKeywordsBeans bean, int position, List<String> datas);

    void RequestKeywords(List<String> datas);
}
