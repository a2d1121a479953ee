package com.dranemex.escort.mvp.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.OrderInfoAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.OrderInfoBean;
import com.dranemex.escort.net.model.VipApiModel;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单: every order of the user in one list; row buttons (invoice, pay again ...) are handled
 * by OrderInfoAdapter.
 */
public class OrderInfoActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private TextView tvEmpty;
    /**
     * Handed to the adapter, so it is changed in place and never replaced.
     */
    private List<OrderInfoBean.OrdersBean> beanList = new ArrayList<>();
    /**
     * Reused across loads; each call overwrites the same three keys.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        TextView tvTitleCenter = findViewById(R.id.tv_title_center);
        tvTitleCenter.setText("我的订单");
        findViewById(R.id.rela_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        mRecyclerView = findViewById(R.id.rv_order);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(new OrderInfoAdapter(this, R.layout.item_order_info, beanList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a row changed by the invoice or pay-again screens shows
        // its new state.
        getOrderList();
    }

    private void getOrderList() {
        map.put("userGuid", UserUtils.getUserGuid());
        // page 1 with Integer.MAX_VALUE rows fetches all orders at once, no paging
        map.put("page", 1);
        map.put("rows", Integer.MAX_VALUE);
        VipApiModel.getOrderList(map, new HttpOnNextListener<BaseResponseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseResponseBean<OrderInfoBean> responseBean) {
                // A response that arrives after the user has left is dropped, so the views of a
                // finishing screen are not touched.
                if (isFinishing()) {
                    return;
                }
                if (responseBean.getStatus() == 1) {
                    // Cleared only on status 1, so a failed reload keeps the old rows on screen.
                    beanList.clear();
                    OrderInfoBean data = responseBean.getData();
                    if (data != null) {
                        // The rows come in records (paged answer) or in orders.
                        if (Lists.notEmpty(data.getRecords())) {
                            // When both lists are filled, only records is shown.
                            beanList.addAll(data.getRecords());
                        } else if (Lists.notEmpty(data.getOrders())) {
                            beanList.addAll(data.getOrders());
                        }
                    }
                    // Also runs when data is null, so an answer with no rows shows the empty hint.
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    tvEmpty.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On failure the empty hint keeps its previous state.
                    ToastUtils.getInstanc().showToast(responseBean.getMessage());
                }
            }
        });
    }
}
