/*
 * Shows the current user's points-usage history in a vertical list. initData sets the title and
 * builds the list with its empty-state text, then requests the asset detail for the user guid. A
 * non-empty reply gets an extra entry with asset type 0 inserted at the front, and the result
 * replaces the adapter data.
 */
package com.dranemex.escort.mvp.activity.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.IntegralRecordAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.IntegralRecordBean;
import com.dranemex.escort.net.service.RecommendService2;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralRecordActivity extends BaseActivity {

    @BindView(R.id.rl_record)
    RecyclerView rlRecord;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    /**
     * Created in initRecyclerView, which initData runs before getNetData; the request callback
     * depends on this order.
     */
    private IntegralRecordAdapter adapter;

    public static void gotoActivity(Context context){
        Intent intent = new Intent(context, IntegralRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_record;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        // Declared to return RecommendPresenter, but none is created; the request is made directly
        // in getNetData.
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("积分使用记录");
        initRecyclerView();
        getNetData();
    }

    private void initRecyclerView() {
        rlRecord.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        adapter = new IntegralRecordAdapter(mContext,R.layout.item_integral_record,null);
        rlRecord.setAdapter(adapter);
        // The empty view text stays visible until a non-empty reply replaces the adapter's data.
        adapter.setEmpView("暂无积分使用记录");
    }

    private void getNetData() {
        Map<String,Object> map = new HashMap<>();
        map.put("userGuid",UserUtils.getUserGuid());
        RecommendService2 api = HttpRetrofit.createApi(RecommendService2.class, map);
        api.getAssetDetail(map).compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<List<IntegralRecordBean>>() {
            @Override
            protected void onSuccess(List<IntegralRecordBean> bean) {
                super.onSuccess(bean);
                // A non-empty list gets a leading item whose only set field is assetType 0. For
                // example, a reply of 3 records hands the adapter 4 items, with the added one at
                // index 0. The reply list itself is modified.
                if (Lists.notEmpty(bean)){
                    IntegralRecordBean bean2 = new IntegralRecordBean();
                    bean2.setAssetType(0);
                    bean.add(0,bean2);
                    adapter.setNewData(bean);
                }else {
                    // On an empty reply the adapter keeps its current data and only refreshes, so
                    // the empty view remains.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
            }
        });
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

}
