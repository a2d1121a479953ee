/*
 * Collects invoice details for a paid order and submits an invoice request through
 * InvoicePresenter. Callers start it with gotoactivity, which passes the amount, payment type and
 * order number as extras that initData reads. Two toggles pick electronic or paper mode:
 * setBtnSelected shows the matching rows, onClick checks the fields that mode requires and asks
 * for confirmation, and postInfo builds the request map. Paper mode also needs a taxpayer-proof
 * image: choosePic opens the gallery, onActivityResult passes the result to uploadImg, and
 * onUploadImg stores the returned id that postInfo requires.
 */
package com.dranemex.escort.mvp.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.PictureUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.headphoto.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InvoiceActivity extends BaseActivity<InvoicePresenter> implements InvoiceView, View.OnClickListener {
    private EditText mEtCompanyName;
    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private EditText mEtTaxpayerNumber;
    private EditText mEtCompanyAddress;
    private EditText mEtCompanyPhone;
    private EditText mEtCompanyAccount;
    private EditText mEtBank;
    private EditText mEtAddress;
    private Button mBtn;
    private TextView mTvTaxpayer;
    private TextView mTvEQ;
    private TextView mTvPaper;
    /**
     * Order amount from the intent; it is sent as a string, so 12.5 becomes "12.5" and 100 becomes
     * "100.0".
     */
    private double money;
    /**
     * Payment type from the intent, sent unchanged as the request's source field.
     */
    private int payType;
    private String orderNo;
    private View clTaxpayer;
    private View clAddress;
    private View clName;
    private View clPhone;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtMobile;
    private View red_starPhone;
    private ImageView iv_taxpayer;
    private View clMobile;
    private File tempFile;
    /**
     * Multipart form part holding the chosen image; it is rebuilt on every upload.
     */
    private MultipartBody.Part mPart;
    private View red_star1;
    private View red_star2;
    private View red_star3;
    private View red_star4;
    private View red_star5;
    private View red_star6;
    /**
     * Id returned by a successful upload; postInfo will not send a paper request while it is
     * empty.
     */
    private String imgGuid;
    /**
     * Upload progress dialog, created in uploadImg and dismissed by onUploadImg after a successful
     * upload.
     */
    DialogFragment dialogProgress;
    /**
     * A single map kept for the life of the activity; postInfo writes into it on each submission
     * and hands it to the presenter.
     */
    private Map<String,Object> map =new HashMap<>();
    private int type;//选择的发票类型

    /**
     * Entry point for callers: packs the three values as extras under the keys that initData reads
     * back.
     */
    public static void gotoactivity(Context context, double money, int payType ,String orderNo) {
        Intent in = new Intent(context, InvoiceActivity.class);
        in.putExtra("money", money);
        in.putExtra("payType", payType);
        in.putExtra("orderNo", orderNo);
        context.startActivity(in);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter();
    }

    @Override
    protected void initData() {
        // Views are looked up before listeners are attached, because initListener calls
        // setOnClickListener on those fields.
        initView();
        initListener();
        // Missing extras fall back to 0.00, 0 and null respectively.
        money = getIntent().getDoubleExtra("money", 0.00);
        payType = getIntent().getIntExtra("payType", 0);
        orderNo = getIntent().getStringExtra("orderNo");

    }

    private void initListener() {
        mBtn.setOnClickListener(this);
        mRelaBack.setOnClickListener(this);
        mTvEQ.setOnClickListener(this);
        mTvPaper.setOnClickListener(this);
        mTvTaxpayer.setOnClickListener(this);
    }

    /**
     * Binds every view field and ends by selecting the electronic toggle, so electronic mode and
     * its rows are the default.
     */
    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mTvEQ = findViewById(R.id.btn_eq);
        mTvPaper = findViewById(R.id.btn_paper);
        mEtCompanyName = findViewById(R.id.et_companyName);
        mEtTaxpayerNumber = findViewById(R.id.et_taxpayer_number);
        mEtCompanyAddress = findViewById(R.id.et_company_address);
        mEtCompanyPhone = findViewById(R.id.et_company_phone);
        mEtCompanyAccount = findViewById(R.id.et_company_account);
        mEtBank = findViewById(R.id.et_bank);
        mEtAddress = findViewById(R.id.et_address);
        mBtn = findViewById(R.id.btn);
        mTvTaxpayer = findViewById(R.id.tv_taxpayer);
        clTaxpayer = findViewById(R.id.cl_taxpayer);
        clAddress = findViewById(R.id.cl_address);
        clName = findViewById(R.id.cl_name);
        clPhone = findViewById(R.id.cl_phone);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        iv_taxpayer = findViewById(R.id.iv_taxpayer);
        mEtMobile = findViewById(R.id.et_mobile);
        red_starPhone = findViewById(R.id.red_star_phone);
        clMobile = findViewById(R.id.cl_mobile);
        red_star1 = findViewById(R.id.red_star1);
        red_star2 = findViewById(R.id.red_star2);
        red_star3 = findViewById(R.id.red_star3);
        red_star4 = findViewById(R.id.red_star4);
        red_star5 = findViewById(R.id.red_star5);
        red_star6 = findViewById(R.id.red_star6);
        mTvTitleCenter.setText("开发票");
        setBtnSelected(mTvEQ, mTvPaper);
    }


    /**
     * Builds the request from the form and the intent values, then calls the presenter; it runs
     * only from the confirmation dialog's callback.
     */
    private void postInfo() {
        // type becomes 1 for electronic and 2 for paper; setBtnSelected always leaves one toggle
        // selected, so one of these branches sets it.
        if (mTvEQ.isSelected()){
            type = 1;
        }
        if (mTvPaper.isSelected()){
            type = 2;
        }
        // Values go in as strings: type 1 gives "1", and money and payType are concatenated the
        // same way.
        map.put("fapiaoType",type+"");
        map.put("buyerName",mEtCompanyName.getText().toString());
        map.put("buyerTaxNo",mEtTaxpayerNumber.getText().toString());
        map.put("buyerAddress",mEtCompanyAddress.getText().toString());
        map.put("buyerPhone",mEtCompanyPhone.getText().toString());
        map.put("buyerBank",mEtBank.getText().toString());
        map.put("buyerBankAccount",mEtCompanyAccount.getText().toString());
        map.put("invoiceTotalPriceTax",money+"");
        map.put("source",payType+"");
        map.put("orderNo",orderNo);
        // Electronic mode adds only the trimmed mobile number.
        if (type == 1){
            map.put("mobile",mEtMobile.getText().toString().trim());
        }
        // Paper mode adds the upload id and the mailing fields. The id is checked here rather than
        // in onClick, so this toast appears only after the user confirms the dialog, and returning
        // skips applyInvoice.
        if (type == 2){
            //上传的图片是否成功
            if (StringUtil.isEmpty(imgGuid)){
                ToastUtils.getInstanc().showToast("请先上传纳税人证明！");
                return;
            }
            map.put("taxCertifyGuid",imgGuid);
            map.put("mailAddress",mEtAddress.getText().toString());
            map.put("reciveName",mEtName.getText().toString());
            map.put("recivePhone",mEtPhone.getText().toString());
        }

        mPresenter.applyInvoice(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            // Submit checks the fields that the selected mode requires and stops at the first
            // empty or malformed one with a toast; it then shows the confirmation dialog.
            case R.id.btn:
                //纸质
                if (mTvPaper.isSelected()) {
                    // Paper mode requires all company, bank and mailing fields plus a recipient
                    // phone that passes isChinaPhoneLegal; the image is checked later in postInfo.
                    if (StringUtil.isEmpty(mEtCompanyName.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入企业名称");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtTaxpayerNumber.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入纳税人识别号");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtCompanyAddress.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入企业地址");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtCompanyPhone.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入企业电话");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtCompanyAccount.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入开户账号");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtBank.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入开户行");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtAddress.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入邮寄地址");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtName.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入收件人姓名");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtPhone.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入收件人电话");
                        return;
                    }
                    if (!TextMatchUtils.isChinaPhoneLegal(mEtPhone.getText().toString())) {
                        ToastUtils.getInstanc().showToast("您输入的收件人手机号格式不正确");
                        return;
                    }
                }
                //电子
                if (mTvEQ.isSelected()) {
                    // Electronic mode requires only the company name, the taxpayer number and a
                    // mobile number that passes the same phone check.
                    if (StringUtil.isEmpty(mEtCompanyName.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入企业名称");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtTaxpayerNumber.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入纳税人识别号");
                        return;
                    }
                    if (StringUtil.isEmpty(mEtMobile.getText().toString())) {
                        ToastUtils.getInstanc().showToast("请输入手机号码");
                        return;
                    }
                    if (!TextMatchUtils.isChinaPhoneLegal(mEtMobile.getText().toString())) {
                        ToastUtils.getInstanc().showToast("您输入的手机号格式不正确");
                        return;
                    }
                }
                // postInfo runs only when the user confirms in this dialog.
                DialogFragmentHelper.showContentCentered(getSupportFragmentManager(),R.mipmap.tips_invoide,"请确认您输入的信息准确无误\n因个人原因导致开票错误的\n示例平台不进行补开发票", () -> {
                    postInfo();
                });

                break;
            // Each toggle passes itself as the one to select and the other as the one to clear.
            case R.id.btn_eq:
                setBtnSelected(mTvEQ, mTvPaper);
                break;
            case R.id.btn_paper:
                setBtnSelected(mTvPaper, mTvEQ);
                break;
            case R.id.tv_taxpayer: // 纳税人证明
                choosePic();
                break;
        }
    }

    /**
     * The parameters shadow the fields: the first argument is selected and coloured #224ae3, and
     * the second is cleared and coloured white. The branch then reads this.mTvPaper, the field, so
     * the rows follow whichever toggle ended up selected, whatever the argument order.
     */
    private void setBtnSelected(TextView mTvEQ, TextView mTvPaper) {
        mTvEQ.setSelected(true);
        mTvEQ.setTextColor(Color.parseColor("#224ae3"));
        mTvPaper.setSelected(false);
        mTvPaper.setTextColor(Color.parseColor("#ffffff"));
        // Paper mode shows the taxpayer-proof, recipient and mailing-address rows with stars 3 to
        // 6 and hides the mobile row; electronic mode does the reverse. The phone star and stars 1
        // and 2 stay visible in both modes.
        if (this.mTvPaper.isSelected()) {
            clTaxpayer.setVisibility(View.VISIBLE);
            clPhone.setVisibility(View.VISIBLE);
            clName.setVisibility(View.VISIBLE);
            clAddress.setVisibility(View.VISIBLE);
            clMobile.setVisibility(View.GONE);
            red_starPhone.setVisibility(View.VISIBLE);
            red_star1.setVisibility(View.VISIBLE);
            red_star2.setVisibility(View.VISIBLE);
            red_star3.setVisibility(View.VISIBLE);
            red_star4.setVisibility(View.VISIBLE);
            red_star5.setVisibility(View.VISIBLE);
            red_star6.setVisibility(View.VISIBLE);

        } else {
            clTaxpayer.setVisibility(View.GONE);
            clPhone.setVisibility(View.GONE);
            clName.setVisibility(View.GONE);
            clAddress.setVisibility(View.GONE);
            clMobile.setVisibility(View.VISIBLE);
            red_starPhone.setVisibility(View.VISIBLE);
            red_star1.setVisibility(View.VISIBLE);
            red_star2.setVisibility(View.VISIBLE);
            red_star3.setVisibility(View.GONE);
            red_star4.setVisibility(View.GONE);
            red_star5.setVisibility(View.GONE);
            red_star6.setVisibility(View.GONE);

        }
    }


    /**
     * Creates a target file and opens the gallery; the picked image comes back through
     * onActivityResult.
     */
    private void choosePic() {
        tempFile = PictureUtils.createFile();
        PictureUtils.openGallery(this, tempFile);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图或裁剪返回后上传图片
        switch (requestCode) {
            // Codes 2, 1005 and 1006 upload only on RESULT_OK; 102 passes the result code straight
            // through, and uploadImg makes the same check itself.
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    uploadImg(resultCode,data);

                }
                break;
            case 102:
                uploadImg(resultCode,data);
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    uploadImg(resultCode, data);
                }
                break;
            case 1006:

                if (resultCode == RESULT_OK) {
                    uploadImg(resultCode, data);
                }
                break;
        }
    }

    /**
     * The first argument is the activity result code, not the request code, and anything other
     * than RESULT_OK does nothing. The preview and the upload both start from the returned content
     * Uri.
     */
    public void uploadImg(int request, Intent data) {
        if (request == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // The Uri is resolved to a file path because the multipart body is built from a
                // File.
                String headPath = FileUtil.getRealFilePathFromUri(mContext, uri);
                // The preview shows the order_fapiao image while loading, on error or for a null
                // source, and scales the picture to fit 180 by 180 dp.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.order_fapiao)
                        .override(DensityUtil.dp2px(180),DensityUtil.dp2px(180)).error(R.mipmap.order_fapiao)
                        .fallback(R.mipmap.order_fapiao).fitCenter();
                Glide.with(mContext)
                        .load(uri)
                        .apply(options)
                        .into(iv_taxpayer);
                File upFile = new File(headPath);
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"),upFile);
                // The server receives the image under the form field name file, with the file's
                // own name.
                mPart = MultipartBody.Part.createFormData("file", upFile.getName(), photoRequestBody);
                dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(),"上传中");

                // If the returned dialog is already attached it is dismissed; otherwise it is
                // shown with an empty tag.
                if (dialogProgress.isAdded()){
                    dialogProgress.dismiss();
                }else {
                    dialogProgress.show(getSupportFragmentManager(),"");
                }
                // The dialog goes to the presenter along with the part; on success, onUploadImg
                // stores the id and dismisses the dialog.
                mPresenter.uploadImg(mPart, dialogProgress);
            }catch (Exception e){
                // Any exception in the block above is only logged, and imgGuid is not changed
                // here.
                Logger.e("头像图片转换错误"+e.getMessage());
            }
        }
    }

    @Override
    public void onGetInvoiceDetail(BaseResponseBean<List<InvoiceDetailBean>> baseResponseBean) {

    }

    @Override
    public void onApplyInvoice(BaseResponseBean<Boolean> baseResponseBean) {
        // Success needs both status 1 and a true data value. Anything else shows the server
        // message, or a generic failure text when that message is empty, and keeps the form open
        // for another try.
        if (baseResponseBean.getStatus()==1 && baseResponseBean.getData()){
            ToastUtils.getInstanc().showToast("开发票申请已提交");
            finish();
        } else{
            if (!StringUtil.isEmpty(baseResponseBean.getMessage()))
                ToastUtils.getInstanc().showToast(baseResponseBean.getMessage());
            else
                ToastUtils.getInstanc().showToast("开票失败");
        }
    }

    @Override
    public void onUploadImg(BaseResponseBean<String> baseResponseBean) {
        // Only status 1 stores the id and closes the dialog; any other status leaves imgGuid
        // unchanged and the dialog as it is.
        if (baseResponseBean.getStatus()==1){
            imgGuid = baseResponseBean.getData();
            if (dialogProgress!=null)
                dialogProgress.dismiss();
        }
    }
}
