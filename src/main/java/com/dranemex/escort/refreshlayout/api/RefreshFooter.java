package com.dranemex.escort.refreshlayout.api;

/**
 * 刷新脚部接口
 */

public interface RefreshFooter extends RefreshInternal {

    /**
     * 设置是否没有更多的数据
     * @param noMoreData 是否没有更多的数据
     */
    boolean setNoMoreData(boolean noMoreData);
}
