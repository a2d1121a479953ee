/*
 * Referral reward screen. It shows the user's recommendation code, the number of people referred,
 * total and remaining points, a rebate history list and a list of referral types. initData builds
 * both lists and the rules popup first, then fires four independent requests whose callbacks fill
 * the text views, the two adapters and the popup text, in whatever order the replies arrive.
 * Clicks copy the code to the clipboard, open the points mall or the usage record, or show the
 * rules popup while dimming the window.
 */
package com.dranemex.escort.mvp.activity.recommend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ConversionHistoryAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.mall.IntegralMallActivity;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.net.beans.responsebeans.RecommendDetailBean;
import com.dranemex.escort.net.beans.responsebeans.RecommendTypeDelBean;
import com.dranemex.escort.net.service.RecommendService2;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.popupwindow.PopuWinVip1Explain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐有奖的画面
 */
public class RecommendActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView mTvTitleCenter;
    @BindView(R.id.tv_my_code)
    TextView mTvMyCode;
    @BindView(R.id.iv_copy)
    ImageView mIvCopy;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_surplus_integral)
    TextView mTvSurplusIntegral;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.rl_recommend_type)
    RecyclerView mRlRecommendType;
    /**
     * Created in initData before queryJFComment runs, because that request's callback writes the
     * rules text into it.
     */
    private PopuWinVip1Explain popuWin;//显示规则说明的弹窗
    private ConversionHistoryAdapter historyAdapter;
    /**
     * Remaining points from the latest detail reply; assigned in getRecommendDetail.
     */
    private long myJf;
    private RecommendTypeAdapter recommendTypeAdapter;
    private Map<String, Object> rebateMap = new HashMap<>();
    private Map<String, Object> withDrawMap = new HashMap<>();

    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData() {
        // Both adapters must exist before the requests below, since their callbacks call
        // setNewData on them.
        initRecyclerView();
        mTvTitleCenter.setText("推荐有奖");
        // The code is filled in only when a user guid is present; otherwise the field keeps its
        // layout text.
        if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
            mTvMyCode.setText(UserUtils.getRecommendCode());
        }
        popuWin = new PopuWinVip1Explain(this, "规则奖励说明");

        getRecommendDetail();
        getRebateHistory();
        queryJFComment();
        queryRecommendTypeDetail();
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyAdapter = new ConversionHistoryAdapter(this, R.layout.item_withdraw_history, null);
        mRecyclerView.setAdapter(historyAdapter);

        mRlRecommendType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recommendTypeAdapter = new RecommendTypeAdapter(this, R.layout.item_recommend_type, null);
        mRlRecommendType.setAdapter(recommendTypeAdapter);
    }


    @OnClick({R.id.btn_close, R.id.iv_copy, R.id.btn_store, R.id.tv_record, R.id.lodl_my_pushs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.iv_copy:
                // Copies whatever text is currently shown, so nothing is copied while the code
                // field is empty. A missing clipboard service also skips the copy and the toast.
                String recommendNumber = mTvMyCode.getText().toString();
                if (!StringUtil.isEmpty(recommendNumber)) {
                    ClipData mClipData = ClipData.newPlainText("", recommendNumber);
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.getInstanc().showToast("您的推荐码已复制到粘贴板中");
                    }
                }
                break;

            case R.id.btn_store:
                IntegralMallActivity.gotoActivity(this);
                break;
            case R.id.tv_record:
                IntegralRecordActivity.gotoActivity(mContext);
                break;
            case R.id.lodl_my_pushs:
                showPopWin();
                break;
        }
    }


    /**
     * 在底部居中展示弹框
     */
    private void showPopWin() {
        // The popup is anchored to rootLayout at bottom centre. Window alpha 0.5 together with
        // FLAG_DIM_BEHIND darkens the activity while the popup is open.
        popuWin.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        // A new listener is set on each show, replacing the previous one. When the popup closes it
        // sets alpha back to 1 and reapplies the window attributes.
        popuWin.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp1);
        });
    }


    /**
     * Fills the three counters from one reply. Each number is joined with an empty string so
     * setText receives text; a bare int argument would be read as a resource id.
     */
    private void getRecommendDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("userGuid", UserUtils.getUserGuid());
        Http.create(RecommendService2.class).getRecommendDetail(params).compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<RecommendDetailBean>() {
            @Override
            protected void onSuccess(RecommendDetailBean bean) {
                super.onSuccess(bean);
                mTvPeopleNum.setText(bean.getRecommendNum() + "");
                mTvIntegral.setText(bean.getTotalJF() + "");
                mTvSurplusIntegral.setText(bean.getRemainJF() + "");
                myJf = bean.getRemainJF();


                long remainJF = bean.getRemainJF();

            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                // Logic errors from this and the other requests show the server's message as a
                // toast.
                ToastUtils.getInstanc().showToast(e.getMsg());
            }
        });
    }

    /**
     * Each reply replaces the whole history list in the adapter.
     */
    private void getRebateHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("userGuid", UserUtils.getUserGuid());
        Http.create(RecommendService2.class).getRebateHistory(params).compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<List<RebateHistory>>() {
            @Override
            protected void onSuccess(List<RebateHistory> list) {
                super.onSuccess(list);
                historyAdapter.setNewData(list);
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                ToastUtils.getInstanc().showToast(e.getMsg());
            }
        });
    }


    /**
     * Asks the server to exchange the user's points. A true reply re-runs the detail and history
     * requests so the new balance and records appear; false shows a failure toast.
     */
    private void exchangeJF() {
        Map<String, Object> params = new HashMap<>();
        params.put("userGuid", UserUtils.getUserGuid());
        Http.create(RecommendService2.class).exchangeJF(params).compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                if (aBoolean) {
                    ToastUtils.getInstanc().showToast("兑换成功");
                    getRecommendDetail();
                    getRebateHistory();
                } else {
                    ToastUtils.getInstanc().showToast("兑换失败");
                }
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                ToastUtils.getInstanc().showToast(e.getMsg());
            }
        });
    }


    /**
     * Loads the rules text for the popup by a fixed document guid. An empty reply leaves the popup
     * text unchanged.
     */
    private void queryJFComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("docGuid", "55f27decd47931961958b58db1efbe10");
        Http.create(RecommendService2.class).queryJFComment(params).compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<String>() {
            @Override
            protected void onSuccess(String strs) {
                super.onSuccess(strs);
                if (!StringUtil.isEmpty(strs)) {
                    popuWin.setShowDoc(strs);
                }
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                ToastUtils.getInstanc().showToast(e.getMsg());
            }
        });
    }

    /**
     * Row adapter for referral types. Each row shows the type, buyer and recommend-user strings of
     * one bean.
     */
    static class RecommendTypeAdapter extends BaseQuickAdapter<RecommendTypeDelBean, BaseViewHolder> {


        public RecommendTypeAdapter(Context context, int layoutResId, @Nullable List<RecommendTypeDelBean> data) {
            super(layoutResId, data);
            // The super constructor receives only the layout and the data, so the context is
            // stored here.
            this.mContext = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendTypeDelBean item) {
            TextView tv_type = helper.getView(R.id.tv_type);
            TextView tv_buyer = helper.getView(R.id.tv_buyer);
            TextView tv_recommendUser = helper.getView(R.id.tv_recommendUser);
            tv_type.setText(item.getType());
            tv_buyer.setText(item.getBuyer());
            tv_recommendUser.setText(item.getRecommendUser());


        }
    }

    /**
     * Takes no parameters. Each reply replaces the whole list in the adapter.
     */
    private void queryRecommendTypeDetail() {
        Http.create(RecommendService2.class).queryRecommendTypeDetail().compose(HttpRetrofit.process()).subscribe(new HttpResponseObserver<List<RecommendTypeDelBean>>() {
            @Override
            protected void onSuccess(List<RecommendTypeDelBean> list) {
                super.onSuccess(list);
                recommendTypeAdapter.setNewData(list);
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                ToastUtils.getInstanc().showToast(e.getMsg());
            }
        });
    }
}
