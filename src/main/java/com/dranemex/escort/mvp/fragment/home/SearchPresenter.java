package com.dranemex.escort.mvp.fragment.home;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.ZBNJBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

/**
 * Loads the home notice list (queryZBNJ) page by page for HomeFragment.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * 初始化刷新布局
     */
    public void initRefresh(MyRefreshLayout mRefreshLayout, OnRefreshLoadMoreListener listener) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止列表操作
        mRefreshLayout.setDisableContentWhenLoading(true);//加载时禁止列表操作
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(listener);
    }

    /**
     * isRefresh true delivers the page to onRefreshBack (the view replaces its list), false to
     * onLoadMoreBack (the view appends). The view finishes the refresh or load itself on success;
     * on failure both are finished here before onError. HomeFragment passes either its
     * MyRefreshLayout or the RefreshLayout handed to its listener, hence the interface type.
     */
    public void requestSearchRefresh(Map<String, Object> map, RefreshLayout mRefreshLayout, boolean isRefresh) {
        // The returned subscription is not kept, so this request cannot be cancelled from here. A
        // reply may arrive after the view has gone, and the getView checks below handle that.
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .queryZBNJ(map)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<ZBNJBean>() {
                    @Override
                    protected void onSuccess(ZBNJBean bean) {
                        super.onSuccess(bean);
                        // A page that arrives after the view has detached is dropped without any
                        // callback.
                        if (getView() == null) {
                            return;
                        }
                        // isRefresh and mRefreshLayout are read inside the anonymous observer, so
                        // the language requires both parameters to stay effectively final in this
                        // method.
                        if (isRefresh) {
                            getView().onRefreshBack(bean);
                        } else {
                            getView().onLoadMoreBack(bean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (mRefreshLayout != null) {
                            // Both are finished because this path does not look at isRefresh to
                            // tell which one is running.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                        // onError comes after the finish calls, so the view already sees the
                        // layout stopped.
                        if (getView() != null) {
                            getView().onError(e);
                        }
                    }
                });
    }
}
