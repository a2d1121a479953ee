/*
 * Wraps a StatusView for an Activity or Fragment and remembers which layout resource to use for
 * each screen state: loading, empty, error, network error, time-out and a spare one. A Builder
 * collects the layout ids, then build() creates the manager, which creates the StatusView and
 * registers itself with it. The show methods forward to that StatusView. addListener records one
 * child view id and its click listener per layout, in an array that getViewForLayoutArray hands
 * out.
 */
package com.dranemex.escort.views.statusView;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

/**
 * 切换视图的管理类
 */
public class StateLayoutManager {
    //存放显示和隐藏的View
    private final SparseArray<StatusViewConfigBean> viewForLayoutArray = new SparseArray<>();
    //存放显示和隐藏的View需要点击的事件
    private final SparseArray<View.OnClickListener> listenerForViewArray = new SparseArray<>();

    /**
     * Each id stays 0 when the matching Builder setter was never called, since int fields default
     * to zero.
     */
    private int loadingLayoutId, emptyLayoutId, errorLayoutId, netErrorLayoutId, timeOutLayoutId, spareLayoutId;


    private final StatusView mStatusView;


    /**
     * Copies every layout id from the builder before creating the StatusView, so the ids are
     * already set when setStatusLayoutManager receives this manager. Later changes to the builder
     * do not reach a manager that was already built.
     */
    private StateLayoutManager(Builder builder, Activity context, int viewTagId) {
        this.loadingLayoutId = builder.loadingLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorLayoutId = builder.errorLayoutId;
        this.netErrorLayoutId = builder.netErrorLayoutId;
        this.timeOutLayoutId = builder.timeOutLayoutId;
        this.spareLayoutId = builder.spareLayoutId;
        mStatusView = StatusView.init(context, viewTagId);
        mStatusView.setStatusLayoutManager(this);

    }

    /**
     * Same as the Activity constructor, but the StatusView is initialised from the Fragment.
     */
    private StateLayoutManager(Builder builder, Fragment fragment, int viewTagId) {
        this.loadingLayoutId = builder.loadingLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorLayoutId = builder.errorLayoutId;
        this.netErrorLayoutId = builder.netErrorLayoutId;
        this.timeOutLayoutId = builder.timeOutLayoutId;
        this.spareLayoutId = builder.spareLayoutId;
        mStatusView = StatusView.init(fragment, viewTagId);
        mStatusView.setStatusLayoutManager(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取layout
    ///////////////////////////////////////////////////////////////////////////

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    public int getEmptyLayoutId() {
        return emptyLayoutId;
    }

    public int getErrorLayoutId() {
        return errorLayoutId;
    }

    public int getNetErrorLayoutId() {
        return netErrorLayoutId;
    }

    public int getTimeOutLayoutId() {
        return timeOutLayoutId;
    }

    public int getSpareLayoutId() {
        return spareLayoutId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 判断显示的view
    ///////////////////////////////////////////////////////////////////////////

    public boolean isShowLoading() {
        return mStatusView.isLoading();
    }

    public void showLoadingView() {
        // Asks the StatusView to show loading only when it does not already report loading, so
        // repeated calls while loading is shown do nothing.
        if (!isShowLoading()) mStatusView.showLoadingView();
    }

    public void goneLoadingView() {
    }

    public void showCurrentView() {
        mStatusView.showCurrentView();
    }

    public void showContentView() {
        mStatusView.showContentView();
    }

    /**
     * 跳转空数据界面
     */
    public void showEmptyView() {
        mStatusView.showEmptyView();
    }

    //网络异常
    public void showNetErrorView() {
        mStatusView.showNetErrorView();
    }

    //请求错误
    public void showErrorView() {
        mStatusView.showErrorView();
    }

    //请求超时
    public void showTimeOutView() {
        // Forwards to showNetTimeOutView, the StatusView's name for the time-out state.
        mStatusView.showNetTimeOutView();
    }

    //备用view
    public void showSpareView() {
        mStatusView.showSpareView();
    }

    /**
     * 自由设置
     */

    public void addListener(int layoutId, int viewId, View.OnClickListener listener) {
        // Stores one view id and listener per layout id. SparseArray.put replaces any existing
        // entry, so two calls for the same layoutId, e.g. two buttons on the error layout, keep
        // only the last one.
        StatusViewConfigBean viewConfigBean = new StatusViewConfigBean();
        viewConfigBean.setViewId(viewId);
        viewConfigBean.setOnClickListener(listener);
        viewForLayoutArray.put(layoutId, viewConfigBean);
    }

    public StatusView getStatusView() {
        return mStatusView;
    }

    /**
     * Returns the live array, not a copy, so a caller holding it also sees entries that
     * addListener adds later.
     */
    public SparseArray<StatusViewConfigBean> getViewForLayoutArray() {
        return viewForLayoutArray;
    }

    public SparseArray<View.OnClickListener> getListenerForViewArray() {
        return listenerForViewArray;
    }

    /**
     * Each fluent setter stores one layout id and returns the builder. Either build overload can
     * be called more than once, and each call creates a new manager and a new StatusView from the
     * same ids.
     */
    public static final class Builder {
        private int loadingLayoutId, emptyLayoutId, errorLayoutId, netErrorLayoutId, timeOutLayoutId, spareLayoutId;

        public Builder loadingView(@LayoutRes int loadingLayoutResId) {
            loadingLayoutId = loadingLayoutResId;
            return this;
        }

        public Builder netWorkErrorView(@LayoutRes int newWorkErrorId) {
            netErrorLayoutId = newWorkErrorId;
            return this;
        }

        public Builder emptyDataView(@LayoutRes int noDataViewId) {
            emptyLayoutId = noDataViewId;
            return this;
        }

        public Builder errorView(@LayoutRes int errorViewId) {
            errorLayoutId = errorViewId;
            return this;
        }

        public Builder timeOutView(@LayoutRes int timeOutViewIdd) {
            timeOutLayoutId = timeOutViewIdd;
            return this;
        }

        public Builder spareView(@LayoutRes int spareViewId) {
            spareLayoutId = spareViewId;
            return this;
        }

        public StateLayoutManager build(Activity context, int viewTagId) {
            return new StateLayoutManager(this, context, viewTagId);
        }

        public StateLayoutManager build(Fragment fragment, int viewTagId) {
            return new StateLayoutManager(this, fragment, viewTagId);
        }
    }
}
