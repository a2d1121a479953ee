/*
 * Groups the search screen's data operations: three network calls, plus local setup of the refresh
 * layout, the list layout and the filter option lists. Each network method builds a service from
 * the request map, sends that same map with the call and runs the reply through the shared
 * process2 transformer. It then reports success or failure to an optional HttpOnNextListener. The
 * filter lists are built in memory and delivered synchronously through OnHandleLocalBeanListener,
 * so the caller already has them when initTypeData or initPriceData returns. The class has no
 * fields; every call works only on its arguments.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchListModel {
    /**
     * Posts the search request. The listener is optional; when it is null, the reply gets only the
     * base observer's own handling.
     */
    public void searchList(Map<String, Object> request, final HttpOnNextListener httpOnNextListener) {
        HttpPostService2 service = HttpRetrofit.createApi(HttpPostService2.class, request);
        service.postSearchList(request)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchListBean>() {
                    @Override
                    protected void onSuccess(SearchListBean responseBean) {
                        // The base observer's handling runs first, then the listener receives the
                        // parsed SearchListBean.
                        super.onSuccess(responseBean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(responseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // On failure the base handling likewise runs first, then the throwable is
                        // forwarded as it is.
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * 设置刷新控制器
     * @param mRefreshLayout
     * @param mContext
     */
    public void initRefresh(MyRefreshLayout mRefreshLayout, Context mContext) {
        // Both pull-to-refresh and load-more are switched on. The flags below then decide how the
        // content moves and whether it accepts touch while either action runs.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        // 是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        //加载后内容整体移动
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        //内容跟随刷新
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        //刷新时禁止滚动
        mRefreshLayout.setDisableContentWhenRefresh(true);
        //加载时禁止滚动
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableAutoLoadMore(true);

        // The context is cast to SearchListActivity, which must be the refresh and load-more
        // listener. Any other Context throws ClassCastException here, so this must be called with
        // that activity.
        mRefreshLayout.setOnRefreshLoadMoreListener((SearchListActivity) mContext);
    }

    /**
     * 设置垂直方向
     * @param mContext
     * @param recyclerView
     */
    public void setRecyclerView(Context mContext, RecyclerView recyclerView) {
        // A new vertical manager replaces any layout manager the list already had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 初始化类型数据
     * @param onHandleLocalBeanListener
     */
    public void initTypeData(OnHandleLocalBeanListener onHandleLocalBeanListener) {
        // Eight entries in a fixed list order. The boolean argument is true for all of them except
        // those whose third argument is "6" or "8". The third-argument values do not follow the
        // list order; the first entry carries "2".
        List<RadarTypeBean> data = new ArrayList<>();
        data.add(new RadarTypeBean("招标公告", true, "2"));
        data.add(new RadarTypeBean("拟建项目", true, "1"));
        data.add(new RadarTypeBean("招标预告", true, "3"));
        data.add(new RadarTypeBean("中标公告", true, "4"));
        data.add(new RadarTypeBean("中标候选人公告", true, "5"));
        data.add(new RadarTypeBean("流标公告", false, "6"));
        data.add(new RadarTypeBean("变更公告", false, "8"));
        data.add(new RadarTypeBean("其他公告", true, "14"));

        // The list is delivered synchronously on the caller's thread, and the listener must not be
        // null.
        onHandleLocalBeanListener.onHandleTypeData(data);
    }

    /**
     * 价格数据
     * @param onHandleLocalBeanListener
     */
    public void initPriceData(OnHandleLocalBeanListener onHandleLocalBeanListener) {
        List<RadarPriceBean> data = new ArrayList<>();
        // The second argument is a comma-joined pair of bounds: for example, "5000000,10000000"
        // for the 500万-1000万 entry. "inf" stands in place of the upper bound in the open-ended
        // entries. Only the first entry gets true, and neighbouring ranges share their boundary
        // values.
        data.add(new RadarPriceBean("全部金额范围", "0,inf", true));
        data.add(new RadarPriceBean("500万以下", "1,5000000", false));
        data.add(new RadarPriceBean("500万-1000万", "5000000,10000000", false));
        data.add(new RadarPriceBean("1000万-2000万", "10000000,20000000", false));
        data.add(new RadarPriceBean("2000万以上", "20000000,inf", false));

        onHandleLocalBeanListener.onHandlePriceData(data);
    }

    /**
     * Fetches the saved search history. The flow is the same as searchList, but the reply is a
     * BaseResponseBean wrapping a list of SearchHistoryBean.
     */
    public void getCompanySearchHistory(Map<String, Object> request, final HttpOnNextListener httpOnNextListener) {
        CompanyService2 service = HttpRetrofit.createApi(CompanyService2.class, request);
        service.getSearchHistory(request)
                .compose(HttpRetrofit.<BaseResponseBean<List<SearchHistoryBean>>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<SearchHistoryBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<List<SearchHistoryBean>> responseBean) {
                        super.onSuccess(responseBean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(responseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * Asks the server to delete search history using the request map. The reply carries an Integer
     * payload, which is passed on without being checked.
     */
    public void getDeletehHistory(Map<String, Object> request, final HttpOnNextListener httpOnNextListener) {
        CompanyService2 service = HttpRetrofit.createApi(CompanyService2.class, request);
        service.delSearchHistory(request)
                .compose(HttpRetrofit.<BaseResponseBean<Integer>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Integer>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Integer> responseBean) {
                        super.onSuccess(responseBean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(responseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null)
                            httpOnNextListener.onError(e);
                    }
                });
    }
}
