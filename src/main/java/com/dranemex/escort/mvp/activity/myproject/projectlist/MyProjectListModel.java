/*
 * Holds the list screen's setup and network work but no state of its own. It gives the
 * RecyclerView a vertical layout and configures the refresh layout, with the activity as its
 * listener. It also sends the project-list request with the user id, page and a fixed row count,
 * forwarding the result to an HttpOnNextListener.
 */
package com.dranemex.escort.mvp.activity.myproject.projectlist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.ProjectListBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class MyProjectListModel {

    public void initRecycleView(Context context, RecyclerView recyclerViewMyProject) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMyProject.setLayoutManager(layoutManager);
    }

    /**
     * page comes from the activity's counter and starts at 1; rows is fixed at 20, so page n asks
     * for items 20(n-1)+1 to 20n.
     */
    public void requestProjectList( int page, HttpOnNextListener listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("userGuid", UserUtils.getUserGuid());
        param.put("page", page);
        param.put("rows", 20);
        HttpPostService2 apiService = HttpRetrofit.createApi(HttpPostService2.class, param);
        // The observer forwards a success to listener.onNext and a failure to listener.onError;
        // with a null listener the result is dropped.
        apiService.requestProjectList(param).compose(HttpRetrofit.process2()).subscribe(new HttpResponseObserver<ProjectListBean>() {

            @Override
            protected void onSuccess(ProjectListBean bean) {
                super.onSuccess(bean);
                if (listener != null) {
                    listener.onNext(bean);
                }
            }

            @Override
            protected void onFail(Throwable e) {
                super.onFail(e);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });

    }

    public void initRefresh(MyRefreshLayout mRefreshLayout, MyProjectListActivity mContext) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满时不允许自动加载、
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        // Content is disabled while a refresh or load runs, so rows cannot be tapped while the
        // adapter is being replaced or extended.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more only fires when the user pulls up at the end, not automatically on reaching
        // the bottom.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // The activity receives both refresh and load-more callbacks.
        mRefreshLayout.setOnRefreshLoadMoreListener(mContext);

    }
}
