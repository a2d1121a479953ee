/*
 * Shows the signed-in user's coupons for one tier, lets the user redeem a typed code, and
 * activates a time coupon from a list item. lazyLoadData fills mapList from type, then getNetData
 * shows a skeleton and asks the presenter for the list. The presenter answers through
 * onGetDiscountList or onError, which hide the skeleton and refill beanList, the list the adapter
 * shares. After a successful redemption or activation, the list is requested again with the same
 * mapList, so lazyLoadData must have run first. setType has to be called before the lazy load,
 * because type is read there and in showApplyView.
 */
package com.dranemex.escort.mvp.fragment.discount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.DiscountListAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.net.beans.responsebeans.DataForBooleanBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class DiscountFragment extends BaseLazyFragment<DiscountListPresenter> implements DiscountListView, View.OnClickListener {
    /**
     * These are the tier values matched by the literal cases in lazyLoadData. Any other value
     * matches no case, so mapList stays empty and the list is still requested.
     */
    public static int TYPE_VIP1 = 1;
    public static int TYPE_VIP2 = 2;
    public static int TYPE_VIP3 = 3;
    private TextView mTvBtn;
    private EditText mEtDiscount;
    private RecyclerView mRlDiscount;
    /**
     * The three request maps are kept and reused, so each call overwrites the same keys. mapList
     * is also reused by every later refresh, including the reload buttons.
     */
    private Map<String, Object> mapList = new HashMap<>();
    private Map<String, Object> mapConvent = new HashMap<>();
    private Map<String, Object> mapUser = new HashMap<>();
    /**
     * Defaults to tier 1, so without setType the fragment shows the code entry and the apply
     * button.
     */
    private int type=TYPE_VIP1;
    private DiscountListAdapter discountListAdapter;
    /**
     * The adapter holds this same list instance. onGetDiscountList changes it in place and then
     * notifies the adapter, so the field must never be reassigned.
     */
    private List<DiscountListBean.DataBean.RecordsBean> beanList = new ArrayList<>();
    /**
     * Built on the first load and reused by later loads.
     */
    private SkeletonScreen mSkeleton;
    private ConstraintLayout mClEditText;
    private View lyEmpty;
    private TextView btnApply;
    private View lyApply;
    private TextView tvApply;

    public DiscountFragment() {
    }

    @Override
    protected DiscountListPresenter createPresenter() {
        return new DiscountListPresenter();
    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_discount;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        initView(mRootView);
        initStatusView();
        // beanList is passed by reference, so the later clear and addAll show up in the list after
        // notifyDataSetChanged.
        discountListAdapter = new DiscountListAdapter(getActivity(), R.layout.item_fragment_discount_new, beanList, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRlDiscount.setLayoutManager(layoutManager);
        mRlDiscount.setAdapter(discountListAdapter);
        // The tapped item's key is sent as userCouponGuid, and the server's answer comes back
        // through useTimeDiscount.
        discountListAdapter.setOnConvetClickListener((key, position) -> {
            mapUser.put("userGuid", UserUtils.getUserGuid());
            mapUser.put("userCouponGuid", key);
            mPresenter.useTimeDiscount(mapUser);
        });
    }

    public void initView(View view) {
        mEtDiscount = view.findViewById(R.id.et_discount);
        mTvBtn = view.findViewById(R.id.tv_btn);
        mClEditText = view.findViewById(R.id.cl_EditText);
        mRlDiscount = view.findViewById(R.id.rl_discount);
        lyEmpty = view.findViewById(R.id.ly_empty);
        btnApply = view.findViewById(R.id.btn_apply);
        lyApply = view.findViewById(R.id.ly_apply);
        tvApply = view.findViewById(R.id.tv_apply);

        mTvBtn.setOnClickListener(this);
        mEtDiscount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mEtDiscount.setBackgroundResource(R.drawable.edittext_focus_true);
            } else {
                mEtDiscount.setBackground(null);
            }
        });

        // Both apply controls start the same probation request.
        btnApply.setOnClickListener(v -> {
            UserLevelUtils.applyProbation(mContext);
        });

        tvApply.setOnClickListener(v -> {
            UserLevelUtils.applyProbation(mContext);
        });

    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Network-error and timeout layouts are placed over the list view. Each has a reload
        // button that reruns getNetData with the current mapList.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.rl_discount);
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            getNetData();
        });
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            getNetData();
        });

    }

    /**
     * Runs only for tier 1. It hides lyApply when any record has couponType 10 and couponDays 10,
     * and shows it otherwise, including for a null or empty list. For example, records (10,5) and
     * (10,10): the second one matches, so lyApply is hidden.
     */
    private void showApplyView(List<DiscountListBean.DataBean.RecordsBean> data) {
        if (type != 1) {
            return;
        }
        boolean isShow = true;
        if (Lists.notEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCouponType() == 10 && data.get(i).getCouponDays() == 10) {
                    isShow = false;
                    break;
                }
            }
        }
        if (isShow) {
            lyApply.setVisibility(View.VISIBLE);
        } else {
            lyApply.setVisibility(View.GONE);
        }
    }

    private void getNetData() {
        // count(1) gives a single placeholder row while the request is pending.
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(mRlDiscount)
                    .adapter(discountListAdapter)
                    .shimmer(true)
                    .angle(20)//shimmer的倾斜角度
                    .frozen(true)
                    .duration(1700)//shimmer动画时长
                    .count(1)//列表item数量
                    .color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_tong)
                    .show();

        } else {
            mSkeleton.show();
        }

        mPresenter.getDiscountListByType(mapList, mActivitySelf, mStateLayoutManager);
    }

    @Override
    protected void lazyLoadData() {
        // Every case sets the same four keys and differs only in searchType. Page 1 with
        // Integer.MAX_VALUE rows asks for every record in one page. Only tier 1 shows the code
        // entry and the apply button.
        switch (type) {
            case 1:
                mapList.put("userGuid", UserUtils.getUserGuid());
                mapList.put("searchType", String.valueOf(1));
                mapList.put("page", 1);
                mapList.put("rows", Integer.MAX_VALUE);
                mClEditText.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.VISIBLE);
                break;
            case 2:
                mapList.put("userGuid", UserUtils.getUserGuid());
                mapList.put("searchType", String.valueOf(2));
                mapList.put("page", 1);
                mapList.put("rows", Integer.MAX_VALUE);
                mClEditText.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
                break;
            case 3:
                mapList.put("userGuid", UserUtils.getUserGuid());
                mapList.put("searchType", String.valueOf(3));
                mapList.put("page", 1);
                mapList.put("rows", Integer.MAX_VALUE);
                mClEditText.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
                break;
        }

        getNetData();
    }


    @Override
    public void onGetDiscountList(DiscountListBean bean) {
        // The skeleton is hidden before the status is checked, so it also goes away on a failed
        // status.
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // On any status other than 1, the message is shown as a toast, or an empty string if there
        // is none, and the current list is left as it was.
        if (bean.getStatus() != 1) {
            ToastUtils.getInstanc().showToast(StringUtil.isEmpty(bean.getMessage()) ? "" : bean.getMessage());
        } else {
            if (bean.getData() != null) {
                // The list is cleared before the null check, so null records leave it empty. The
                // empty view then shows when data is null, when records are null, or when records
                // are empty.
                beanList.clear();
                if (bean.getData().getRecords() != null) {
                    beanList.addAll(bean.getData().getRecords());
                }
                mRlDiscount.getAdapter().notifyDataSetChanged();
                showApplyView(bean.getData().getRecords());
                if (bean.getData().getRecords() != null && bean.getData().getRecords().size() > 0) {
                    lyEmpty.setVisibility(View.GONE);
                } else {
                    lyEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                lyEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConvertDiscount(DataForBooleanBean bean) {
        if (bean == null) {
            return;
        }
        // On success the typed code is cleared and the list is reloaded without the skeleton,
        // using the stored mapList.
        if (bean.isData()) {
            ToastUtils.getInstanc().showToast("兑换成功");
            mEtDiscount.setText("");
            mPresenter.getDiscountListByType(mapList, mActivitySelf, mStateLayoutManager);
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void useTimeDiscount(DataForBooleanBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isData()) {
            // Clears the code field as a redemption does, even though this request never reads it.
            ToastUtils.getInstanc().showToast("恭喜！体验券兑换成功");
            mEtDiscount.setText("");
            mPresenter.getDiscountListByType(mapList, mActivitySelf, mStateLayoutManager);
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // Only socket and timeout failures switch to the timeout view. Other errors just hide the
        // skeleton.
        if ((e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) && mStateLayoutManager != null) {
            mStateLayoutManager.showTimeOutView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // An empty code shows a prompt and sends no request.
                if (mEtDiscount.getText().toString().length() <= 0) {
                    ToastUtils.getInstanc().showToast("请输入兑换码");
                    return;
                }
                mapConvent.put("userGuid", UserUtils.getUserGuid());
                mapConvent.put("redemptionCode", mEtDiscount.getText().toString());
                mPresenter.convertDiscount(mapConvent);
                break;
        }
    }

    /**
     * Takes effect only if called before lazyLoadData runs.
     */
    public void setType(int type) {
        this.type = type;
    }
}
