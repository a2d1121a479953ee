/*
 * Sends the company-list request through the model and routes the reply to the view. It clears any
 * status page before sending and forwards the result or error only while a view is attached. It
 * ends the refresh and load-more indicators on every outcome, including no network, so the layout
 * is not left spinning.
 */
package com.dranemex.escort.mvp.activity.xiafulv.qylist;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class XiafuQiyeListPresenter extends BasePresenter<XiafuQiyeListView> {
    private XiafuQiyeListModel mModel = new XiafuQiyeListModel();

    public void initRefresh(MyRefreshLayout mRefreshLayout, XiafuQiyeListActivity mContext) {
        mModel.initRefresh(mRefreshLayout, mContext);
    }

    public void requestCompany(BaseActivity context, Map<String, Object> parmsMap,
                               MyRefreshLayout mRefreshLayout, StateLayoutManager mStateLayoutManager) {
        // With no connection, no request is sent. The net error view is shown, and any running
        // refresh or load is finished here.
        if (NetWorkUtils.isNetworkConnected(context)) {
            // Showing content first hides any earlier empty, error or time-out page before the new
            // reply arrives.
            if (mStateLayoutManager != null)
                mStateLayoutManager.showContentView();
            mModel.requstCompany(new HttpOnNextListener<SearchXiafulvQyResult>() {
                @Override
                public void onNext(SearchXiafulvQyResult noticeCompanyListBean) {
                    // The view may be detached when the reply arrives; the result is then dropped,
                    // but the indicators are still finished.
                    if (getView() != null)  //传入后台任务的结果
                        getView().onRequestCompanyList(noticeCompanyListBean);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    // The base listener's own error handling runs before the view's.
                    super.onError(e);
                    if (getView() != null)
                        getView().onError(e);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }, parmsMap);
        } else {
            if (mStateLayoutManager != null)
                mStateLayoutManager.showNetErrorView();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }
}
