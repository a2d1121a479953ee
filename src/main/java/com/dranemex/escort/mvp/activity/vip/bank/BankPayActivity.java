/*
 * Runs the bank-transfer payment screen: it shows the amount to pay, has the user pick and upload
 * a proof-of-payment image, then sends the payment request through VipPayPresenter. Data arrives
 * through Intent extras written by gotoActivity and read in initData, and payMap is the shared
 * request map that later steps add to. A successful upload in onUploadImg stores the returned id
 * in payMap and turns on the pay button, and the pay click adds the remark and submits.
 * onVipBankPay then reads the server's JSON result and either opens the purchase dialog or shows
 * the server message.
 */
package com.dranemex.escort.mvp.activity.vip.bank;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.PayPhoneAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.mvp.activity.order.OrderInfoActivity;
import com.dranemex.escort.mvp.activity.vip.pay.VipPayPresenter;
import com.dranemex.escort.mvp.activity.vip.pay.VipPayView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.net.beans.responsebeans.VipDeductionBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.MyGlideEngine;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.headphoto.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BankPayActivity extends BaseActivity<VipPayPresenter> implements VipPayView {

    /**
     * Ties the Matisse picker launched in chooseImage to the branch in onActivityResult that
     * handles its result.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private TextView mTvTitleCenter;
    private TextView mBtnPay;
    private TextView mBtnBack;
    private LinearLayout mRelaBack;
    private TextView mTvMoney;
    private String payMoney;
    /**
     * Request body for vipBankPay, received from the caller; paymentCertGuid and paymentNote are
     * added to it before it is submitted.
     */
    private Map<String, Object> payMap;
    private VipLevelPayInfoBean infoBean;
    private View mLyLevelInfo;
    private RecyclerView mRlPhone;
    private PayPhoneAdapter payPhoneAdapter;
    private List<String> phoneList;
    private TextView mTvNum;
    private TextView mTvLevel;
    private TextView mTvYear;
    private TextView mTvDiscount;
    private TextView mTvZkMoney;
    private View mLyPostImage, clImage;
    private ImageView ivImage;
    /**
     * Level from the Intent; 0 means no VIP details were passed, so the level info block stays
     * hidden.
     */
    private int vipLevel;
    private int vipTime;
    /**
     * Progress dialog shared between onActivityResult, which shows it, and onUploadImg, which
     * dismisses it.
     */
    private DialogFragment dialogProgress;
    private EditText etRemark;
    private TextView tv_original_money, tv_yh_money, tv_time_money, tv_rebate_money, tv_total_yh_money, tv_pay_money;
    /**
     * Derived from payMap's vipGuid in initData and used only as the level argument of the
     * purchase dialog, so it is separate from vipLevel.
     */
    private int level;
    private double discountMoney;
    private double rebateMoney;

    /**
     * Short form for a plain transfer: with no vipLevel extra, initData reads 0 and hides the
     * level and price breakdown. payMap must be Serializable at runtime, or the cast throws
     * ClassCastException.
     */
    public static void gotoActivity(Context context, Map<String, Object> payMap, VipLevelPayInfoBean infoBean) {
        Intent intent = new Intent(context, BankPayActivity.class);
        intent.putExtra("infoBean", infoBean);
        intent.putExtra("payMap", (Serializable) payMap);
        context.startActivity(intent);
    }

    /**
     * Full form that also carries the phone list, level, term and the two amounts shown in the
     * breakdown; payMap and phoneList must both be Serializable for the casts.
     */
    public static void gotoActivity(Context context, Map<String, Object> payMap, List<String> phoneList, VipLevelPayInfoBean infoBean,
                                    int vipLevel, int vipTime, double discountMoney, double rebateMoney) {
        Intent intent = new Intent(context, BankPayActivity.class);
        intent.putExtra("payMap", (Serializable) payMap);
        intent.putExtra("phoneList", (Serializable) phoneList);
        intent.putExtra("vipLevel", vipLevel);
        intent.putExtra("vipTime", vipTime);
        intent.putExtra("infoBean", infoBean);
        intent.putExtra("discountMoney", discountMoney);
        intent.putExtra("rebateMoney", rebateMoney);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bank_pay;
    }

    @Override
    protected VipPayPresenter createPresenter() {
        return new VipPayPresenter();
    }

    @Override
    protected void initData() {
        initView();
        if (getIntent() != null) {
            // Unchecked casts, so the extras must hold a Map<String, Object> and a List<String>;
            // absent extras give null, and payMap is used just after this without a null check.
            payMap = (Map<String, Object>) getIntent().getSerializableExtra("payMap");
            phoneList = (List<String>) getIntent().getSerializableExtra("phoneList");
            infoBean = (VipLevelPayInfoBean) getIntent().getSerializableExtra("infoBean");
            vipLevel = getIntent().getIntExtra("vipLevel", 0);
            vipTime = getIntent().getIntExtra("vipTime", 0);
            discountMoney = getIntent().getDoubleExtra("discountMoney", 0);
            rebateMoney = getIntent().getDoubleExtra("rebateMoney", 0);
        }

        // payAmount must be a String holding a number, because setData passes it to
        // Double.parseDouble to get the total discount.
        payMoney = (String) payMap.get("payAmount");
        mTvMoney.setText(payMoney);
        mTvTitleCenter.setText("银行转账");
        String vipGuid = (String) payMap.get("vipGuid");
        // vipGuid must be present, since a switch on a null String throws NullPointerException.
        // The listed ids map to levels 2 to 5 and any other id falls back to 1.
        switch (vipGuid) {
            case "ea1a2411-627c-4d5d-b009-ee82f3d01c72":
            case "5c54aff6f6699dc0b7907a276f3e3dff":
                level = 2;
                break;
            case "7025415df02110085d8b6297a723c642":
                level = 3;
                break;
            case "34ddff294b2acd4b785992627c171b7e":
                level = 4;
                break;
            case "a02be441ce594e03ab3142914091d14d":
                level = 5;
                break;
            default:
                level = 1;
                break;
        }

        // The phone list and price breakdown are built only when a level was passed, so
        // initRecyclerView and setData never run for the short gotoActivity form.
        if (vipLevel == 0) {
            mLyLevelInfo.setVisibility(View.GONE);
        } else {
            mLyLevelInfo.setVisibility(View.VISIBLE);
            initRecyclerView();
            setData();
        }
    }

    private void initView() {
        mRelaBack = (LinearLayout) findViewById(R.id.rela_back);
        mTvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnPay = (TextView) findViewById(R.id.btn_pay);
        mLyLevelInfo = findViewById(R.id.ly_level_info);
        mRlPhone = (RecyclerView) findViewById(R.id.rl_phone);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvZkMoney = (TextView) findViewById(R.id.tv_zk_money);
        mLyPostImage = findViewById(R.id.ly_post_image);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        clImage = findViewById(R.id.cl_image);
        etRemark = (EditText) findViewById(R.id.et_remark);
        tv_original_money = (TextView) findViewById(R.id.tv_original_money);
        tv_yh_money = (TextView) findViewById(R.id.tv_yh_money);
        tv_time_money = (TextView) findViewById(R.id.tv_time_money);
        tv_total_yh_money = (TextView) findViewById(R.id.tv_total_yh_money);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_rebate_money = (TextView) findViewById(R.id.tv_rebate_money);
        // 返回
        mRelaBack.setOnClickListener(v -> finish());
        mBtnBack.setOnClickListener(v -> finish());
        // 立即支付
        mBtnPay.setOnClickListener(v -> {
            // The remark is added at click time so the latest text is sent, and it is stored in
            // the same map that already holds the uploaded proof id.
            payMap.put("paymentNote", etRemark.getText().toString().trim());
            mPresenter.vipBankPay(payMap);
        });
        clImage.setOnClickListener(v -> {
            chooseImage();
        });
        // Pay stays disabled until onUploadImg reports a successful upload, so no request can go
        // out without paymentCertGuid.
        mBtnPay.setEnabled(false);
    }

    private void chooseImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // 获取读写、相机权限
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    // RxPermissions emits true only when all three permissions are granted; if any
                    // is refused, a toast is shown and no picker opens.
                    if (aBoolean) {
                        // One JPEG, PNG, BMP or WEBP image, or a camera capture stored through the
                        // app's file provider, is returned to onActivityResult under
                        // REQUEST_CODE_CHOOSE.
                        Matisse.from(BankPayActivity.this)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP,
                                        MimeType.WEBP))
                                .countable(false)
                                .maxSelectable(1)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, getApplicationInfo().packageName
                                        + ".fileprovider"))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new MyGlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    } else {
                        ToastUtils.getInstanc().showToast("没有权限不能继续进行操作");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the button state and earlier
        // upload stay as they were.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> list = Matisse.obtainResult(data);
            if (Lists.notEmpty(list)) {
                Uri uri = list.get(0);
                String headPath = FileUtil.getRealFilePathFromUri(mContext, uri);
                // The preview shows at once and the upload prompt is hidden before the upload
                // finishes; if neither path lookup below finds a file, the image is shown but
                // nothing is uploaded and pay stays disabled.
                Glide.with(mContext).load(uri).into(ivImage);
                mLyPostImage.setVisibility(View.GONE);

                if (headPath != null) {
                    File file = new File(headPath);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part mPart = MultipartBody.Part.createFormData("file",
                            file.getName(), requestFile);
                    dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传中");
                    dialogProgress.show(getSupportFragmentManager(), "");
                    mPresenter.uploadImg(mPart, dialogProgress);
                } else {
                    // Second way to turn the Uri into a file path, tried only when the first one
                    // returns null.
                    headPath = FileUtil.getRealFilePath(mContext, uri);
                    if (headPath != null) {
                        File file = new File(headPath);
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part mPart = MultipartBody.Part.createFormData("file",
                                file.getName(), requestFile);
                        dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传中");
                        dialogProgress.show(getSupportFragmentManager(), "");
                        mPresenter.uploadImg(mPart, dialogProgress);
                    }
                }

            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter is built on phoneList, so the rows show the numbers passed in the Intent.
        payPhoneAdapter = new PayPhoneAdapter(this, R.layout.item_pay_phone, phoneList, false);
        mRlPhone.setAdapter(payPhoneAdapter);
        mRlPhone.setLayoutManager(layoutManager);
        mRlPhone.getAdapter().notifyDataSetChanged();
    }

    private void setData() {
        mTvTitleCenter.setText("购买VIP");
        if (Lists.notEmpty(phoneList)) {
            mTvNum.setText(phoneList.size() + "个");
        }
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
        // Without infoBean only the title, phone count and level label are filled in, and the
        // price rows keep their layout defaults.
        if (infoBean == null) return;
        mTvYear.setText(setTextForVip(infoBean.getLevelMonth()));
        double mYear = 0;
        double mPhoneRate = 0;
        // Term factor: vipTime 1 gives 1, 2 or 3 gives infoBean's rate, and any other value gives
        // 0.
        switch (vipTime) {
            case 1:
                mYear = 1;
                break;
            case 2:
            case 3:
                mYear = infoBean.getRate();
                break;
        }

        // Account factor: 2 phones use twoAccountRate, 3 or more use moreAccountRate, and 0 or 1
        // phone leaves it at 0.
        if (Lists.notEmpty(phoneList)) {
            if (phoneList.size() == 2) {
                mPhoneRate = infoBean.getTwoAccountRate();
            } else if (phoneList.size() >= 3) {
                mPhoneRate = infoBean.getMoreAccountRate();
            }
        }
        // List price for all phones, with phoneList required non-null here. For example, price 900
        // and rate 0.9 with 2 phones gives 900 / 0.9 * 2 = 2000.
        double yuanjia = (infoBean.getPrice() / infoBean.getRate()) * phoneList.size();

        // Continuing the example with vipTime 2 and twoAccountRate 0.8: 2000 * (1 - 0.9 * 0.8) =
        // 2000 * 0.28 = 560, shown as "-¥560.00". With either factor at 0, v equals the full list
        // price.
        double v = yuanjia * (1 - mYear * mPhoneRate);

        // Total saving is the list price minus the amount actually paid: 2000 - 1500 = 500 when
        // payAmount is "1500".
        double final_money = yuanjia - Double.parseDouble(payMoney);

        // Shows the factor product as text, for example "0.9*0.8=0.72".
        mTvDiscount.setText(mYear + "*" + mPhoneRate + "=" + AmountUtils.keep2decimal(mYear * mPhoneRate));
        mTvZkMoney.setText("-¥" + BigDecimal.valueOf(v).setScale(2, BigDecimal.ROUND_HALF_UP));
        tv_original_money.setText("¥" + BigDecimal.valueOf(yuanjia).setScale(2, BigDecimal.ROUND_HALF_UP));
        // These three rows print the passed amounts and payMap's deductionMoney as they are,
        // without rounding to two places.
        tv_yh_money.setText("-¥" + discountMoney);
        tv_time_money.setText("-¥" + payMap.get("deductionMoney"));
        tv_rebate_money.setText("-¥" + rebateMoney);
        tv_total_yh_money.setText("-¥" + BigDecimal.valueOf(final_money).setScale(2, BigDecimal.ROUND_HALF_UP));
        tv_pay_money.setText("¥" + payMoney);
    }

    /**
     * Term label: level 1 prints months, such as "6个月", and levels 2 and 3 print whole years by
     * integer division, so 18 months shows "1年". Any other level returns an empty string.
     */
    private String setTextForVip(int levelMonth) {
        StringBuilder sbYear = new StringBuilder();
        switch (vipLevel) {
            case 1:
                sbYear.append(levelMonth).append("个月");
                break;
            case 2:
            case 3:
                sbYear.append(levelMonth / 12).append("年");
                break;
        }
        return sbYear.toString();
    }

    @Override
    public void onGetVipMoney(BaseResponseBean<List<VipLevelPayInfoBean>> responseBean) {

    }

    @Override
    public void onGetDiscount(BaseResponseBean<DiscountListBean.DataBean.RecordsBean> responseBean) {

    }

    @Override
    public void onQueryDeductionMoney(BaseResponseBean<VipDeductionBean> responseBean) {

    }


    @Override
    public void onWechatPay(BaseResponseBean<WeChatPayBean> responseBean) {

    }

    @Override
    public void onAliAppPay(BaseResponseBean<String> responseBean) {

    }

    @Override
    public void onVipBankPay(BaseResponseBean<Object> responseBean) {

        // Status 1 with null data does nothing, so neither a dialog nor a toast appears.
        if (responseBean.getStatus() == 1) {
            if (responseBean.getData() != null) {
                try {
                    // The data object's toString must be JSON with a boolean "result"; if it is
                    // not, the JSONException is only printed and the user sees nothing.
                    JSONObject jsonObject = new JSONObject(responseBean.getData().toString());
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        // On success the dialog offers two paths: the first opens the service
                        // contact, and the second opens order info and closes this screen.
                        DialogFragmentHelper.showBuyRecordDialog(getSupportFragmentManager(), level, new DialogFragmentHelper.OnTowClickListener() {
                            @Override
                            public void onClick1() {
                                UserLevelUtils.gotoService(mContext);
                            }

                            @Override
                            public void onClick2() {
                                startActivity(new Intent(mContext, OrderInfoActivity.class));
                                finish();
                            }
                        });
                    } else {
                        // The request was accepted but result is false, so the server's message is
                        // shown and the user can send again.
                        ToastUtils.getInstanc().showToast(responseBean.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
    }

    @Override
    public void onPayZero(BaseResponseBean<Boolean> body) {

    }

    @Override
    public void onGetUserPayNum(BaseResponseBean<Integer> body) {

    }

    @Override
    public void onUploadImg(BaseResponseBean<String> body) {
        // Both branches dismiss the progress dialog; on failure the button stays disabled and no
        // proof id is stored, so the user must pick another image.
        if (body.getStatus() == 1) {
            // A later successful upload replaces the earlier id, so only the most recent proof is
            // sent with the payment.
            payMap.put("paymentCertGuid", body.getData());
            ToastUtils.getInstanc().showToast("上传成功");
            mBtnPay.setEnabled(true);
            if (dialogProgress != null) {
                dialogProgress.dismiss();
            }
        } else {
            if (dialogProgress != null) {
                dialogProgress.dismiss();
            }
            ToastUtils.getInstanc().showToast(body.getMessage());
        }
    }

    @Override
    public void onAgainBankPay(BaseResponseBean<Boolean> response) {

    }
}
