/*
 * Callback for a pull-up load; the layout passed in is the one to finish.
 */
package com.dranemex.escort.refreshlayout.listener;

import androidx.annotation.NonNull;

import com.dranemex.escort.refreshlayout.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
