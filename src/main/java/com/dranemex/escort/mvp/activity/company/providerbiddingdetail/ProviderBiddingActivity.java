/*
 * Shows one list of bidding rows for the filters handed over in the launching Intent. initData
 * reads the six extras and the user guid into a request map. getNetData then shows a shimmer
 * skeleton over the list and asks ProviderBiddingPresenter for the rows. The presenter answers
 * through onGetSupplierDetailList or onError, and both hide the skeleton before they show rows,
 * the empty view or the timeout view. The map is filled once and every reload button reuses it
 * unchanged, so a retry repeats the same query.
 */
package com.dranemex.escort.mvp.activity.company.providerbiddingdetail;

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
import com.dranemex.escort.adapter.ProviderBiddingAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDelBidding;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class ProviderBiddingActivity extends BaseActivity<ProviderBiddingPresenter> implements ProviderBiddingView {
    /**
     * Backing list held by the adapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private List<CpnDelBidding.RowsBean> beanList = new ArrayList<>();
    /**
     * Request parameters; filled once in initData and sent unchanged on every later reload.
     */
    private Map<String, Object> map = new HashMap<>();
    private RecyclerView mRecyclerView;
    private ProviderBiddingAdapter detailAdapter;
    private TextView mTvTitleCenter;
    private LinearLayout mRelaBack;
    /**
     * Bound lazily on the first request; later requests only show it again.
     */
    private SkeletonScreen mSkeleton;
    private int organizationType;
    private String startTime;
    private String endTime;
    private String diqu;
    //搜索关键词
    private String zhaobiaoren;//招标人
    private String zhongbiaoren;//中标人

    /**
     * Each argument travels as an Intent extra under its own name; when read back, a missing
     * organizationType becomes 0 and missing strings become null.
     */
    public static void gotoActivity(Context context, int organizationType, String startTime, String endTime, String diqu, String zhaobiaoren, String zhongbiaoren) {
        Intent intent = new Intent(context, ProviderBiddingActivity.class);
        //搜索关键词
        intent.putExtra("zhaobiaoren", zhaobiaoren);
        intent.putExtra("zhongbiaoren", zhongbiaoren);


        intent.putExtra("organizationType", organizationType);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("diqu", diqu);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_provider_bidding;
    }

    @Override
    protected ProviderBiddingPresenter createPresenter() {
        return new ProviderBiddingPresenter();
    }

    @Override
    protected void initData() {
        // Order matters: the status manager and views must exist before getNetData, which binds
        // the skeleton to mRecyclerView and passes mStateLayoutManager to the presenter.
        initStatusView();
        initView();
        initRecyclerView();
        initListener();
        mTvTitleCenter.setText("中标明细");
        organizationType = getIntent().getIntExtra("organizationType", 0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        diqu = getIntent().getStringExtra("diqu");
        zhaobiaoren = getIntent().getStringExtra("zhaobiaoren");
        zhongbiaoren = getIntent().getStringExtra("zhongbiaoren");

        // Keys match the extra names, and null strings from absent extras go into the map as they
        // are.
        map.put("zhaobiaoren", zhaobiaoren);
        map.put("zhongbiaoren", zhongbiaoren);

        map.put("organizationType", organizationType);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("diqu", diqu);
        map.put("userGuid", UserUtils.getUserGuid());
        getNetData();
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // The empty, network-error and timeout layouts replace the view with this id, which
        // initView also looks up as the list.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, 2131230760);

        // Both reload buttons call getNetData again with the unchanged map.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());

        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());

        View.OnClickListener onClickListener = v -> startActivity(new Intent(this, ErrorRecoveryActivity.class));

        // Buttons inside the empty view open the service screen or ErrorRecoveryActivity.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }

    private void getNetData() {
        // The skeleton is bound only once, with five placeholder rows; later calls just show it
        // again, so repeated reloads do not stack new bindings.
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRecyclerView)
                    .adapter(detailAdapter)
                    .shimmer(true)
                    .angle(20)//shimmer的倾斜角度
                    .frozen(true)
                    .duration(1700)//shimmer的移动动画时间
                    .count(5)//相当于itemcount
                    .color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_provider_bidding_activity)
                    .show();
        } else {
            mSkeleton.show();
        }
        // The presenter chooses between the content view and the network-error view before it
        // sends the request.
        mPresenter.getBiddingList(this, map, mStateLayoutManager);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built over beanList itself, so notifyDataSetChanged picks up the changes
        // made to that list in place.
        detailAdapter = new ProviderBiddingAdapter(this, R.layout.item_bidding_detail, beanList, 2);
        mRecyclerView.setAdapter(detailAdapter);
    }

    private void initListener() {
        mRelaBack.setOnClickListener(v -> finish());
    }

    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRecyclerView = findViewById(2131230760);
    }

    @Override
    public void onGetSupplierDetailList(BaseResponseBean<CpnDelBidding> bean) {
        // The skeleton is hidden first, so either the new rows or the empty view shows beneath it.
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // Rows replace the earlier content only when the status is 1, the data exists and the row
        // list has entries. For example, status 1 with an empty rows list still shows the empty
        // view, as does any other status or a null body.
        if (bean.getStatus() == 1 && bean.getData() != null && !Lists.isEmpty(bean.getData().getRows())) {
            beanList.clear();
            beanList.addAll(bean.getData().getRows());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showEmptyView();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // Only socket and timeout failures switch to the timeout view, whose reload button calls
        // getNetData again; any other throwable only hides the skeleton.
        if (throwable instanceof SocketTimeoutException || throwable instanceof SocketException || throwable instanceof TimeoutException) {
            if (mStateLayoutManager != null) {
                mStateLayoutManager.showTimeOutView();
            }
        }
    }
}
