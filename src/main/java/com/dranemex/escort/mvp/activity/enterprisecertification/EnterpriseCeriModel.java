/*
 * Wraps the network calls for enterprise certification and the dialog shown after a submission.
 * save, getCompanyInfo and getPlatformData each build a HttpPostService2 call through HttpRetrofit
 * with a request map and pass the stream through process2. Each relays a success to its listener's
 * onNext and a failure to its onError. uploadImg hands off to UploadImgApiModel. The model keeps
 * no state, so every call stands alone and its result arrives later in a callback.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import android.app.Activity;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyInfoBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEnterpriseCeriResult;
import com.dranemex.escort.net.beans.responsebeans.TradingPlatformBean;
import com.dranemex.escort.net.model.UploadImgApiModel;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class EnterpriseCeriModel {
    public EnterpriseCeriModel() {

    }

    /**
     * Formats the current time with the pattern, where the quoted IMG is literal text. The result
     * is IMG_ followed by yyyyMMdd_HHmmss digits and .jpg, so two calls within the same second
     * return the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * The same map is used both to create the API and as the request body. A null listener is
     * allowed, in which case the result goes only through the observer's base handling.
     */
    public void save(HttpOnNextListener listener, Map<String,Object> map) {

        HttpRetrofit.createApi(HttpPostService2.class,map).updateCompanyInfo(map)
                .compose(HttpRetrofit.<SaveEnterpriseCeriResult>process2())
                .subscribe(new HttpResponseObserver<SaveEnterpriseCeriResult>(){
                    @Override
                    protected void onSuccess(SaveEnterpriseCeriResult bean) {
                        // The base observer's handling runs first, then the result is forwarded.
                        // The listener gets the bean unchanged, status included, so the receiver
                        // must check the status itself.
                        super.onSuccess(bean);
                        if (listener != null) {
                            listener.onNext(bean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });

    }

    /**
     * setCancelable(false) keeps the dialog from being cancelled, so it closes only through its
     * one button. Confirming finishes the passed activity, which closes the screen that submitted.
     */
    public void showDialog(Activity context) {
        new AlertDialog(context).builder().setMsg("您已成功提交,我们将在三个工作日内完成审核" ).setCancelable(false).
                setPositiveButton("确定", v -> {
                    context.finish();
                }).show();
    }

    /**
     * Sends only the stored user guid as a parameter. The whole CompanyInfoBean, status included,
     * is passed to the listener.
     */
    public void getCompanyInfo(HttpOnNextListener onGetInfoListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());

        HttpRetrofit.createApi(HttpPostService2.class,map).getCompanyInfo(map)
                .compose(HttpRetrofit.<CompanyInfoBean>process2())
                    .subscribe(new HttpResponseObserver<CompanyInfoBean>(){
                        @Override
                        protected void onSuccess(CompanyInfoBean bean) {
                            super.onSuccess(bean);
                            if (onGetInfoListener != null) {
                                onGetInfoListener.onNext(bean);
                            }
                        }

                        @Override
                        protected void onFail(Throwable e) {
                            super.onFail(e);
                            if (onGetInfoListener != null) {
                                onGetInfoListener.onError(e);
                            }
                        }
                    });

    }

    /**
     * Passes the multipart part straight through, so the type of the listener's result is set by
     * UploadImgApiModel.
     */
    public void uploadImg(MultipartBody.Part part, HttpOnNextListener listener) {
        UploadImgApiModel.uploadImg(part,listener);
    }

    /**
     * Posts the given map, which the presenter sends empty. The list of trading platforms comes
     * back wrapped in BaseResponseBean.
     */
    public void getPlatformData(Map<String,Object> map,HttpOnNextListener listener) {
        HttpRetrofit.createApi(HttpPostService2.class,map).getPlatformData(map)
                .compose(HttpRetrofit.<BaseResponseBean<List<TradingPlatformBean>>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<TradingPlatformBean>>>(){
                    @Override
                    protected void onSuccess(BaseResponseBean<List<TradingPlatformBean>> bean) {
                        super.onSuccess(bean);
                        if (listener != null) {
                            listener.onNext(bean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });

    }
}
