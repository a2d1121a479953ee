/*
 * Mediates between the edit-profile screen and EditPersonInfoModel. Most methods forward straight
 * to the model, while goSave assembles the update request. The HTTP listeners route responses back
 * to the attached view. Each listener checks getView() for null, so a response that arrives with
 * no view attached is dropped; errors are only printed and never reach the view.
 */
package com.dranemex.escort.mvp.activity.editperson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.UpdateUserBean;
import com.dranemex.escort.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditPersonInfoPresenter extends BasePresenter<EditPersonInfoView> {
    /**
     * Kept as a field and shared by every profile-update request, so one listener instance handles
     * all their responses.
     */
    HttpOnNextListener httpUpdateUserOnNextListener = new HttpOnNextListener<UpdateUserBean>() {
        @Override
        public void onNext(UpdateUserBean o) {
            // Delivery is skipped whenever getView returns null.
            if (getView() != null) {
                getView().onUpdateUserData(o);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Base error handling runs first. The view gets no error callback, so the screen
            // should not wait for one.
            super.onError(e);
            e.printStackTrace();
        }
    };
    /**
     * The model holds no state, so a single instance per presenter is enough.
     */
    private EditPersonInfoModel model = new EditPersonInfoModel();

    public void backUpdateUserData(Map<String, Object> param) {
        model.updateUser(param, httpUpdateUserOnNextListener);
    }

    public void openGallery(EditPersonInfoActivity settingActivity, File tempFile) {
        model.openGallery(settingActivity, tempFile);
    }

    public void openClipActivity(Uri uri, EditPersonInfoActivity editPersonInfoActivity) {
        model.openClipActivity(uri, editPersonInfoActivity);
    }

    /**
     * Nothing is sent when the model rejects an empty nickname. Otherwise the request carries
     * whatever headBase64 the caller passes, including an empty string.
     */
    public void goSave(TextView edtName, String headBase64) {
        if (model.goSave(edtName)) {
            Map<String, Object> param = new HashMap<>();
            // userGuid, nickName and iconBase64 are the field names handed to
            // UserApiModel.updateUserInfo.
            param.put("userGuid", UserUtils.getUserGuid());
            param.put("nickName", edtName.getText().toString());
            param.put("iconBase64", headBase64);
            backUpdateUserData(param);
        }
    }

    public void handleUpdateUser(UpdateUserBean data, Context mContext) {
        model.handleUpdateUser(data, mContext);
    }

    public String handleHead(int resultCode, Intent data, Context mContext, ImageView head) {
        return model.handleHead(resultCode, data, mContext, head);
    }

    public void setHead(TextView edtName, Context mContext, ImageView head) {
        model.setHead(edtName, mContext, head);
    }

    public void exitLogin(Context mContext) {
        model.exitLogin(mContext);
    }

    public File createFile() {
        return model.createFile();
    }

    public void showMotifyUserNameDialog(Context context, TextView textView) {
        model.showMotifyUserNameDialog(context, textView);
    }

    /**
     * Bind and unbind use the same model call and differ only in the param given and the view
     * callback that receives the response. Each call creates a fresh listener.
     */
    public void bindWeChart(Map<String, Object> param) {
        model.bindOrUnbindWeChart(param, new HttpOnNextListener<BaseResponseBean<Integer>>() {
            @Override
            public void onNext(BaseResponseBean<Integer> o) {
                if (getView() != null) {
                    getView().onBindWeChart(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void unBindWeChart(Map<String, Object> param) {
        model.bindOrUnbindWeChart(param, new HttpOnNextListener<BaseResponseBean<Integer>>() {
            @Override
            public void onNext(BaseResponseBean<Integer> o) {
                if (getView() != null) {
                    getView().onUnBindWeChart(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
}
