/*
 * Callback that builds a RefreshFooter for a given RefreshLayout.
 */
package com.dranemex.escort.refreshlayout.api;

import android.content.Context;

/**
 * 刷新脚部创建器
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
