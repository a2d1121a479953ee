/*
 * Connects the search screen to SearchListModel. It forwards setup calls, starts search requests
 * for either a refresh or a load-more, and routes each reply to the matching SearchListView
 * callback. Network replies check getView() for null before touching the view. The local filter
 * lists instead go through mOnHandleLocalBeanListener straight to mView. For search requests, the
 * refresh layout passed in has its indicator closed when the request ends, whether it succeeds or
 * fails.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.List;
import java.util.Map;

public class SearchListPresenter extends BasePresenter<SearchListView> {
    private SearchListModel model;
    /**
     * Receives the filter lists the model builds synchronously and hands them to the view.
     * onHandleResult does nothing here.
     */
    OnHandleLocalBeanListener mOnHandleLocalBeanListener = new OnHandleLocalBeanListener() {
        @Override
        public void onHandleResult(LocalProvinceAndCityBean bean) {
        }

        @Override
        public void onHandleTypeData(List<RadarTypeBean> datas) {
            // Uses mView directly rather than getView(), so initTypeData and initPriceData must
            // only be called while a view is attached.
            mView.onTypeDataBack(datas);
        }

        @Override
        public void onHandlePriceData(List<RadarPriceBean> datas) {
            mView.onPriceDataBack(datas);
        }
    };

    public SearchListPresenter() {
        model = new SearchListModel();
    }

    /**
     * 刷新重新请求数据
     *
     * @param request
     * @param mRefreshLayout
     */
    private void backRefreshSearchListData(Map<String, Object> request, final MyRefreshLayout mRefreshLayout) {
        model.searchList(request, new HttpOnNextListener<SearchListBean>() {
            @Override
            public void onNext(SearchListBean response) {
                // The header indicator is closed before the view check, so it stops even if the
                // view was detached while the request was running.
                mRefreshLayout.finishRefresh();
                if (getView() != null) {
                    getView().onRefreshData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                if (getView() != null) {
                    getView().onError(e);
                }
            }
        });
    }

    /**
     * 上拉加载更多
     *
     * @param mRefreshLayout
     * @param request
     */
    private void backLoadmoreSearchListData(Map<String, Object> request, final MyRefreshLayout mRefreshLayout) {
        model.searchList(request, new HttpOnNextListener<SearchListBean>() {
            @Override
            public void onNext(SearchListBean listBean) {
                // A load-more reply closes only the footer indicator and goes to onLoadMoreData.
                // Failures share onError with refresh.
                mRefreshLayout.finishLoadMore();
                if (getView() != null) {
                    getView().onLoadMoreData(listBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishLoadMore();
                if (getView() != null) {
                    getView().onError(e);
                }
            }
        });
    }

    public void initRefresh(MyRefreshLayout mRefreshLayout, Context mContext) {
        model.initRefresh(mRefreshLayout, mContext);
    }

    public void setRecyclerView(Context mContext, RecyclerView recyclerView) {
        model.setRecyclerView(mContext, recyclerView);
    }

    /**
     * 请求服务器数据
     *
     * @param request
     */
    public void requestNet(Map<String, Object> request, boolean refresh, Context context, MyRefreshLayout mRefreshLayout,
                           ItemGgInfoAdapter mAdapter, StateLayoutManager mStateLayoutManager, EmptyStatusView mEmptyStatusView) {
        // The list is shown and the empty view hidden on every call, so any earlier empty state is
        // cleared before the outcome is known.
        mRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyStatusView.setVisibility(View.GONE);
        // The connection is checked before any request is made. For example, with refresh false
        // and a connection, the map goes to backLoadmoreSearchListData, and only finishLoadMore
        // runs when the reply arrives.
        if (NetWorkUtils.isNetworkConnected(context)) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showContentView();
            }
            if (refresh) {
                backRefreshSearchListData(request, mRefreshLayout);
            } else {
                backLoadmoreSearchListData(request, mRefreshLayout);
            }
        } else {
            // Both indicators are closed because this call may come from either a refresh or a
            // load-more. The state manager may be null, in which case no network error screen is
            // shown.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
        }
    }

    /**
     * 初始化类型数据
     */
    public void initTypeData() {
        model.initTypeData(mOnHandleLocalBeanListener);
    }

    /**
     * 初始化价格数据
     */
    public void initPriceData() {
        model.initPriceData(mOnHandleLocalBeanListener);
    }

    /**
     * History replies go to the view. Failures are only printed, so the view receives no error
     * callback.
     */
    public void getCompanySearchHistory(Map<String, Object> request) {
        model.getCompanySearchHistory(request, new HttpOnNextListener<BaseResponseBean<List<SearchHistoryBean>>>() {
            @Override
            public void onNext(BaseResponseBean<List<SearchHistoryBean>> responseBean) {
                if (getView() != null) {
                    getView().onGetCompanySearchHistory(responseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void deleteHistory(Map<String, Object> request) {
        // The delete reply reaches onDeleteHistory with the server's Integer payload unchanged.
        // Failures are only printed.
        model.getDeletehHistory(request, new HttpOnNextListener<BaseResponseBean<Integer>>() {
            @Override
            public void onNext(BaseResponseBean<Integer> responseBean) {
                if (getView() != null) {
                    getView().onDeleteHistory(responseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
}
