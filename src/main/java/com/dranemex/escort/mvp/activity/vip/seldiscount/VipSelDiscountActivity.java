/*
 * Shows the coupons that the current user may apply for one VIP level, and lets the user pick one
 * or redeem a code. initData reads the "vipLevel" extra and asks the presenter for the list, and
 * the presenter answers through onGetListResult, which refills the list the adapter shares.
 * Tapping a usable coupon posts it on the LiveDataBus channel named by sel_result and closes the
 * screen. A successful code redemption asks for the list again with the same parameters.
 */
package com.dranemex.escort.mvp.activity.vip.seldiscount;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.DiscountListAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员权益-选择优惠券
 */
public class VipSelDiscountActivity extends BaseActivity<VipSelDiscountPresenter> implements VipSelDiscountView {

    /**
     * LiveDataBus channel key. A screen that observes with(sel_result) receives the picked
     * RecordsBean.
     */
    public static String sel_result = "sel_result";
    @BindView(R.id.rl_discount)
    RecyclerView rlDiscount;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    /**
     * Shared by reference with selAdapter, so onGetListResult changes it in place and the adapter
     * shows the new rows without being rebuilt.
     */
    private List<DiscountListBean.DataBean.RecordsBean> beanList = new ArrayList<>();
    /**
     * Kept after initData so that a successful redemption can reload the list with the same
     * userGuid and vipGuid.
     */
    private Map<String, Object> getListMap = new HashMap<>();
    /**
     * Reused for every redemption; both keys are overwritten on each tap, so no value from an
     * earlier request is left behind.
     */
    private Map<String, Object> mapConvent = new HashMap<>();
    private DiscountListAdapter selAdapter;
    private String vipLevel;

    @Override
    protected int getLayout() {
        return R.layout.activity_sel_discount;
    }

    @Override
    protected VipSelDiscountPresenter createPresenter() {
        return new VipSelDiscountPresenter();
    }

    @Override
    protected void initData() {
        vipLevel = getIntent().getStringExtra("vipLevel");

        tvTitleCenter.setText("选择优惠券");
        getListMap.put("userGuid", UserUtils.getUserGuid());
        getListMap.put("vipGuid", vipLevel);
        mPresenter.getAllAvailableDiscount(getListMap);

        initRecyclerView();
    }

    private void initRecyclerView() {
        selAdapter = new DiscountListAdapter(mContext, R.layout.item_fragment_discount_new, beanList, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VipSelDiscountActivity.this, RecyclerView.VERTICAL, false);
        rlDiscount.setLayoutManager(layoutManager);
        rlDiscount.setAdapter(selAdapter);
        selAdapter.setEmptyView(ViewUtil.getEmptyView(this, "暂无优惠券", R.mipmap.icon_empty_discount));
        // The tapped row is marked selected before the bounds check and before the availability
        // check. It stays marked even when the coupon is refused.
        selAdapter.setOnItemClickListener((adapter, view, position) -> {
            view.findViewById(R.id.ConstraintLayout).setSelected(true);
            // Ignores positions past the end of the data. With 3 records, position 3 gives 3 < 4
            // and returns, while position 2 gives 3 < 3 and goes on.
            if (beanList.size() < position + 1)
                return;

            // Only coupons whose getAvailable() is true are sent back. Others show a toast and the
            // screen stays open.
            if (beanList.get(position).getAvailable()) {
                LiveDataBus.get().with(sel_result).postValue(beanList.get(position));
                finish();
            } else
                ToastUtils.getInstanc().showToast("对不起，您不符合优惠券的使用规则");
        });
    }

    @OnClick({R.id.rela_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_btn:
                // An empty field is refused before any request is made. The text is not trimmed,
                // so a single space passes.
                if (etDiscount.getText().toString().length() <= 0){
                    ToastUtils.getInstanc().showToast("请输入兑换码");
                    return;
                }
                mapConvent.put("userGuid", UserUtils.getUserGuid());
                mapConvent.put("redemptionCode", etDiscount.getText().toString());
                mPresenter.convertDiscount(mapConvent);
                break;
        }
    }

    @Override
    public void onGetListResult(BaseResponseBean<List<DiscountListBean.DataBean.RecordsBean>> listBean) {
        // Replaces the list rather than appending to it, so a reload after redemption does not
        // duplicate rows.
        beanList.clear();
        beanList.addAll(listBean.getData());
        // Goes through the RecyclerView's adapter, which initRecyclerView set to selAdapter.
        rlDiscount.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onConvertDiscount(DataForBooleanBean responseBean) {
        // A null response does nothing. A false result shows the server's message. A true result
        // reloads the list with the stored getListMap.
        if (responseBean != null){
            if (responseBean.isData()){
                ToastUtils.getInstanc().showToast("兑换成功");
                mPresenter.getAllAvailableDiscount(getListMap); //刷新数据
            }
            else
                ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
    }

}
