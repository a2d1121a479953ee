/*
 * Shows the summary of a VIP purchase that covers several phone accounts, and starts payment
 * through Alipay or WeChat. gotoActivity packs the order map, phone list, pricing bean, level,
 * duration, discount and pay type into Intent extras. initData reads them back, fills the views
 * and wires the pay button. Paying asks the presenter to create the order, and the presenter
 * answers through onAliAppPay or onWechatPay. Alipay results come back through mHandler and WeChat
 * results through the "pay_state" LiveDataBus channel; both end in showPaySuccessInfo or in a
 * retry dialog that clicks the pay button again.
 */
package com.dranemex.escort.mvp.activity.vip.multiple;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.PayPhoneAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.PayResult;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.http.observers.HttpObservers;
import com.dranemex.escort.http.observers.ObserverOnListener;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.wxapi.WeChatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MultiplePayActivity extends BaseActivity<MultiplePayPresenter> implements MultiplePayView {

    private TextView mTvTitleCenter;
    private LinearLayout mRelaBack;
    private RecyclerView mRlPhone;
    private TextView mTvNum;
    private TextView mTvLevel;
    private TextView mTvYear;
    private TextView mTvDiscount;
    private TextView mTvPayMoney;

    private PayPhoneAdapter payPhoneAdapter;
    private List<String> phoneList;
    private int vipLevel;   //VIP等级
    private int vipTime;    //VIP时长
    /**
     * Request body handed unchanged to the presenter for either pay channel; its "payAmount" entry
     * is also the amount shown on screen.
     */
    private Map<String, Object> payMap;
    private String payMoney;
    private VipLevelPayInfoBean infoBean;
    private double discountMoney;

    private int payType;    //支付类型  1支付宝  2微信
    /**
     * Message code that mHandler uses to recognise the Alipay result posted from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set to true by a successful account lookup and never reset here; its negation is passed to
     * the success dialog.
     */
    boolean isRegister = false;

    /**
     * payMap and phoneList are cast to Serializable before being stored, so callers must pass
     * serializable implementations, or the cast throws ClassCastException.
     */
    public static void gotoActivity(Context context, Map<String, Object> payMap, List<String> phoneList,
                                    VipLevelPayInfoBean infoBean, int vipLevel, int vipTime,
                                    double discountMoney, int payType) {
        Intent intent = new Intent(context, MultiplePayActivity.class);
        intent.putExtra("payMap", (Serializable) payMap);
        intent.putExtra("phoneList", (Serializable) phoneList);
        intent.putExtra("vipLevel", vipLevel);
        intent.putExtra("vipTime", vipTime);
        intent.putExtra("infoBean", infoBean);
        intent.putExtra("discountMoney", discountMoney);
        intent.putExtra("payType", payType);
        context.startActivity(intent);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_multiple_pay;
    }

    @Override
    protected MultiplePayPresenter createPresenter() {
        return new MultiplePayPresenter();
    }

    @Override
    protected void initData() {
        // Views must be bound first, because initRecyclerView and setData write into them.
        initView();
        if (getIntent() != null) {
            payMap = (Map<String, Object>) getIntent().getSerializableExtra("payMap");
            phoneList = (List<String>) getIntent().getSerializableExtra("phoneList");
            infoBean = (VipLevelPayInfoBean) getIntent().getSerializableExtra("infoBean");
            // Missing extras fall back to 0. A payType of 0 matches neither pay branch, and a
            // vipLevel of 0 leaves the level label unset.
            vipLevel = getIntent().getIntExtra("vipLevel", 0);
            vipTime = getIntent().getIntExtra("vipTime", 0);
            discountMoney = getIntent().getDoubleExtra("discountMoney", 0);
            payType = getIntent().getIntExtra("payType", 0);
            if (payMap != null) {
                // The amount must be stored as a String under "payAmount", or this cast throws.
                payMoney = (String) payMap.get("payAmount");
            }
        }
        initRecyclerView();
        setData();
        // The observer is bound to this activity's lifecycle, so WeChat results are only delivered
        // while it is active.
        getWechatPayResult();
        //点击事件
        mRelaBack.setOnClickListener(v -> finish());
        mBtnPay.setOnClickListener(v -> {
            payForOrder();
        });
    }

    /**
     * Account lookups run first, then the order request for the chosen channel is sent whatever
     * the lookups return.
     */
    private void payForOrder() {
        if (Lists.notEmpty(phoneList)) {
            // Starts at index 1, so the number at index 0 is never looked up.
            for (int i = 1; i < phoneList.size(); i++) {
                // This only starts a request; isRegister changes later, when the response is
                // delivered on the main thread.
                checkPhoneIsRegister(phoneList.get(i));
                if (isRegister) {
                    break;
                }
            }
        }
        if (payType == 1) {
            mPresenter.aliAppPay(payMap);
        } else if (payType == 2) {
            mPresenter.wechatPay(payMap);
        }
    }

    /**
     * Queries the account by phone number and sets isRegister only when status is 1 and data is
     * non-null; errors leave the flag untouched.
     */
    private void checkPhoneIsRegister(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", phone);
        Http.create(HttpPostService2.class)
                .queryPersonInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObservers<>(new ObserverOnListener<LoginBean>() {
                    @Override
                    public void onSucceed(LoginBean loginBean) {
                        if (loginBean != null && loginBean.getStatus() == 1) {
                            if (loginBean.getData() != null) {
                                isRegister = true;
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }, MultiplePayActivity.this));
    }

    private void getWechatPayResult() {
        // A value of 0 counts as success; -1 and -2 both offer a retry, and any other value is
        // ignored.
        LiveDataBus.get().with("pay_state", Integer.class).observe(this, integer -> {
            if (integer == null) return;
            switch (integer) {
                case 0:
                    showPaySuccessInfo();
                    break;
                case -1:
                    // Retrying clicks the pay button, so payForOrder runs again, including the
                    // lookups and a fresh order request.
                    DialogFragmentHelper.payError(getSupportFragmentManager(), "支付失败，请重新支付", "继续支付", () -> mBtnPay.performClick());
                    break;
                case -2:
                    DialogFragmentHelper.payError(getSupportFragmentManager(), "支付失败，请重新支付", "继续支付", () -> mBtnPay.performClick());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there even
     * though the Alipay result is posted from a background thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPaySuccessInfo();
                    } else {
                        DialogFragmentHelper.payError(getSupportFragmentManager(), "支付失败，请重新支付", "继续支付", () -> mBtnPay.performClick());
                        ToastUtils.getInstanc().showToast("支付失败：" + payResult.getMemo());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Picks a congratulation text by comparing the purchased level with the stored level and the
     * trial level. Example: stored level 1, trial level 2, buying 2 gives 2 <= 2 and 1 < 2, so it
     * shows the upgrade message that takes effect after the trial. If the stored level is above
     * the purchased one, the title stays empty.
     */
    private void showPaySuccessInfo() {
        int yuanVipLevel = UserUtils.getUserLevel();
        int temVipLevel = UserUtils.getTemVipLevel();
        // The old levels must be read before this overwrite, because the title choice compares
        // against them.
        UserUtils.setUserLevel(vipLevel);
        String title = "";
        // With an active trial at or above the purchased level, the new VIP is described as
        // starting after the trial ends.
        if (temVipLevel > 0) {
            if (vipLevel <= temVipLevel) {
                if (yuanVipLevel == 0) {
                    title = "恭喜您成功开通VIP，待当前体验VIP使用结束后生效！";
                } else if (yuanVipLevel > 0) {
                    if (yuanVipLevel < vipLevel) {
                        title = "恭喜您账号升级成功，待当前体验VIP使用结束后生效！";
                    } else if (yuanVipLevel == vipLevel) {
                        title = "恭喜您账号续费成功，待当前体验VIP使用结束后生效！";
                    }
                }
            } else {
                if (yuanVipLevel == 0) {
                    title = "恭喜您成功开通VIP！";
                } else if (yuanVipLevel > 0) {
                    if (yuanVipLevel < vipLevel) {
                        title = "恭喜您账号升级成功！";
                    } else if (yuanVipLevel == vipLevel) {
                        title = "恭喜您账号续费成功！";
                    }
                }
            }
        } else {
            if (yuanVipLevel == 0) {
                title = "恭喜您成功开通VIP！";
            } else if (yuanVipLevel > 0) {
                if (yuanVipLevel < vipLevel) {
                    title = "恭喜您账号升级成功！";
                } else if (yuanVipLevel == vipLevel) {
                    title = "恭喜您账号续费成功！";
                }
            }
        }
        // The dialog's callback finishes this activity.
        DialogFragmentHelper.paySuccessful(getSupportFragmentManager(), title, !isRegister, this::finish);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter receives phoneList itself, which is null when the extra was missing.
        payPhoneAdapter = new PayPhoneAdapter(this, R.layout.item_pay_phone, phoneList, false);
        mRlPhone.setAdapter(payPhoneAdapter);
        mRlPhone.setLayoutManager(layoutManager);
        mRlPhone.getAdapter().notifyDataSetChanged();
    }

    /**
     * Fills the summary labels from the intent values. The discount line is only a display of two
     * rates; the amounts shown come from discountMoney and payMoney as supplied by the caller.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        mTvTitleCenter.setText("购买VIP");
        if (Lists.notEmpty(phoneList)) {
            mTvNum.setText(phoneList.size() + "个");
        }
        //VIP等级
        switch (vipLevel) {
            case 1:
                mTvLevel.setText("VIP1");
                break;
            case 2:
                mTvLevel.setText("VIP2");
                break;
            case 3:
                mTvLevel.setText("VIP3");
                break;
        }
        //VIP时长
        if (vipLevel == 1) {
            switch (vipTime) {
                case 1:
                    mTvYear.setText("1个月");
                    break;
                case 2:
                    mTvYear.setText("3个月");
                    break;
                case 3:
                    mTvYear.setText("1年");
                    break;
            }
        } else {
            mTvYear.setText(vipTime + "年");
        }
        //vip计算公式
        double rateTime = 0;
        double rateCount = 0;
        // Duration 1 gets rate 1.0, durations 2 and 3 take the bean's rate, and any other value
        // stays 0.
        switch (vipTime) {
            case 1:
                rateTime = 1.0;
                break;
            case 2:
            case 3:
                rateTime = infoBean != null ? infoBean.getRate() : 0.0;
                break;
        }

        // Two phones use the two-account rate and three or more use the multi-account rate; a
        // single phone leaves rateCount at 0.
        if (Lists.notEmpty(phoneList) && infoBean != null) {
            if (phoneList.size() == 2) {
                rateCount = infoBean.getTwoAccountRate();
            } else if (phoneList.size() >= 3) {
                rateCount = infoBean.getMoreAccountRate();
            }
        }
        // Example: rate 0.9 with three phones at 0.8 gives the text "0.9*0.8=" followed by 0.72 as
        // formatted by keep2decimal.
        mTvDiscount.setText(rateTime + "*" + rateCount + "=" + AmountUtils.keep2decimal(rateTime * rateCount));

        mTvDiscountMoney.setText("¥" + discountMoney);
        mBtnPay.setText("确认支付¥" + payMoney);
        mTvPayMoney.setText("¥" + payMoney);
    }

    private TextView mTvDiscountMoney;
    private Button mBtnPay;

    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mRlPhone = findViewById(R.id.rl_phone);
        mTvNum = findViewById(R.id.tv_num);
        mTvLevel = findViewById(R.id.tv_level);
        mTvYear = findViewById(R.id.tv_year);
        mTvDiscount = findViewById(R.id.tv_discount);
        mTvDiscountMoney = findViewById(R.id.tv_discount_money);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mBtnPay = findViewById(R.id.btn_pay);
    }


    /**
     * Status 1 means the order was created. WeChat is launched only when installed, and its
     * outcome comes back later through "pay_state".
     */
    @Override
    public void onWechatPay(BaseResponseBean<WeChatPayBean> baseResponseBean) {
        if (baseResponseBean.getStatus() == 1) {
            if (WeChatUtils.isWeChatAvilible(this)) {
                WeChatUtils.wXPay(this, baseResponseBean.getData());
            } else {
                ToastUtils.getInstanc().showToast("您的手机未安装微信！");
            }
        } else {
            ToastUtils.getInstanc().showToast(baseResponseBean.getMessage());
        }
    }

    /**
     * Status 1 means the data holds the Alipay order string; payment starts only after the
     * permissions are granted.
     */
    @Override
    public void onAliAppPay(BaseResponseBean<String> baseResponseBean) {
        if (baseResponseBean.getStatus() == 1) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        // RxPermissions emits true only when every requested permission is
                        // granted.
                        if (aBoolean) {
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(MultiplePayActivity.this);
                                // payV2 blocks until the user finishes or leaves the Alipay flow,
                                // then its result map is posted to mHandler for main-thread
                                // handling.
                                Map<String, String> result = alipay.payV2(baseResponseBean.getData(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtils.getInstanc().showToast("无法获取支付宝所需的权限, 请到系统设置开启");
                        }
                    });
        } else {
            ToastUtils.getInstanc().showToast(baseResponseBean.getMessage());
        }
    }

    /**
     * Left empty, so a bank-pay response is ignored here.
     */
    @Override
    public void onVipBankPay(BaseResponseBean<Object> baseResponseBean) {

    }
}
