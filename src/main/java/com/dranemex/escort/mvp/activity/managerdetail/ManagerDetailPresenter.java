/*
 * Presenter for the staff detail screen: it passes list and refresh setup to its
 * ManagerDetailModel and asks that model for staff details. Before each request it checks the
 * network. When a reply or an error comes back, it stops both the refresh and load-more spinners,
 * then hands the result to the attached view. refreshLayout is used in every branch, so callers
 * must pass a non-null one.
 */
package com.dranemex.escort.mvp.activity.managerdetail;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class ManagerDetailPresenter extends BasePresenter<ManagerDetailView> {
    /**
     * One model per presenter, created along with it. Every call below goes through it.
     */
    private ManagerDetailModel mModel = new ManagerDetailModel();

    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        mModel.initRecyclerView(context, recyclerView);
    }

    public void initRefresh(MyRefreshLayout mRefreshLayout, Context mContext) {
        mModel.initRefresh(mRefreshLayout, mContext);
    }

    /**
     * With no network, no request is sent, the net-error view is shown and the spinners are
     * stopped; manager may be null in either branch.
     */
    public void requestStaffInfo(BaseActivity mContext, Map<String, Object> map, StateLayoutManager manager, MyRefreshLayout refreshLayout) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (manager != null) {
                // Switching to the content view before sending clears any net-error view left by
                // an earlier offline attempt.
                manager.showContentView();
            }
            mModel.requestStaffinfo(new HttpOnNextListener<StaffDetailsBean>() {
                @Override
                public void onNext(StaffDetailsBean staffDetailsBean) {
                    // The spinners are stopped before the view check, so they stop even when no
                    // view is left to take the result.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // The view may be gone by the time the reply arrives. The result is then
                    // dropped.
                    if (getView() != null) {
                        getView().onRquestStaffInfoBack(staffDetailsBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The base listener's error handling runs first, then this screen's own.
                    super.onError(e);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (getView() != null) {
                        getView().onError(e);
                    }
                }
            },map);

        } else {
            if (manager != null) {
                manager.showNetErrorView();
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
