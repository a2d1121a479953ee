package com.dranemex.escort.refreshlayout.api;

import android.view.View;

/**
 * 代理RefreshLayout进行判断是否可以下拉刷新/上拉加载。
 */
public interface ScrollBoundaryDecider {
    /**
     * 能否刷新代理
     * @param content 内容
     */
    boolean canRefresh(View content);

    /**
     * 是否可以加载更多代理
     * @param content 内容
     */
    boolean canLoadMore(View content);

}
