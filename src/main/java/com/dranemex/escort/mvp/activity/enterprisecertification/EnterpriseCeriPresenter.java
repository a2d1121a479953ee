/*
 * Connects EnterpriseCeriView to EnterpriseCeriModel. Each public method forwards to the model
 * with a listener, and on success that listener calls the matching view callback if a view is
 * still attached. The save and company-info listeners are fields created once and reused on every
 * call, while the upload and platform listeners are new for each call. On error, none of the
 * listeners calls the view.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyInfoBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEnterpriseCeriResult;
import com.dranemex.escort.net.beans.responsebeans.TradingPlatformBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class EnterpriseCeriPresenter extends BasePresenter<EnterpriseCeriView> {
    /**
     * Created in the constructor, so each presenter owns its own model.
     */
    EnterpriseCeriModel mModel;
    public EnterpriseCeriPresenter() {
        mModel = new EnterpriseCeriModel();
    }
    /**
     * The getView null check lets a response that arrives after the view has detached be dropped
     * instead of crashing.
     */
    HttpOnNextListener mNextListener = new HttpOnNextListener<SaveEnterpriseCeriResult>(){

        @Override
        public void onNext(SaveEnterpriseCeriResult bean) {
            if (getView() != null) {
                getView().onSaveResult(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Does not override onError, so a failed load leaves the form as it is and only
     * HttpOnNextListener's default handling runs.
     */
    HttpOnNextListener onGetInfoListener = new HttpOnNextListener<CompanyInfoBean>(){

        @Override
        public void onNext(CompanyInfoBean bean) {
            if (getView() != null) {
                getView().onGetInfo(bean);
            }
        }
    };

    public void save(Map<String,Object> map) {
        mModel.save(mNextListener,map);
    }

    public void showDialog(Activity context) {
        mModel.showDialog(context);
    }

    public void getCompanyInfo() {
        mModel.getCompanyInfo(onGetInfoListener);
    }

    /**
     * The progress dialog is dismissed on both outcomes, so it does not stay on screen after a
     * failed upload. On error only the stack trace is printed, and the view hears nothing.
     */
    public void uploadImg(MultipartBody.Part part, DialogFragment dialogProgress) {
        mModel.uploadImg(part, new HttpOnNextListener<BaseResponseBean<String>>() {
            @Override
            public void onNext(BaseResponseBean<String> responseBean) {
                if (dialogProgress != null) {
                    dialogProgress.dismiss();
                }
                if (getView() != null) {
                    getView().onUploadImg(responseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (dialogProgress != null) {
                    dialogProgress.dismiss();
                }
                e.printStackTrace();
            }
        });
    }

    public void getPlatformData() {
        // Sends an empty parameter map, and the list reaches the view through onGetPlatformData.
        mModel.getPlatformData(new HashMap<>(), new HttpOnNextListener<BaseResponseBean<List<TradingPlatformBean>>>() {
            @Override
            public void onNext(BaseResponseBean<List<TradingPlatformBean>> responseBean) {
                if (getView() != null) {
                    getView().onGetPlatformData(responseBean);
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
