/*
 * Runs the network calls and list setup behind the company tracking screen. Each request method
 * builds a CompanyService2 client from the parameter map, runs the call through
 * HttpRetrofit.process2(), and hands the decoded NoticeCompanyListBean or the error to the given
 * listener. The two request methods differ only in which service method they call. initRefresh
 * configures the pull-to-refresh container and a vertical list layout, but it registers no refresh
 * listener itself.
 */
package com.dranemex.escort.mvp.fragment.qiyetrack;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import java.util.Map;

/**
 * @description: 企业列表
 */

public class CompanyTrackModel {

    /**
     * Fetches the followed-company list. The same map is passed both to createApi and as the
     * request body, so whatever keys the presenter puts in it shape the whole call. A null
     * listener is allowed; the response is then handled only by the base observer.
     */
    public void requestNoticeCompany(HttpOnNextListener nextListener, Map<String, Object> map) {
        HttpRetrofit.createApi(CompanyService2.class, map)
                .getNoticeCompanyList(map)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<NoticeCompanyListBean>() {
                    @Override
                    protected void onSuccess(NoticeCompanyListBean noticeCompanyListBeans) {
                        // The base observer's own success handling runs first, before the listener
                        // sees the result.
                        super.onSuccess(noticeCompanyListBeans);
                        if (nextListener != null) {
                            nextListener.onNext(noticeCompanyListBeans);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Base failure handling runs before the listener's onError, matching the
                        // success path.
                        super.onFail(e);
                        if (nextListener != null) {
                            nextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * Same flow as requestNoticeCompany, but against the recommended-company endpoint. Results
     * arrive as the same bean type, so one listener type serves both lists.
     */
    public void getRecommendCompanyList(HttpOnNextListener nextListener, Map<String, Object> map) {
        HttpRetrofit.createApi(CompanyService2.class, map)
                .getRecommendCompanyList(map)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<NoticeCompanyListBean>() {
                    @Override
                    protected void onSuccess(NoticeCompanyListBean noticeCompanyListBeans) {
                        super.onSuccess(noticeCompanyListBeans);
                        if (nextListener != null) {
                            nextListener.onNext(noticeCompanyListBeans);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (nextListener != null) {
                            nextListener.onError(e);
                        }
                    }
                });
    }

    //下拉刷新
    public void initRefresh(CompanyTrackFragment mContext, MyRefreshLayout mRefreshLayout, RecyclerView mRecycleView) {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新时禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载时禁止列表的操作
        // Auto load-more is off here, unlike the radar screen, so a further page loads only on an
        // explicit pull-up.
        mRefreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时触发加载事件
        //设置 RecycleView 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext.getContext());
        // Lays items out top to bottom in a single column.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
    }
}
