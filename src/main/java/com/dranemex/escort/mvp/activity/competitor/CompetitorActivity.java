/*
 * Shows a paged, pull-to-refresh list of companies fetched through CompanyService2, with a
 * shimmering skeleton over the list until a request completes. initData wires the views, builds
 * the adapter, skeleton and listeners, then issues the first request. getNetData serves both
 * refresh and load-more. The shared page field decides which page is requested: a refresh resets
 * it to 1, and each response that carries rows advances it, so the next load-more asks for the
 * following page.
 */
package com.dranemex.escort.mvp.activity.competitor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.CompetitorListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.ObjectUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class CompetitorActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; all of its state is built in initData.
     */
    public static void gotoActivity(Context context){
        Intent intent = new Intent(context, CompetitorActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView mMRecyclerView;
    private MyRefreshLayout mRefreshLayout;
    private SkeletonScreen mSkeleton;
    private CompetitorListAdapter mAdapter;
    /**
     * Next value sent as page1. It starts at 1, is reset to 1 on refresh and is incremented only
     * after rows arrive; e.g. after a refresh loads page 1 it becomes 2, so the first load-more
     * requests page 2.
     */
    private int page = 1;//表示列表项移动数据页数

    @Override
    protected int getLayout() {
        return R.layout.activity_competitor;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        initView();
        initRecyclerView();
        // Order matters: initView assigns mMRecyclerView and mRefreshLayout, which
        // initRecyclerView uses, and mAdapter must exist before the response callback touches it.
        getNetData(true);
    }

    private void getNetData(boolean isRefresh){
        Map<String, Object> param = new HashMap<>();
        param.put("userGuid", UserUtils.getUserGuid());
        // Only page1 moves; page2 and rows2 are always sent as 1, and rows1 fixes the list page
        // size at 10.
        param.put("page2", 1);
        param.put("rows2", 1);
        param.put("rows1", 10);
        // Reset before page1 is put, so a refresh always asks for page 1, even after several
        // load-mores.
        if (isRefresh) {
            page = 1;
        }
        param.put("page1", page);
        Http.create(CompanyService2.class)
                .getCompetitorList(param)
                .compose(Http.process2())
                .subscribe(new HttpResponseObserver<NoticeCompanyListBean>() {
                    @Override
                    protected void onSuccess(NoticeCompanyListBean bean) {
                        super.onSuccess(bean);
                        // Set when a response arrives rather than at setup, so it is in place
                        // before an empty result can be shown.
                        mAdapter.setEmpView(mContext.getString(R.string.emptyView_tips));
                        if (bean != null && bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                // No rows: a refresh clears the old items so the empty view can
                                // appear; a load-more calls loadMoreEnd to mark that there are no
                                // further pages.
                                if (ObjectUtils.isEmpty(bean.getData().getRows())) {
                                    if (isRefresh) {
                                        mAdapter.getData().clear();
                                        mAdapter.notifyDataSetChanged();
                                    }else {
                                        mAdapter.loadMoreEnd();
                                    }
                                }else {
                                    // Advanced only when rows came back, so an empty load-more
                                    // does not skip a page.
                                    page++;
                                    if (isRefresh) {
                                        // A refresh replaces the list, while a load-more appends
                                        // and calls loadMoreComplete so the adapter can ask for
                                        // the next page.
                                        mAdapter.setNewData(bean.getData().getRows());
                                    }else {
                                        mAdapter.addData(bean.getData().getRows());
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        }else {
                            ToastUtils.getInstanc().showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mSkeleton != null) {
                            mSkeleton.hide();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                    }
                });
    }

    private void initRecyclerView(){
        mMRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mAdapter = new CompetitorListAdapter(this, R.layout.item_competitor_list, null);
        mMRecyclerView.setAdapter(mAdapter);
        // The skeleton covers the whole refresh layout with the placeholder item layout until
        // hide() runs in onComplete.
        mSkeleton = Skeleton.bind(mRefreshLayout)
                .shimmer(true)
                .angle(20)
                .duration(1700)
                .color(R.color.skeleton_dar_color)
                .load(R.layout.item_skeleton_qiye_track_fragment_for_view)
                .show();
        // Load-more passes false so results are appended; pull-to-refresh passes true to restart
        // at page 1.
        mAdapter.setOnLoadMoreListener(()->{
            getNetData(false);
        }, mMRecyclerView);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getNetData(true);
        });
    }

    public void initView() {
        View mRelaBack = findViewById(R.id.rl_back);
        TextView mTvTitleCenter = findViewById(R.id.tv_title_center);
        mMRecyclerView = findViewById(R.id.mRecyclerView);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        mTvTitleCenter.setText("推荐企业列表");
        mRelaBack.setOnClickListener(v -> {
            finish();
        });
    }
}
