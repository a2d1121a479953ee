/*
 * Shows the supplier relationships for one company, matching the filters passed as extras, in a
 * single unpaged request. The filters go into supplierMap together with page 1 and rows
 * Integer.MAX_VALUE. getNetData shows a skeleton and hands the map to ProviderListPresenter, which
 * checks the network, calls ProviderListModel and passes the response back through
 * onGetProviderList. The rows refill beanList, which the adapter shares. Tapping a row opens
 * ProviderBiddingActivity with that row's two party names and the same filters.
 */
package com.dranemex.escort.mvp.activity.company.provider;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.CpnDelSupplierAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.company.providerbiddingdetail.ProviderBiddingActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ProviderListView so that ProviderListPresenter can deliver the supplier response
 * here.
 */
public class ProviderListActivity extends BaseActivity<ProviderListPresenter> implements ProviderListView {

    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private RecyclerView mRecyclerView;
    private CpnDelSupplierAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so onGetProviderList refills it in place and
     * then notifies the adapter; replacing the field with a new list would detach it from the
     * adapter.
     */
    private List<CpnDetailSupplier.RowsBean> beanList = new ArrayList<>();
    private Map<String, Object> supplierMap = new HashMap<>();
    private SkeletonScreen mSkeleton;
    private String companyName;
    /**
     * Sent in the query and also forwarded to ProviderBiddingActivity when a row is tapped.
     */
    private int organizationType;
    private String startTime;
    private String endTime;
    private String diqu;
    /**
     * Only 1 or 2 set the adapter's display type; any other value, including the default 0, leaves
     * the adapter as constructed.
     */
    private int type;


    public static void gotoActivity(Context context,
                                    String companyName,
                                    int organizationType,
                                    String startTime,
                                    String endTime,
                                    String diqu,
                                    int type
    ) {
        Intent intent = new Intent(context, ProviderListActivity.class);
        intent.putExtra("companyName", companyName);
        intent.putExtra("organizationType", organizationType);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("diqu", diqu);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_provider_list;
    }

    @Override
    protected ProviderListPresenter createPresenter() {
        return new ProviderListPresenter();
    }

    @Override
    protected void initData() {
        // The extras must be read before initRecyclerView, because type decides the adapter mode
        // and the filters fill supplierMap; missing ints default to 0 and missing strings stay
        // null.
        if (getIntent() != null) {
            companyName = getIntent().getStringExtra("companyName");
            organizationType = getIntent().getIntExtra("organizationType", 0);
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            diqu = getIntent().getStringExtra("diqu");
            type = getIntent().getIntExtra("type", 0);
        }

        initStatusView();
        initView();
        initRecyclerView();
        mTvTitleCenter.setText("供应商关系");
        supplierMap.put("companyName", companyName);
        supplierMap.put("organizationType", organizationType);
        supplierMap.put("startTime", startTime);
        supplierMap.put("endTime", endTime);
        supplierMap.put("diqu", diqu);
        supplierMap.put("page", 1);
        // Asks for every row in one page, so this screen has no load-more.
        supplierMap.put("rows", Integer.MAX_VALUE);
        getNetData();
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Here the status views wrap the RecyclerView itself instead of a refresh layout.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search) // 空数据布局
                .netWorkErrorView(R.layout.layout_status_net_error)    // 网络错误布局
                .timeOutView(R.layout.layout_status_time_out).build(this, R.id.RecyclerView);
        //加载失败布局(请求超时)
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();

            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProviderListActivity.this, ErrorRecoveryActivity.class));
            }
        };
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> {
                    UserLevelUtils.gotoService(ProviderListActivity.this);
                })
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);

    }

    /**
     * The first call binds a frozen skeleton with 5 placeholder rows to the RecyclerView in front
     * of mAdapter, and later calls show it again. The presenter receives mStateLayoutManager so it
     * can switch to the content or network error view itself.
     */
    private void getNetData() {
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRecyclerView)
                    .adapter(mAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1700)
                    .count(5)
                    .color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_provider_list_activity)
                    .show();
        } else {
            mSkeleton.show();
        }
        mPresenter.getCpnSupplier(this, supplierMap, mStateLayoutManager);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new CpnDelSupplierAdapter(this, R.layout.item_cpn_detail_supplier, beanList);

        // Maps the launcher's type onto the adapter's display type.
        if (type == 1) {
            mAdapter.setType(1);
        } else if (type == 2) {
            mAdapter.setType(2);
        }

        mRecyclerView.setAdapter(mAdapter);
        // position indexes beanList because the adapter shares that list. The party names default
        // to empty strings when the list is empty or the row is null, so the next screen still
        // opens.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String zhaobiaoren = "" , zhongbiaoren = "";
                if (!Lists.isEmpty(beanList) ) {
                    if (beanList.get(position) != null) {
                        zhaobiaoren = beanList.get(position).getZbr();
                        zhongbiaoren = beanList.get(position).getZhongbiaoren();
                    }
                }
            ProviderBiddingActivity.gotoActivity(ProviderListActivity.this,  organizationType, startTime, endTime, diqu, zhaobiaoren , zhongbiaoren);
        });

    }

    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRecyclerView = findViewById(R.id.RecyclerView);
        mRelaBack.setOnClickListener(v -> finish());
    }

    /**
     * Hides the skeleton for every response. With status 1, non-empty rows replace beanList, while
     * null data or empty rows show the empty view. Any other status changes nothing further, so
     * the content view the presenter showed stays visible.
     */
    @Override
    public void onGetProviderList(BaseResponseBean<CpnDetailSupplier> responseBean) {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        if (responseBean.getStatus() == 1) {
            if (responseBean.getData() != null) {
                if (responseBean.getData() != null) {
                    if (Lists.notEmpty(responseBean.getData().getRows())) {
                        beanList.clear();
                        beanList.addAll(responseBean.getData().getRows());
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        if (mStateLayoutManager != null) {
                            mStateLayoutManager.showEmptyView();
                        }
                    }
                } else {
                    if (mStateLayoutManager != null) {
                        mStateLayoutManager.showEmptyView();
                    }
                }
            } else {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showEmptyView();
                }
            }
        }
    }
}
