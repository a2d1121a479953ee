package com.dranemex.escort.refreshlayout.api;

import android.view.ViewGroup;

/**
 * 刷新布局接口，监听器回调里拿到的就是它
 */
public interface RefreshLayout {

    /**
     * 获取实体布局视图
     */
    ViewGroup getLayout();

    /**
     * 完成刷新
     */
    void finishRefresh();

    /**
     * 完成加载
     */
    void finishLoadMore();

    /**
     * 自动刷新（下一帧开始，之后设置的监听器也会收到）
     */
    void autoRefresh();

    /**
     * 设置是否没有更多的数据
     */
    void setNoMoreData(boolean noMoreData);
}
