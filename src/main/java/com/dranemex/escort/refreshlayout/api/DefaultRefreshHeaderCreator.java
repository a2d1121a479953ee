/*
 * Callback that builds a RefreshHeader for a given RefreshLayout.
 */
package com.dranemex.escort.refreshlayout.api;

import android.content.Context;

/**
 * 刷新头部创建器
 */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
