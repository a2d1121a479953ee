/*
 * Resubmits an existing bank-transfer order with a new payment receipt image. The order passed
 * through gotoActivity fills the summary and a one-entry phone grid. Tapping the image area asks
 * for storage and camera permissions and opens Matisse to pick one image; onActivityResult then
 * uploads the file through VipPayPresenter. onUploadImg stores the returned id and enables the pay
 * button, which posts the order number, receipt id and note to againBankPay, and onAgainBankPay
 * closes the screen on success. The other VipPayView callbacks do nothing here.
 */
package com.dranemex.escort.mvp.activity.vip.bank;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dranemex.escort.http.MapUtils;
import com.dranemex.escort.mvp.activity.vip.pay.VipPayPresenter;
import com.dranemex.escort.mvp.activity.vip.pay.VipPayView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.net.beans.responsebeans.OrderInfoBean;
import com.dranemex.escort.net.beans.responsebeans.VipDeductionBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.MyGlideEngine;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.headphoto.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 重新提交订单 选择图片
 */
public class AgainBankPayActivity extends BaseActivity<VipPayPresenter> implements VipPayView {
    /**
     * Passed to forResult and matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private View mLyPostImage, clImage;
    private TextView tvMoney, tvName;
    private TextView tvTime;
    private EditText etRemark;
    private Button btnPay;
    /**
     * Holds the id returned by the upload; it is null until onUploadImg succeeds, and the pay
     * button stays disabled until then.
     */
    private String paymentCertGuid;
    private ImageView ivImage, ivLevel;
    /**
     * Kept as a field so onUploadImg can dismiss the upload progress dialog on both the success
     * and the failure branch.
     */
    private DialogFragment dialogProgress;
    /**
     * Reused on every pay tap; each tap overwrites the same three keys.
     */
    private HashMap<String, Object> payMap = new HashMap<>();
    private TextView tvOrderNumber;
    private RecyclerView rlPhone;

    private OrderInfoBean.OrdersBean ordersBean;


