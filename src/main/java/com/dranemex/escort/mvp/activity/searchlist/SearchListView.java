/*
 * Callbacks that SearchListPresenter uses to push results to the search screen. They cover refresh
 * and load-more replies, errors, the built-in type and price filter lists, and replies to fetching
 * and deleting search history.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;

import java.util.List;

/**
 * Errors from both refresh and load-more arrive at the same onError. History fetch and delete
 * failures never reach this view.
 */
public interface SearchListView extends BaseView {
    /**
     * 刷新
     *
     * @param searchListBean
     */
    void onRefreshData(SearchListBean searchListBean);

    /**
     * 上拉加载更多
     *
     * @param searchListBean
     */
    void onLoadMoreData(SearchListBean searchListBean);

    /**
     * 错误回调
     *
     * @param throwable
     */
    void onError(Throwable throwable);

    /**
     * 默认类型回调
     *
     * @param datas
     */
    void onTypeDataBack(List<RadarTypeBean> datas);

    /**
     * 默认价格回调
     *
     * @param datas
     */
    void onPriceDataBack(List<RadarPriceBean> datas);

    /**
     * 获取删除历史记录
     *
     * @param responseBean
     */
    void onDeleteHistory(BaseResponseBean<Integer> responseBean);

    /**
     * 获取搜索记录
     *
     * @param responseBean
     */
    void onGetCompanySearchHistory(BaseResponseBean<List<SearchHistoryBean>> responseBean);
}
