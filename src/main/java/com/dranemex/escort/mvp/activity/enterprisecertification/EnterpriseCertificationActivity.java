/*
 * Lets a logged-in user fill in and submit enterprise certification: company name, unified social
 * credit code, a business license image, and up to five trading platform rows added by hand. On
 * start it requests the saved company info and the platform list and adds one empty row. Because
 * the two responses can arrive in either order, the platform list is kept in beanList and pushed
 * both into rows already shown and into rows created later. Picking a license image uploads it at
 * once, and the returned string is kept for the save. Saving checks the fields, collects the
 * platform tags selected in the rows and posts them in a map. When isPass is true, the name, code
 * and license picker are locked.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyInfoBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEnterpriseCeriResult;
import com.dranemex.escort.net.beans.responsebeans.TradingPlatformBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.MyGlideEngine;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.TradingPlatformView;
import com.dranemex.escort.views.headphoto.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EnterpriseCertificationActivity extends BaseActivity<EnterpriseCeriPresenter> implements EnterpriseCeriView, TradingPlatformView.ViewListener {


    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_upload_license)
    TextView tvUploadLicense;
    @BindView(R.id.edt_enterpriser_name)
    EditText edtEnterpriserName;
    @BindView(R.id.edt_enterpriser_code)
    EditText edtEnterpriserCode;
    @BindView(R.id.image_enterprise_license)
    ImageView imageEnterpriseLicense;
    @BindView(R.id.tv_button_save)
    TextView tvButtonSave;
    /**
     * onActivityResult compares against this code to recognise the result of the Matisse picker.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    /**
     * Holds the data string returned by a successful license upload and is sent as iconBase64. It
     * stays empty until an upload in this screen succeeds.
     */
    private String headBase64 = "";

    @BindView(R.id.ly_platform)
    LinearLayout lyPlatform;
    @BindView(R.id.layout_upload_license)
    LinearLayout layoutUploadLicense;
    /**
     * Kept in the same order as the rows in lyPlatform. The child at index 0 of lyPlatform is not
     * a row, so row i is child i + 1, as onClose relies on.
     */
    private List<TradingPlatformView> viewList = new ArrayList<>();
    /**
     * Rebuilt on every save from the rows' platform tags.
     */
    private List<String> platformIdList = new ArrayList<>();
    /**
     * Reused across saves, and each save overwrites the same five keys.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Stays null until the platform list arrives. Rows created before then get their data in
     * onGetPlatformData.
     */
    private List<TradingPlatformBean> beanList;
    private MultipartBody.Part mPart;
    private DialogFragment dialogProgress;
    private boolean isPass = false;//已通过时，企业名称、信用代码和营业执照不可编辑
    private boolean isHaveLicense = false;//已有营业执照时，保存时不再要求上传

    public static void gotoActivity(Context context,boolean isPass) {
        Intent intent = new Intent(context, EnterpriseCertificationActivity.class);
        intent.putExtra("isPass", isPass);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_enterprise_ceritification;
    }

    @Override
    protected EnterpriseCeriPresenter createPresenter() {
        return new EnterpriseCeriPresenter();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            isPass = getIntent().getBooleanExtra("isPass", false);
        }
        tvTitleCenter.setText("企业认证");
        tvUploadLicense.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The two requests run at the same time, and their callbacks may come back in either
        // order.
        mPresenter.getCompanyInfo();
        mPresenter.getPlatformData();

        // Adds the first empty row right away, so the form has a platform row before any saved
        // data arrives or when there is none.
        addView();
    }

    /**
     * Allows at most five rows; a sixth attempt only shows a toast. The new row's position is the
     * current count, for example 2 when two rows exist, and it is given the shared viewList.
     */
    private void addView() {
        if (viewList.size() < 5) {
            TradingPlatformView view = new TradingPlatformView(mContext, viewList.size(), viewList);
            view.setViewListener(this);
            view.setCloseVisible(0);
            if (beanList != null) view.setData(beanList, true);
            viewList.add(view);
            lyPlatform.addView(view, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        } else {
            ToastUtils.getInstanc().showToast("最多选5个");
        }
    }

    /**
     * Rebuilds rows from saved data only when both the city list and the trading center list are
     * non-empty. Rows pair the two lists by index and the loop runs over the trading centers, so
     * there must be at least as many cities as centers. For example, 2 centers and 2 cities give
     * two rows, the first showing city 0 with center 0. Existing entries are cleared, and child 1,
     * the default row added in initData, is removed first.
     */
    private void addViewForData(CompanyInfoBean.DataBean info) {
        if (!Lists.notEmpty(info.getCenterDiQus()) || !Lists.notEmpty(info.getTradingCenters())) return;
        if (Lists.notEmpty(viewList)) {
            viewList.clear();
            lyPlatform.removeViewAt(1);
        }
        for (int i = 0; i < info.getTradingCenters().size(); i++) {
            TradingPlatformView view = new TradingPlatformView(mContext, viewList.size(), viewList);
            view.setViewListener(this);
            view.setCloseVisible(0);
            if (beanList != null) view.setData(beanList, false);
            view.setCityText(info.getCenterDiQus().get(i));
            view.setPlatformText(info.getTradingCenters().get(i));
            viewList.add(view);
            lyPlatform.addView(view, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Save checks the name, then the code, then the license. Each failure shows a toast and
     * returns without sending anything.
     */
    @OnClick({R.id.rela_back, R.id.tv_add_platform, R.id.tv_button_save, R.id.layout_upload_license})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.layout_upload_license:
                //添加营业执照，选取图片。
                chooseImage();
                break;
            case R.id.tv_add_platform:
                //点击添加了一个额外的交易平台
                addView();
                break;
            case R.id.tv_button_save:
                //保存按钮，保存企业信息
                if (TextUtils.isEmpty(edtEnterpriserName.getText().toString().trim())) {
                    ToastUtils.getInstanc().showToast("请输入企业全称");
                    return;
                }
                if (TextUtils.isEmpty(edtEnterpriserCode.getText().toString().trim())) {
                    ToastUtils.getInstanc().showToast("请输入统一社会信用代码");
                    return;
                }
                // A license counts as present when the loaded info already had one or an upload in
                // this screen succeeded. In the first case iconBase64 is sent as an empty string.
                if (!isHaveLicense && TextUtils.isEmpty(headBase64) ) {
                    ToastUtils.getInstanc().showToast("请上传营业执照");
                    return;
                }
                // Only rows with a non-empty platform tag add an entry to the list.
                if (Lists.notEmpty(viewList)) {

                    platformIdList.clear();
                    for (TradingPlatformView view : viewList) {
                        if (!StringUtil.isEmpty(view.getPlatformTag())) {
                            platformIdList.add(view.getPlatformTag());
                        }
                    }
                }
                map.put("companyName", edtEnterpriserName.getText().toString().trim());
                map.put("organizationCode", edtEnterpriserCode.getText().toString().trim());
                map.put("iconBase64", headBase64);
                map.put("userGuid", UserUtils.getUserGuid());
                // StringUtil.toString turns the list of tags into one string value for the
                // request.
                map.put("tradingCenters", StringUtil.toString(platformIdList));
                mPresenter.save(map);
                break;
        }
    }

    /**
     * Asks for the storage and camera permissions in one request. RxPermissions emits a single
     * boolean that is true only when all of them are granted. The Matisse picker then allows one
     * JPEG, PNG, BMP or WEBP image, or a camera capture stored through the app's fileprovider
     * authority.
     */
    private void chooseImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Matisse.from(EnterpriseCertificationActivity.this)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                                .countable(false)
                                .maxSelectable(1)
                                .capture(true)
                                .captureStrategy(
                                        new CaptureStrategy(true, getApplicationInfo().packageName + ".fileprovider"))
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
        // Ignores other request codes and cancelled picks.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (Lists.notEmpty(uris)) {
                Uri uri = uris.get(0);
                // The preview is loaded from the Uri whether or not a path resolves. The upload
                // needs a file path, tried first with getRealFilePathFromUri and then with
                // getRealFilePath. If both return null, the image is shown but nothing is
                // uploaded, and headBase64 keeps its earlier value.
                String headPath = FileUtil.getRealFilePathFromUri(mContext, uri);
                Glide.with(mContext).load(uri).into(imageEnterpriseLicense);
                //调接口上传图片
                if (headPath != null) {
                    File file = new File(headPath);
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part mPart =
                            MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    // The dialog is kept in a field so onUploadImg can dismiss it; the presenter's
                    // listener also dismisses it.
                    dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传中");
                    dialogProgress.show(getSupportFragmentManager(), "");
                    mPresenter.uploadImg(mPart, dialogProgress);
                } else {
                    headPath = FileUtil.getRealFilePath(mContext, uri);
                    if (headPath != null) {
                        File file = new File(headPath);
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part mPart =
                                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        dialogProgress = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "上传中");
                        dialogProgress.show(getSupportFragmentManager(), "");
                        mPresenter.uploadImg(mPart, dialogProgress);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveResult(SaveEnterpriseCeriResult result) {
        // A status of 1 means the save succeeded. When isPass is set, only a toast is shown.
        // Otherwise the review dialog appears, and confirming it finishes this screen. Any other
        // status shows the server's message.
        if (result.getStatus() == 1) {
            //保存成功
            if (isPass){
                ToastUtils.getInstanc().showToast("保存成功");
            }else {
                mPresenter.showDialog(EnterpriseCertificationActivity.this);
            }

        } else {
            ToastUtils.getInstanc().showToast(result.getMessage());
        }
    }

    @Override
    public void onGetInfo(CompanyInfoBean info) {
        if (info != null && info.getStatus() == 1) {
            // A status-1 response without data leaves the name, code and license empty.
            if (info.getData() != null) {
                edtEnterpriserName.setText(TextUtils.isEmpty(info.getData().getCompanyName()) ? "" : info.getData().getCompanyName());
                edtEnterpriserCode.setText(!TextUtils.isEmpty(info.getData().getOrganizationCode()) ? info.getData().getOrganizationCode() : "");
                if (!StringUtil.isEmpty(info.getData().getBusinessLicenseGuid())){
                    isHaveLicense = true;
                    String imageUrl = Constant.getImagePath(info.getData().getBusinessLicenseGuid());
                    Glide.with(mContext).load(imageUrl).into(imageEnterpriseLicense);
                }
            }

            // The enabled state is set on every successful load, locking the name, code and
            // license picker when isPass is true and unlocking them otherwise.
            if (isPass){
                edtEnterpriserName.setEnabled(false);
                edtEnterpriserCode.setEnabled(false);
                layoutUploadLicense.setEnabled(false);
            }else {
                edtEnterpriserName.setEnabled(true);
                edtEnterpriserCode.setEnabled(true);
                layoutUploadLicense.setEnabled(true);
            }
            // Saved platform rows take the place of the default row.
            if (info.getData() != null) {
                //如果有数据，添加进去。
                addViewForData(info.getData());
            }
        } else {
            ToastUtils.getInstanc().showToast(info.getMessage());
        }

    }

    @Override
    public void onUploadImg(BaseResponseBean<String> responseBean) {
        // Only a status-1 upload replaces headBase64, so a failed upload keeps any earlier value.
        if (responseBean.getStatus() == 1) {
            headBase64 = responseBean.getData();
        } else {
            ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }

    @Override
    public void onGetPlatformData(BaseResponseBean<List<TradingPlatformBean>> responseBean) {
        // A failure or an empty list leaves beanList unchanged. Otherwise the list is stored for
        // later rows and pushed into every existing row.
        if (responseBean.getStatus() == 1 ) {
            if (Lists.notEmpty(responseBean.getData())) {
                beanList = responseBean.getData();
             if (Lists.notEmpty(viewList)){
                 for (int i = 0;i<viewList.size();i++){
                     viewList.get(i).setData(beanList,false);
                 }
             }
            }
        }
    }

    /**
     * Nothing is needed when a selection is confirmed, because save reads each row's platform tag
     * directly.
     */
    @Override
    public void onConfirm(TradingPlatformBean.TradingCentersBean result) {

    }

    /**
     * Removes the row at position from the list and its view at position + 1 in lyPlatform, then
     * renumbers the remaining rows so their positions match the list indexes. For example, with
     * rows 0, 1 and 2, closing 1 removes child 2, and the rows left are renumbered 0 and 1.
     */
    @Override
    public void onClose(int position) {
        if (viewList.size() > 0) {
            if (position <= viewList.size()) {
                viewList.remove(position);
                lyPlatform.removeViewAt(position + 1);
            }
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setPosition(i);
            }
        }
    }
}
