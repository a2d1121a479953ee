/*
 * Sits between the search result screen and SearchResultModel. requestData checks connectivity,
 * then starts the model's request with a callback that forwards the result or the error to the
 * attached SearchResultView and ends the refresh and load-more animations. The other methods pass
 * straight through to the one model instance, so its adapters and skeleton are kept for the
 * presenter's whole lifetime.
 */
package com.dranemex.escort.mvp.activity.search.searchresult;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.HeartUpdateBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    private SearchResultModel mModel = new SearchResultModel();

    /**
     * 设置人员姓名(人员查询使用)
     *
     * @param staffName
     */
    public void setStaffName(String staffName) {
        if (mModel != null) {
            mModel.setStaffName(staffName);
        }
    }

    /**
     * 设置证书编号
     *
     * @param licenceNo
     */
    public void setLicenceNo(String licenceNo) {
        if (mModel != null) {
            mModel.setLicenceNo(licenceNo);
        }
    }

    public void handleData(BaseActivity context, Object object, RecyclerView recyclerView, TextView tvReusltNum, MyRefreshLayout refreshLayout, int pageNum, StateLayoutManager manager, EmptyStatusView mEmptyStatusView) {
        mModel.handleData(context, object, recyclerView, tvReusltNum, refreshLayout, pageNum, manager, mEmptyStatusView);
    }

    /**
     * 发起请求
     *
     * @param context
     * @param REQUEST_CODE
     * @param map
     */
    public void requestData(BaseActivity context, Map<String, Object> map, int REQUEST_CODE, MyRefreshLayout refreshLayout, RecyclerView mRecyclerView, boolean isFirst,StateLayoutManager manager,EmptyStatusView emptyStatusView) {
        // Reset before the connectivity check, so an earlier error view does not stay up over a
        // new request.
        emptyStatusView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // When offline, the net error view replaces the content, both animations are stopped and
        // no request is sent.
        if (!NetWorkUtils.isNetworkConnected(context)) {
            if(manager!=null){
                manager.showNetErrorView();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

        if (NetWorkUtils.isNetworkConnected(context)) {
            if(manager!=null) {
                manager.showContentView();
            }

            // Both callbacks end refresh and load-more whatever the outcome, so the layout never
            // stays in a loading state. A result or error arriving with no view attached is not
            // forwarded.
            mModel.requestData(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if (getView() != null) {
                        getView().onResultBack(o);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().onError(e);
                    }
                    // Hides the skeleton here; on success handleData hides it instead.
                    mModel.onError();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }, context, map, REQUEST_CODE, mRecyclerView, isFirst);
        }
    }


    /**
     * 初始化刷新布局
     *
     * @param mContext
     * @param recyclerView
     */
    public void initRefreshLayout(MyRefreshLayout refreshLayout, SearchResultActivity mContext, RecyclerView recyclerView) {
        mModel.initRefresh(refreshLayout, mContext, recyclerView);
    }

    public void doForHeartUpdate(int reQuestCode, HeartUpdateBean heartUpdateBean) {
        mModel.doForHeartUpdate(reQuestCode,heartUpdateBean);
    }

}
