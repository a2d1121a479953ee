/*
 * Idle state, plus the pull, release, active and finish stages for refreshing and for loading.
 */
package com.dranemex.escort.refreshlayout.constant;

/**
 * 刷新状态
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
