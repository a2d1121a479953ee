package com.dranemex.escort.refreshlayout.api;

/**
 * 二级刷新监听器
 */
public interface OnTwoLevelListener {

    /**
     * 二楼刷新监听
     */
    boolean onTwoLevel(RefreshLayout virtualLayout);
}
