/*
 * Callback for a pull-down refresh; the layout passed in is the one to finish.
 */
package com.dranemex.escort.refreshlayout.listener;

import androidx.annotation.NonNull;

import com.dranemex.escort.refreshlayout.api.RefreshLayout;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