    /**
     * The order travels as a Serializable extra under "ordersBean", the key initData reads back.
     */
    public static void gotoActivity(Context mContext, OrderInfoBean.OrdersBean ordersBean) {
        Intent intent = new Intent(mContext, AgainBankPayActivity.class);
        intent.putExtra("ordersBean", ordersBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_again_bank_pay;
    }


    @Override
    protected VipPayPresenter createPresenter() {
        return new VipPayPresenter();
    }

    @Override
    protected void initData() {
        // If the extra is absent, ordersBean stays null: setData and initRecyclerView return
        // early, and the pay tap omits orderNo.
        if (getIntent() != null) {
            ordersBean = (OrderInfoBean.OrdersBean) getIntent().getSerializableExtra("ordersBean");
        }
        // Must run first, because initRecyclerView and setData use the views it finds.
        initView();
        initRecyclerView();
        setData();
    }

    private void setData() {
        if (ordersBean == null) {
            return;
        }
        tvOrderNumber.setText(ordersBean.getOrderNo());
        tvName.setText("购买"+ordersBean.getVipTime()+"月");
        tvTime.setText("下单时间：" + DateUtils.getTimeByType(ordersBean.getPayTime(), "yyyy-MM-dd HH:mm"));
        tvMoney.setText(ordersBean.getPayAmount() + "元");
        // MapUtils maps the order's vip guid to the level icon resource.
        ivLevel.setImageResource(MapUtils.getLevelIcon(ordersBean.getVipGuid()));
    }

    private void initRecyclerView() {
        if (ordersBean == null) {
            return;
        }
        // The grid always holds exactly one entry, the order's account, in a 2-column layout.
        List<String> phoneList = new ArrayList<>();
        phoneList.add(ordersBean.getUserAccount());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rlPhone.setLayoutManager(layoutManager);
        PayPhoneAdapter adapter = new PayPhoneAdapter(mContext, R.layout.item_pay_phone, phoneList, true);
        rlPhone.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        TextView mTvTitleCenter = findViewById(R.id.tvTitleCenter);
        mLyPostImage = findViewById(R.id.ly_post_image);
        ivImage = findViewById(R.id.iv_image);
        clImage = findViewById(R.id.cl_image);
        etRemark = findViewById(R.id.et_remark);
        rlPhone = findViewById(R.id.rl_phone);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvMoney = findViewById(R.id.tv_money);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        ivLevel = findViewById(R.id.iv_level);
        btnPay = findViewById(R.id.btnPay);

        mTvTitleCenter.setText("重新提交订单");
        // Stays disabled until an upload succeeds in onUploadImg.
        btnPay.setEnabled(false);

        findViewById(R.id.relaBack).setOnClickListener(v -> finish());
        clImage.setOnClickListener(v -> chooseImage());

        // Sends whatever receipt id the latest successful upload stored, together with the trimmed
        // note.
        btnPay.setOnClickListener(v -> {
            if (ordersBean != null) {
                payMap.put("orderNo", ordersBean.getOrderNo());
            }
            payMap.put("paymentCertGuid", paymentCertGuid);
            payMap.put("paymentNote", etRemark.getText().toString().trim());
            mPresenter.againBankPay(payMap);
        });
    }


    private void chooseImage() {
        //权限请求
        RxPermissions permissions = new RxPermissions(this);
        // RxPermissions emits a single boolean for the three permissions, true only when all of
        // them are granted.
        permissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        //启动图片选择器
                        Matisse.from(this)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))// 选择 mime 的类型
                                .countable(false)
                                .maxSelectable(1)                                                     // 图片选择的最多数量
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, getApplicationInfo().packageName + ".fileprovider"))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)                       // 缩放比例
                                .imageEngine(new MyGlideEngine())                                     // 图片加载引擎
                                .forResult(REQUEST_CODE_CHOOSE);
                    } else {
                        ToastUtils.getInstanc().showToast("没有权限不能继续进行操作");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Only the first URI is used, since maxSelectable(1) allows one image at most.
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (!Lists.notEmpty(mSelected)) {
                return;
            }
            Uri uri = mSelected.get(0);
            String headPath = FileUtil.getRealFilePathFromUri(mContext, uri);
            // The preview is shown and the placeholder hidden before the path is resolved, so both
            // happen even when no upload follows.
            Glide.with(mContext).load(uri).into(ivImage);
            mLyPostImage.setVisibility(View.GONE);
            // The path is resolved in two tries, getRealFilePathFromUri and then getRealFilePath;
            // if both return null, nothing is uploaded and the pay button stays disabled.
            if (headPath != null) {
                File file = new File(headPath);
                // The file is sent as a multipart part named "file", carrying its own file name.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part mPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传中");
                dialogProgress.show(getSupportFragmentManager(), "");
                mPresenter.uploadImg(mPart, dialogProgress);
            } else {
                headPath = FileUtil.getRealFilePath(mContext, uri);
                if (headPath != null) {
                    File file = new File(headPath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part mPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传中");
                    dialogProgress.show(getSupportFragmentManager(), "");
                    mPresenter.uploadImg(mPart, dialogProgress);
                }
            }
        }
    }


    @Override
    public void onGetVipMoney(BaseResponseBean<List<VipLevelPayInfoBean>> bean) {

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

    }

    @Override
    public void onPayZero(BaseResponseBean<Boolean> responseBean) {

    }

    @Override
    public void onGetUserPayNum(BaseResponseBean<Integer> responseBean) {

    }

    @Override
    public void onUploadImg(BaseResponseBean<String> responseBean) {
        // On success the id is stored in both payMap and the field; the pay tap writes it to
        // payMap again anyway.
        if (responseBean.getStatus() == 1) {
            payMap.put("paymentCertGuid", responseBean.getData());
            paymentCertGuid = responseBean.getData();
            ToastUtils.getInstanc().showToast("上传成功");
            btnPay.setEnabled(true);
            if (dialogProgress != null) {
                dialogProgress.dismiss();
            }
        } else {
            if (dialogProgress != null) {
                dialogProgress.dismiss();
            }
            ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
    }

    @Override
    public void onAgainBankPay(BaseResponseBean<Boolean> responseBean) {
        if (responseBean.getStatus() == 1) {
            // Status 1 with null or false data shows no toast and keeps the screen open.
            if (responseBean.getData() != null && responseBean.getData()) {
                ToastUtils.getInstanc().showToast("提交成功");
                finish();
            }
        } else {
            // Any status other than 1 shows the server message and keeps the screen open.
            ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
    }
}
