/*
 * Holds helpers for the manager detail screen: giving a list a vertical layout, forwarding the
 * staff-detail query with the caller's listener and map, and setting up refresh and load-more on
 * the refresh layout.
 */
package com.dranemex.escort.mvp.activity.managerdetail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.net.model.SearchApiModel;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import java.util.Map;

/**
 *
 * 项目经理查询结果-结果
 * */

public class ManagerDetailModel {

	/**
	 * Gives the list a vertical linear layout; each list needs its own call.
	 */
	public void initRecyclerView(Context mContext, RecyclerView recyclerView) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Passes the listener and the map through unchanged; the listener receives the result.
	 */
	public void requestStaffinfo(HttpOnNextListener<StaffDetailsBean> mHttpListener, Map<String, Object> map){
		SearchApiModel.queryStaffDetail(mHttpListener,map);
	}

	public void initRefresh(MyRefreshLayout mRefreshLayout, Context mContext) {

		mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
		mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
		// Load-more stays on even when the list is shorter than one screen.
		mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
		mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成后滚动内容显示新数据
		mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成后滚动内容显示新数据
		mRefreshLayout.setDisableContentWhenRefresh(true);//是否在下拉刷新的时候禁止列表的操作
		mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
		mRefreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
		// The cast means mContext must be a ManagerDetailActivity, which then receives both
		// refresh and load-more callbacks.
		mRefreshLayout.setOnRefreshLoadMoreListener((ManagerDetailActivity) mContext);

	}
}
