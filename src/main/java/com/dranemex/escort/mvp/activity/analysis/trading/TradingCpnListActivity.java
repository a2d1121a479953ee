/*
 * Shows paged search results for companies registered on a trading platform, using filter
 * parameters handed over by the search screen. gotoActivity packs the filter map into the Intent.
 * initData unpacks it, adds page, rows and the user's guid, then wires the list and starts the
 * first request. getNetData rewrites only page before each call and either replaces or appends
 * rows. Once any rows arrive, a VIP panel is revealed when UserLevelUtils.notV2 holds.
 */
package com.dranemex.escort.mvp.activity.analysis.trading;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.TradingCpnListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.TradingCpnBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.ObjectUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;

import java.io.Serializable;
import java.util.Map;

public class TradingCpnListActivity extends BaseActivity {


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.cl_vip)
    View clVip;
    @BindView(R.id.btn_vip2)
    TextView btnVip2;
    @BindView(R.id.btn_apply)
    TextView btnApply;

    /**
     * Holds the next page to request. It is reset to 1 on pull-to-refresh and advanced only after
     * a non-empty page arrives.
     */
    private int page = 1;
    private SkeletonScreen mSkeleton;
    /**
     * Filter map received through the Intent. It also carries the paging keys and is reused for
     * every request.
     */
    private Map<String, Object> map;
    private TradingCpnListAdapter adapter;


    public static void gotoActivity(Context mContext, Map<String, Object> map) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, TradingCpnListActivity.class);
        // The cast requires a Serializable map, such as the HashMap built by the search screen; a
        // Map of another type throws ClassCastException here.
        intent.putExtra("map", (Serializable) map);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_trading_cpn_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("交易平台注册企业查询结果");
        // Reads back the map stored by gotoActivity under the same key, so this screen expects to
        // be started through that helper.
        map = (Map<String, Object>) getIntent().getSerializableExtra("map");
        map.put("page",page);
        map.put("rows",10);
        map.put("userGuid", UserUtils.getUserGuid());

        initRecyclerView();
        initRefreshLayout();
        getNetData(true);

        // The upgrade and probation buttons hand off entirely to UserLevelUtils, passing this
        // activity.
        btnVip2.setOnClickListener(v -> UserLevelUtils.doForLevelVIP2(this));
        btnApply.setOnClickListener(v -> UserLevelUtils.applyProbation(this));
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getNetData(true);
        });
    }

    private void initRecyclerView() {
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new TradingCpnListAdapter(mContext, R.layout.item_trading_company, null);
        recyclerView.setAdapter(adapter);

        adapter.setEmpView(ViewUtil.getEmptyViewSha(mContext));
        adapter.setOnLoadMoreListener(() -> {
            getNetData(false);
        }, recyclerView);
    }

    private void getNetData(boolean isRefresh) {
        map.put("page", page);
        Http.create(NewRetrofitService.class).getTradingCpn(map).compose(Http.process()).subscribe(new HttpResponseObserver<TradingCpnBean>() {
            @Override
            protected void onSuccess(TradingCpnBean bean) {
                super.onSuccess(bean);

                if (bean == null) return;

                adapter.loadMoreComplete();

                // With empty rows, a refresh clears the list so the empty view shows, and a load
                // more marks the end so no further loads fire.
                if (ObjectUtils.isEmpty(bean.getRows())){
                    if (isRefresh){
                        adapter.clearData(true);
                    }else {
                        adapter.loadMoreEnd();
                    }
                }else {
                    // The VIP panel is only ever made visible here and never hidden, so once shown
                    // it stays for the life of the screen.
                    if (UserLevelUtils.notV2()){
                        clVip.setVisibility(View.VISIBLE);
                    }
                    page++;
                    if (isRefresh){
                        adapter.setNewData(bean.getRows());
                    }else {
                        adapter.addData(bean.getRows());
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
            }
        });
    }

    @OnClick({R.id.rela_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
        }
    }
}
