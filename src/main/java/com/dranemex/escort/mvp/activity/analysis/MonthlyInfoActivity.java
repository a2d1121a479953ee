/*
 * Shows a paged list of monthly report items fetched from the server, filtered by a region the
 * user picks from a fixed list. One request map is built in initData and reused: getNetData
 * rewrites its page and region before every call. The response handler then either replaces the
 * list on refresh or appends to it on load more. The page counter is shared by the pull-to-refresh
 * listener, the adapter's load-more listener and the region selector, and both refresh and a new
 * region restart it from page 1.
 */
package com.dranemex.escort.mvp.activity.analysis;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.MonthlyInfoLisaAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.MonthlyInfoBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.ObjectUtils;
import com.dranemex.escort.views.StringSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthlyInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;

    private MonthlyInfoLisaAdapter adapter;
    /**
     * Holds the next page to request. It is advanced only after a non-empty page arrives, so an
     * empty or failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Region filter sent with each request; it stays empty until the user picks one in the
     * selector.
     */
    private String region = "";
    private StringSelector mAreaSelector;
    /**
     * Request parameters shared by all calls. Rows stays at 10, while page and region are
     * rewritten by getNetData.
     */
    private Map<String, Object> map = new HashMap<>();
    @BindView(R.id.tv_spinner)
    TextView tvSpinner;
    private List<String> mAreaStrings = new ArrayList<>();


    public static void gotoActivity(Context mContext) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, MonthlyInfoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_monthly_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("筑龙月报");

        mAreaStrings.add("云南");
        mAreaStrings.add("广东");

        initRecyclerView();
        initRefreshLayout();

        // Seeds the fixed keys. The page and region values written here are replaced by getNetData
        // before the first request goes out.
        map.put("page", page);
        map.put("rows", 10);
        map.put("moduleName", "筑龙月报");
        map.put("region",page);

        getNetData(true);
    }


    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getNetData(true);
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new MonthlyInfoLisaAdapter(mContext, R.layout.item_monthly_info_list, null);
        recyclerView.setAdapter(adapter);

        adapter.setEmpView("抱歉，未找到相关内容");
        // Load more reuses the current page value, which already points past the last page
        // received.
        adapter.setOnLoadMoreListener(() -> {
            getNetData(false);
        }, recyclerView);
    }

    private void getNetData(boolean isRefresh) {
        map.put("page", page);
        map.put("region", region);
        HttpRetrofit.createApi(NewRetrofitService.class,map)
                .getMonthInfoList(map)
                .compose(HttpRetrofit.process())
                .subscribe(new HttpResponseObserver<MonthlyInfoBean>() {
                    @Override
                    protected void onSuccess(MonthlyInfoBean bean) {
                        super.onSuccess(bean);

                        if (bean == null) return;

                        // Ends the adapter's loading state before deciding what to show, so the
                        // next scroll to the bottom can trigger another load.
                        adapter.loadMoreComplete();

                        // An empty page clears the list on refresh, or marks the end on load more
                        // so no further loads fire. Example: with 25 items at 10 rows each, pages
                        // 1 to 3 arrive and page moves to 4; page 4 comes back empty and loading
                        // ends.
                        if (ObjectUtils.isEmpty(bean.getList())) {
                            if (isRefresh) {
                                adapter.clearData(true);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            page++;
                            if (isRefresh) {
                                adapter.setNewData(bean.getList());
                            } else {
                                adapter.addData(bean.getList());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Both finish calls run whichever mode started the request, which stops
                        // any refresh or load-more spinner.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                    }
                });
    }

    /**
     * Builds a new selector on each tap. Choosing an area stores it as the region, shows it, and
     * restarts the list from page 1.
     */
    private void initAreaSpinner() {
        mAreaSelector = new StringSelector(mContext, mAreaStrings);
        mAreaSelector.setTitle("请选择地区");
        mAreaSelector.show();

        mAreaSelector.setOnSelectListener(area -> {
            region = area;
            tvSpinner.setText(area);
            page = 1;
            getNetData(true);
        });
    }

    @OnClick({R.id.rela_back, R.id.tv_spinner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_spinner:
                initAreaSpinner();
                break;
        }
    }
}
