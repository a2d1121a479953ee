/*
 * Holds the refresh-layout settings and the network call for the company list; the presenter
 * delegates to it for both.
 */
package com.dranemex.escort.mvp.activity.xiafulv.qylist;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;
import com.dranemex.escort.net.model.SearchApiModel;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import java.util.Map;

public class XiafuQiyeListModel {

    //下拉刷新 上拉加载
    public void initRefresh(MyRefreshLayout mRefreshLayout, XiafuQiyeListActivity mContext) {
        // Refresh and load-more are both on, but load-more needs a full list and an explicit pull,
        // and the list ignores touches while either is running.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);//开启或禁止加载更多(默认开启)
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置列表未满的情况下能否上拉加载
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新时禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载时禁止列表的操作
        mRefreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        // The activity receives the onRefresh and onLoadMore callbacks.
        mRefreshLayout.setOnRefreshLoadMoreListener(mContext);
    }

    /**
     * 获取下浮率企业列表
     */
    public void requstCompany(HttpOnNextListener<SearchXiafulvQyResult> httpOnNextListener, Map<String, Object> parmsMap) {
        // The caller's map is sent as the request parameters; the reply arrives on
        // httpOnNextListener.
        SearchApiModel.queryXiafulvQy(httpOnNextListener, parmsMap);
    }
}
