/*
 * Shows one company's announcements as a paged list, filtered by the kind of announcement that the
 * launcher's "type" extra selects. initData reads the extras, builds the views and stores the
 * title and the ggTypes filter in the shared request map; getList then shows a skeleton and loads
 * the first page. Every request goes through getData, which writes the current page into that map
 * and calls queryCompanyDynamic2. A refresh replaces the adapter's rows and a load-more appends
 * them, and page moves forward only after a non-empty page. Status layouts placed over the refresh
 * layout show network and timeout errors, and their reload buttons call getList.
 */
package com.dranemex.escort.mvp.activity.company.biddingdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.EmptyPresenter;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class BiddingDetailActivity extends BaseActivity<EmptyPresenter> {


    private MyRefreshLayout myRefreshLayout;
    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private RecyclerView mRecyclerView;
    private ItemGgInfoAdapter ggInfoAdapter;
    private SkeletonScreen mSkeleton;
    private List<GgBean> beanList = new ArrayList<>();
    /**
     * initData compares organizationType with these two values: zhaobiao_type (1) selects ggTypes
     * "2,3" and toubiao_type (2) selects "4,5".
     */
    public static final int zhaobiao_type = 1;  // 招标
    public static final int toubiao_type = 2;   // 投标
    /**
     * Read from the "type" extra, which defaults to 0; any value other than 1 or 2 leaves the
     * title unset and puts no ggTypes key in the map.
     */
    private int organizationType; //公告从属关系类型
    /**
     * Request parameters shared by every getData call; ggTypes is set once in initData, and page
     * is rewritten before each request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The next 1-based page to request. A refresh resets it to 1, and each non-empty response adds
     * one: when page 1 returns rows it becomes 2, so the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the launching intent carries no "companyKey" extra.
     */
    private long companyKey;

    /**
     * Pass zhaobiao_type or toubiao_type as type; initData reads both extras back under the same
     * keys.
     */
    public static void gotoActivity(Context context, int type , long companyKey) {
        Intent intent = new Intent(context, BiddingDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("companyKey", companyKey);
        context.startActivity(intent);

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_bidding_detail;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void initData() {
        // Builds mStateLayoutManager before any request so that getData's callbacks can switch
        // between content, error and timeout views.
        initStatusView();
        if (getIntent() != null) {
            organizationType = getIntent().getIntExtra("type", 0);
            companyKey = getIntent().getLongExtra("companyKey" , 0);
        }
        // The views and the adapter must exist before getList, which binds the skeleton to
        // myRefreshLayout and fills ggInfoAdapter.
        initView();
        initRecyclerView();
        if (organizationType == toubiao_type) {
            mTvTitleCenter.setText("中标明细");
            map.put("ggTypes", "4,5");

        } else if (organizationType == zhaobiao_type) {
            mTvTitleCenter.setText("招标明细");
            map.put("ggTypes", "2,3");
        }
        getList();

    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The status views wrap the refresh layout, so an error or timeout view covers the whole
        // list area.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search) // 空数据布局
                .netWorkErrorView(R.layout.layout_status_net_error)    // 网络错误布局
                .timeOutView(R.layout.layout_status_time_out).build(this, R.id.RefreshLayout);
        //加载失败布局(请求超时)
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();

            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BiddingDetailActivity.this, ErrorRecoveryActivity.class));
            }
        };
        // These handlers apply to the empty-data view: one opens the customer service screen and
        // the other opens ErrorRecoveryActivity.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> {
                    UserLevelUtils.gotoService(BiddingDetailActivity.this);
                })
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    /**
     * Full reload: sets the fixed parameters (companyKey, 15 rows per page, the current user's
     * guid) and then requests page 1. The first call creates a skeleton over the refresh layout,
     * and later calls only show that skeleton again.
     */
    private void getList() {
        map.put("companyKey", companyKey);
        map.put("page", page);
        map.put("rows", 15);
        map.put("userGuid", UserUtils.getUserGuid());
        // getData(true) also sets page to 1 and writes the page key again, so the page value put
        // above is replaced before the request is sent.
        page = 1;
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(myRefreshLayout).shimmer(true).angle(20).duration(1700).color(R.color.skeleton_dar_color).load(R.layout.item_skeleton_qiye_track_fragment_for_view).show();
        } else {
            mSkeleton.show();
        }
        getData(true);
    }

    /**
     * The adapter starts with no data. Its load-more listener, bound to mRecyclerView, calls
     * getData(false), which asks for the current page value without resetting it.
     */
    private void initRecyclerView() {
        ggInfoAdapter = new ItemGgInfoAdapter(mContext, null, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(ggInfoAdapter);
        ggInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        }, mRecyclerView);
    }


    /**
     * Pull-to-refresh calls getData(true) directly, so unlike getList it does not show the
     * skeleton.
     */
    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRecyclerView = findViewById(R.id.RecyclerView);
        myRefreshLayout = findViewById(R.id.RefreshLayout);
        mRelaBack.setOnClickListener(v -> finish());
        myRefreshLayout.setEnableRefresh(true);//启用刷新
        myRefreshLayout.setEnableLoadMore(true);//启用加载
        // Allows load-more even when the first page does not fill the screen.
        myRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        myRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getData(true);
        });
    }

    /**
     * isRefresh true restarts at page 1 and replaces the list; false asks for the current page and
     * appends the result. The callbacks capture isRefresh to decide between clearing, replacing,
     * appending or ending the load-more.
     */
    private void getData(Boolean isRefresh) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            if (mSkeleton != null) {
                mSkeleton.hide();
            }
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showNetErrorView();
            }
        }
        if (isRefresh) {
            page = 1;
        }
        // Writes page right before the call, so the map always carries the value this request
        // uses.
        map.put("page", page);
        Http.create(CompanyService2.class)
                .queryCompanyDynamic2(map)
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<NewCompanyDynamicBean>() {

                    @Override
                    protected void onSuccess(NewCompanyDynamicBean bean) {
                        super.onSuccess(bean);
                        if (mStateLayoutManager != null) {
                            mStateLayoutManager.showContentView();
                        }
                        // The adapter shows this empty view whenever its data list is empty,
                        // including after the clear below.
                        ggInfoAdapter.setEmptyView(ViewUtil.setEmpView(mContext, "抱歉，未找到相关内容"));
                        // An empty page leaves page unchanged. On refresh it clears the old rows;
                        // on load-more it tells the adapter there is nothing more to load.
                        if (Lists.isEmpty(bean.getRows())) {
                            if (isRefresh) {
                                ggInfoAdapter.getData().clear();//清数据
                                ggInfoAdapter.notifyDataSetChanged();
                            } else {
                                ggInfoAdapter.loadMoreEnd();
                            }
                        } else {
                            // Incremented only after rows arrive, so a failed or empty request
                            // asks for the same page the next time.
                            page++;
                            if (isRefresh) {
                                ggInfoAdapter.setNewData(bean.getRows());
                            } else {
                                ggInfoAdapter.addData(bean.getRows());
                                ggInfoAdapter.loadMoreComplete();
                            }
                        }
                    }

                    // Hides the skeleton and stops both the refresh and load-more indicators,
                    // whichever kind of request finished.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mSkeleton.hide();
                        myRefreshLayout.finishLoadMore();
                        myRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        ToastUtils.getInstanc().showToast(e.getMsg());
                        // Only a load-more request marks the adapter's load-more footer as failed;
                        // a refresh has no footer to update.
                        if (!isRefresh) {
                            ggInfoAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        ToastUtils.getInstanc().showToast(e.getMessage());
                        if (!isRefresh) {
                            ggInfoAdapter.loadMoreFail();
                        }
                        // Socket and timeout errors: while page is still 1 (a refresh, or nothing
                        // loaded yet) the full timeout view with its reload button is shown. After
                        // a page has loaded, page is 2 or more, so a load-more timeout shows only
                        // a toast.
                        if (e instanceof SocketTimeoutException
                                || e instanceof SocketException
                                || e instanceof TimeoutException) {
                            if (page == 1) {
                                if (mStateLayoutManager != null) {
                                    mStateLayoutManager.showTimeOutView();
                                }
                            } else {
                                ToastUtils.getInstanc().showToast("加载超时，请重试");
                            }

                        }
                    }
                });
    }
}
