/*
 * Callbacks the search presenter uses to deliver each reply to the screen, one for each request
 * type. onError is reached only when the company search fails.
 */
package com.dranemex.escort.mvp.activity.companysearch;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchCompanyBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;

import java.util.List;

public interface CompanySearchView extends BaseView {


    void onError(Throwable throwable);
    void onSearchCompany(BaseResponseBean<SearchCompanyBean> resultBean);
    void onGetCompanySearchHistory(BaseResponseBean<List<SearchHistoryBean>>resultBean);
    void onDelHistory(BaseResponseBean<Integer> resultBean);
    void onApplyCompanyLoss(BaseResponseBean<Boolean> resultBean);
}
