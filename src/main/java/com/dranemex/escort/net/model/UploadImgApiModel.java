/*
 * Uploads a single multipart file part through VipService2 and reports the server's reply, a
 * BaseResponseBean carrying a String, to a raw-typed listener once the base observer has handled
 * it.
 */
package com.dranemex.escort.net.model;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.VipService2;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class UploadImgApiModel {
    /**
     * The empty map only satisfies createApi, so all upload data must already be inside filePart,
     * which is sent as given.
     */
    public static void uploadImg(MultipartBody.Part filePart, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit
                .createApi(VipService2.class, new HashMap<String, Object>())
                .uploadImg(filePart)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<String>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<String> stringBaseResponseBean) {
                        // Base handling runs first. The listener then receives the whole wrapper
                        // as a plain Object to cast, and with a null listener the reply is
                        // dropped.
                        super.onSuccess(stringBaseResponseBean);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onNext(stringBaseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (null != httpOnNextListener) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });

    }
}
