package com.dranemex.escort.refreshlayout.listener;

import androidx.annotation.NonNull;

import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.constant.RefreshState;

/**
 * 刷新状态改变监听器
 */
public interface OnStateChangedListener {
    /**
     * 状态改变事件
     * @param refreshLayout RefreshLayout
     * @param oldState 改变之前的状态
     * @param newState 改变之后的状态
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
