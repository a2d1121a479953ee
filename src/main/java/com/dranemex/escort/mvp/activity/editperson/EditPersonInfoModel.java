/*
 * Holds the edit-profile screen's logic outside the activity. It forwards profile-update and
 * bindOrUnbindWeChart requests to UserApiModel, and builds the avatar-source and nickname dialogs.
 * It launches camera, gallery and crop activities under request codes the activity's result
 * handling must match. It also turns the chosen image into a Base64 string while showing a
 * preview. It keeps no state: every method receives the activity, context or views it acts on, and
 * several cast the Context to EditPersonInfoActivity, so they must be given that activity.
 */
package com.dranemex.escort.mvp.activity.editperson;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.dranemex.escort.R;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.clipheadphoto.ClipHeadPhotoActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.UpdateUserBean;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.utils.HeadUtil;
import com.dranemex.escort.utils.SystemUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;
import com.dranemex.escort.views.headphoto.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EditPersonInfoModel {

    /**
     * The presenter's bind and unbind requests both go through this one method; only the param
     * passed in and the listener differ.
     */
    public void bindOrUnbindWeChart(Map<String, Object> param, HttpOnNextListener<BaseResponseBean<Integer>> listener) {
        UserApiModel.bindOrUnbindWeChart(param, listener);
    }

    /**
     * Takes a raw listener type; the presenter passes one typed for UpdateUserBean.
     */
    public void updateUser(Map<String, Object> param, HttpOnNextListener listener) {
        UserApiModel.updateUserInfo(param, listener);
    }

    /**
     * 弹出选择头像来源（拍照、相册）的对话框
     */
    public void openGallery(EditPersonInfoActivity settingActivity, File tempFile) {
        View v = LayoutInflater.from(settingActivity).inflate(R.layout.layout_item_select_avatar, null);
        TextView choosePhoto = v.findViewById(R.id.tv_dialog_choose_photo);
        TextView chooseLocal = v.findViewById(R.id.tv_dialog_choose_local);
        TextView choosecancle = v.findViewById(R.id.tv_dialog_choose_cancle);
        Dialog share_dialog = new Dialog(settingActivity, R.style.share_dialog);
        share_dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        share_dialog.setCancelable(true);
        // After the content is set, the window is widened to full screen width and sized to the
        // content's height.
        share_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        choosecancle.setOnClickListener(view -> {
            share_dialog.dismiss();
        });
        chooseLocal.setOnClickListener(view -> {
            // Each option dismisses the dialog after starting its action. If permissions are
            // missing, the action only requests them, so the user must pick the option again.
            chooseLocal(settingActivity, tempFile);
            share_dialog.dismiss();
        });
        choosePhoto.setOnClickListener(view -> {
            takePhoto(settingActivity, tempFile);
            share_dialog.dismiss();
        });
        share_dialog.show();
    }

    /**
     * 使用当前系统时间作为上传图片的名称
     *
     * @return 图片的名称
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, giving names shaped like IMG_yyyyMMdd_HHmmss.jpg. Two
        // calls within the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 选择相机
     */
    private void takePhoto(EditPersonInfoActivity settingActivity, File tempFile) {
        // All three permissions must already be granted. Otherwise the else branch only requests
        // them, with request code 0, and no camera opens on this tap.
        if (ActivityCompat.checkSelfPermission(settingActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(settingActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(settingActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Uri uri;
            // The authority must match a FileProvider declared under this package name plus
            // ".fileprovider", or getUriForFile throws.
            String authority = settingActivity.getApplicationInfo().packageName + ".fileprovider";
            // mkdir creates only that single directory level.
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdir();
            }
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(SystemUtil.context, authority, tempFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                uri = Uri.fromFile(tempFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }

            intent.putExtra("orientation", 0);
            // With EXTRA_OUTPUT set, the camera app writes the photo to tempFile. The result for
            // request 1005 is therefore expected to carry the image in that file rather than in
            // the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 哪个地址保存拍照的照片
            // 拍照的请求码
            settingActivity.startActivityForResult(intent, 1005);
        } else {
            ActivityCompat.requestPermissions(settingActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, }, 0);
        }
    }

    /**
     * 选择图库
     */
    private void chooseLocal(EditPersonInfoActivity settingActivity, File tempFile) {
        //表示调用系统中的相册
        if (ActivityCompat.checkSelfPermission(settingActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(settingActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdir();
            }
            // For ACTION_PICK, the picked image's URI comes back as the result intent's data,
            // under request code 1006.
            Intent intent2 = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent2.setAction(Intent.ACTION_PICK);
            intent2.setType("image/*");
            /* 取得相片后返回本画面，1006 为相册的请求码 */
            settingActivity.startActivityForResult(intent2, 1006);
        } else {
            // Without both storage permissions, this only asks for them; the gallery is not opened
            // on this tap.
            ActivityCompat.requestPermissions(settingActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 0);
        }
    }

    /**
     * 启动截取修改头像的页面
     */
    public void openClipActivity(Uri uri, EditPersonInfoActivity settingActivity) {
        // A null URI returns without starting anything or logging.
        if (uri == null) {
            return;
        }
        try {
            Intent intent1 = new Intent();
            intent1.setClass(settingActivity, ClipHeadPhotoActivity.class);
            intent1.setData(uri);
            // The crop page receives the image as its intent data, and its result returns to the
            // activity under request code 102.
            settingActivity.startActivityForResult(intent1, 102);
        } catch (Exception e) {
            Logger.e("打开截图修改头像页面错误" + e.getMessage());
        }
    }

    public boolean goSave(TextView edtName) {
        // Only completely empty text is rejected here; text made of spaces passes.
        if (TextUtils.isEmpty(edtName.getText().toString())) {
            ToastUtils.getInstanc().showToast("用户昵称不能为空，请重新填写");
            return false;
        }
        return true;
    }

    /**
     * 处理修改用户信息的数据
     */
    public void handleUpdateUser(UpdateUserBean bean, Context mContext) {
        // Status 1 is treated as success. Any other status shows the server's message and leaves
        // the screen open.
        if (bean.getStatus() == 1) {
            // The stored nickname and icon are overwritten only with non-empty values, so an empty
            // field in the response keeps the local copy.
            if (!TextUtils.isEmpty(bean.getData().getNickName()))
                UserUtils.setNickName(bean.getData().getNickName());
            if (!TextUtils.isEmpty(bean.getData().getIcon()))
                UserUtils.setHeadId(bean.getData().getIcon());
            ((EditPersonInfoActivity) mContext).finish();
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    /**
     * 处理用户的头像信息
     *
     * @param resultCode  页面返回的结果码（-1 表示成功）
     * @param data        返回携带的参数
     * @param mContext    用于EditPersonInfoActivity展示
     * @param head        用于展示头像
     * @return 头像的Base64字符串，失败时为空字符串
     */
    public String handleHead(int resultCode, Intent data, Context mContext, ImageView head) {
        String headBase64;
        // -1 is the result-OK code. Any other result returns "" and leaves the preview untouched.
        if (resultCode == -1) {
            try {
                // If data is null, this throws and is caught below, so the method returns "".
                Uri uri = data.getData();
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.my_avatar_icon)
                        .error(R.mipmap.my_avatar_icon)
                        .fallback(R.mipmap.my_avatar_icon)
                        .fitCenter()
                        .circleCrop();
                // The preview is requested before the file is read. The ImageView can therefore
                // show the new image even when the conversion below fails and "" is returned.
                Glide.with(mContext).load(uri)
                        .apply(options)
                        .into(head);
                // HeadUtil works on a File, so the URI is first resolved to a path. Any exception
                // from resolving or reading the file ends in the catch below.
                String headPath = FileUtil.getRealFilePathFromUri(mContext, uri);
                File headFile = new File(headPath);
                headBase64 = HeadUtil.fileToBase64(headFile);
                return headBase64;
            } catch (Exception e) {
                Logger.e("头像图片转换错误" + e.getMessage());
            }
        }
        return "";
    }

    /**
     * 设置用户名和头像
     */
    public void setHead(TextView edtName, Context mContext, ImageView head) {
        // When the stored nickname or head is empty, the matching view keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(UserUtils.getNickName()))
            edtName.setText(UserUtils.getNickName());
        if (!TextUtils.isEmpty(UserUtils.getHeadId())) {
            String uri = UserUtils.getHeadId();
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.my_avatar_icon)
                    .error(R.mipmap.my_avatar_icon)
                    .fallback(R.mipmap.my_avatar_icon)
                    .fitCenter()
                    .circleCrop();
            // The stored head id is passed to Glide as-is. Placeholder, error and fallback all
            // show the default avatar, and the result is cropped to a circle.
            Glide.with(mContext).load(uri).apply(options)
                    .into(head);
        }
    }

    /**
     * 退出登录
     */
    public void exitLogin(Context mContext) {
        // Back and outside taps cannot dismiss it, so the user must pick a button; cancel does
        // nothing.
        new AlertDialog(mContext).builder()
                .setMsg("是否确认退出登录")
                .setCancelable(false)
                .setNegativeButton("取消", v -> {
                })
                .setPositiveButton("确认", v -> {
                    // On confirm, removeYouMengAlias runs, then the stored user info is removed,
                    // and then the activity is closed. For the cast to work, mContext must be
                    // EditPersonInfoActivity.
                    UserUtils.removeYouMengAlias();
                    UserUtils.removeUserInfo();
                    ((EditPersonInfoActivity) mContext).finish();
                })
                .show();
    }

    public File createFile() {
        // Each call yields a new timestamped path in the public DCIM directory. Only the File
        // object is made here; nothing is written to disk.
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM),
                getPhotoFileName());
    }

    public void showMotifyUserNameDialog(Context context,TextView textView) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_dialog_motify_username,null);
        TextView tvCancle = v.findViewById(R.id.dialog_tv_cancel);
        TextView tvDatermine = v.findViewById(R.id.dialog_tv_datermine);
        EditText etUsername = v.findViewById(R.id.dialog_et_username);
        // Caps input at 20 width units, with non-ASCII characters counting as 2 (see setFilter).
        // That fits at most 10 Chinese characters or 20 ASCII ones.
        setFilter(etUsername,20);

        // Pre-fills the field with the current name and puts the cursor at its end.
        if(!TextUtils.isEmpty(textView.getText().toString())){
          etUsername.setText(textView.getText().toString());
          etUsername.setSelection(etUsername.getText().toString().length());
        }
        Dialog dialog = new Dialog(context,R.style.custom_dialog);
        dialog.setContentView(v);
        // Only the two buttons close the dialog. Confirm closes it only when setText accepts the
        // name.
        dialog.setCancelable(false);
        tvCancle.setOnClickListener(view -> dialog.dismiss());
        tvDatermine.setOnClickListener(view ->{
            String username = etUsername.getText().toString();
            setText(username,textView,dialog);
        });
        dialog.show();
    }

    /**
     * 限制输入长度，非 ASCII 字符按 2 个长度计算
     */
    private void setFilter(EditText etUsername,final int maxLen){
        // Returns the part of the typed source to keep. It first sums the width of the existing
        // text (ASCII 1, others 2), then adds source characters while the total stays within
        // maxLen. Example with maxLen 20: existing text of 18 ASCII characters counts 18. Typing
        // "你好" reaches 20 after the first character and 22 after the second. Since 22 exceeds 20,
        // sindex drops from 2 to 1 and only "你" is kept.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
               int dindex = 0;
               int count = 0;

               while (count <= maxLen && dindex < dest.length()) {
                   char c = dest.charAt(dindex++);
                   if (c < 128) {
                       count = count + 1;
                   } else {
                       count = count + 2;
                   }
               }

               if (count > maxLen) {
                   return dest.subSequence(0, dindex - 1);
               }

               int sindex = 0;
               while (count <= maxLen && sindex < source.length()) {
                   char c = source.charAt(sindex++);
                   if (c < 128) {
                       count = count + 1;
                   } else {
                       count = count + 2;
                   }
               }

               // The loop ends over the limit only right after taking the character that
               // overflowed, so that one character is dropped.
               if (count > maxLen) {
                   sindex--;
               }

               return source.subSequence(0, sindex);
           }
        };
        // Replaces any filters already set on the field.
        etUsername.setFilters(new InputFilter[]{inputFilter});
    }
    private void setText(String etUsername,TextView textView,Dialog dialog){
        // Empty input shows a prompt and keeps the dialog open.
        if(TextUtils.isEmpty(etUsername)){
            ToastUtils.getInstanc().showToast("请输入用户名");
        }else if(etUsername.length()<=1||!TextMatchUtils.matchUsername(etUsername)) {
            ToastUtils.getInstanc().showToast("用户名格式错误");
        }else{
            // Only the screen's text changes here; the new name reaches the server when goSave
            // later runs with this TextView.
            textView.setText(etUsername);
            dialog.dismiss();
        }

    }
}
