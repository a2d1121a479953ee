/*
 * Sits between the activity and the model. Before each request it checks connectivity and switches
 * to the content view. It then hands the model's result or error to the view when one is attached.
 * On every path it stops both the refresh and the load-more spinner, since it is not told which
 * gesture started the request.
 */
package com.dranemex.escort.mvp.activity.myproject.projectlist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.ProjectListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

public class MyProjectListPresenter extends BasePresenter<MyprojectListView> {
    private MyProjectListModel mModel;

    public MyProjectListPresenter() {
        mModel = new MyProjectListModel();
    }

    /**
     * Without a network, no request is sent and the net-error view is shown at once; the refresh
     * spinners are stopped on this path too.
     */
    public void requestProjectList(BaseActivity context, int page, MyRefreshLayout refreshLayout, StateLayoutManager stateLayoutManager) {
        if (NetWorkUtils.isNetworkConnected(context)) {
            // Clears any earlier empty or error view so a successful result is visible.
            if (stateLayoutManager != null)
                stateLayoutManager.showContentView();
            mModel.requestProjectList(page, new HttpOnNextListener<ProjectListBean>() {
                @Override
                public void onNext(ProjectListBean bean) {
                    // A missing view is skipped, but the spinners below are still stopped.
                    if (getView() != null)
                        getView().onRequestProjectList(bean);
                    // Both finish calls are made because the same request serves pull-to-refresh
                    // and load-more.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null)
                        getView().onError(e);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            });
        } else {
            if (stateLayoutManager != null)
                stateLayoutManager.showNetErrorView();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Delegates to the model, which holds the layout-manager setup.
     */
    public void initRecyviewListView(Context context, RecyclerView recyclerViewMyProject) {
        mModel.initRecycleView(context, recyclerViewMyProject);
    }

    public void initRefresh(MyRefreshLayout refreshLayout, MyProjectListActivity mContext) {
        mModel.initRefresh(refreshLayout, mContext);
    }

}
