/*
 * Drives the company tracking screen's two paged lists, followed companies and recommended
 * companies. Each load call first shows the refresh container and hides the empty view, then
 * builds the request map from the stored user and the page number. With a network it asks
 * CompanyTrackModel to fetch; with none it stops the refresh and load-more spinners at once.
 * Successful results go to the view's refresh or load-more callback according to isRefresh, and
 * failures go to onError and also stop the spinners. Nothing is kept between calls apart from the
 * model, so the caller tracks the page number.
 */
package com.dranemex.escort.mvp.fragment.qiyetrack;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 企业跟踪
 */

public class CompanyTrackPresenter extends BasePresenter<CompanyTrackView> {
    /**
     * Created once in the constructor and used for every request and for list setup.
     */
    private CompanyTrackModel mModel;

    public CompanyTrackPresenter() {
        this.mModel = new CompanyTrackModel();
    }

    /**
     * 企业列表接口
     */
    public void requestNoticeCompany(Context mContext, int pageNum, MyRefreshLayout myRefreshLayout, StateLayoutManager manager, EmptyStatusView emptyStatusView, boolean isRefresh) {
        // Whatever the view did after the last result, each call starts with the list showing and
        // the empty view hidden.
        myRefreshLayout.setVisibility(View.VISIBLE);
        emptyStatusView.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        // Besides page and rows, the map carries two more paging pairs. page1/rows1 are pinned to
        // page 1 with 2 rows, while page2/rows2 follow pageNum with 10 rows, like page and rows.
        // For pageNum 3 the map sends page1=1, rows1=2, page2=3, rows2=10, page=3, rows=10.
        map.put("page1", 1);
        map.put("rows1", Integer.valueOf(2));
        map.put("page2", pageNum);
        map.put("rows2", Integer.valueOf(10));
        map.put("page", pageNum);
        map.put("rows", Integer.valueOf(10));
        // The offline check comes after the map is built, so an offline call still reads the user
        // guid but sends nothing.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (manager != null) manager.showContentView();
            mModel.requestNoticeCompany(new HttpOnNextListener<NoticeCompanyListBean>() {
                @Override
                public void onNext(NoticeCompanyListBean noticeCompanyListBeans) {
                    // When getView() returns null, the result is dropped.
                    if (getView() != null) {
                        // isRefresh picks the callback: true routes to the first-page callback,
                        // false to the load-more one.
                        if (isRefresh) {//刷新
                            getView().onQueryCompanyList(noticeCompanyListBeans);
                        } else {//加载更多
                            getView().onNoticeLoadMoreBack(noticeCompanyListBeans);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        getView().onError(e);
                    }
                    // On success the spinners are left for the view to stop, but on failure both
                    // are stopped here, whichever one was running.
                    myRefreshLayout.finishRefresh();
                    myRefreshLayout.finishLoadMore();
                    e.printStackTrace();
                }

            }, map);
        } else {
            // Offline, this list only posts true on the "net_state" LiveDataBus channel. It does
            // not switch the state layout the way getRecommendCompanyList does.
            LiveDataBus.get().with("net_state").postValue(true);
            myRefreshLayout.finishRefresh();
            myRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取可能感兴趣的企业
     */
    public void getRecommendCompanyList(Context mContext, int pageNum, MyRefreshLayout myRefreshLayout, StateLayoutManager manager, EmptyStatusView emptyStatusView, boolean isRefresh) {
        myRefreshLayout.setVisibility(View.VISIBLE);
        emptyStatusView.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        // This endpoint uses only the plain page/rows pair, with 10 rows per page.
        map.put("rows", Integer.valueOf(10));
        map.put("page", pageNum);
        // The area code is sent only when one is stored, so without a location the request has no
        // xzqh key.
        if (!StringUtil.isEmpty(UserUtils.getLocationCode())) {
            map.put("xzqh", UserUtils.getLocationCode());
        }
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (manager != null) manager.showContentView();
            mModel.getRecommendCompanyList(new HttpOnNextListener<NoticeCompanyListBean>() {
                @Override
                public void onNext(NoticeCompanyListBean noticeCompanyListBeans) {
                    if (getView() != null) {
                        // Same routing as the followed list, but to the recommendation callbacks.
                        if (isRefresh) {
                            getView().onGetRecommendCompanyList(noticeCompanyListBeans);
                        } else {
                            getView().onRecommendLoadMoreBack(noticeCompanyListBeans);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        getView().onError(e);
                    }
                    myRefreshLayout.finishRefresh();
                    myRefreshLayout.finishLoadMore();
                    e.printStackTrace();
                }

            }, map);
        } else {
            // Offline, this list switches the state layout to its network error view when a
            // manager is given, and then stops the spinners.
            if (manager != null) manager.showNetErrorView();
            myRefreshLayout.finishRefresh();
            myRefreshLayout.finishLoadMore();
        }
    }


    /**
     * Delegates list and refresh-container setup to the model.
     */
    public void initRefresh(CompanyTrackFragment mContext, MyRefreshLayout mRefreshLayout, RecyclerView mRecycleView) {
        mModel.initRefresh(mContext, mRefreshLayout, mRecycleView);
    }
}
