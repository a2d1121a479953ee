/*
 * Passes each invoice request straight to a static API helper, handing it the caller's listener to
 * receive the parsed response; it keeps no state of its own.
 */
package com.dranemex.escort.mvp.activity.invoice;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.UploadImgApiModel;
import com.dranemex.escort.net.model.VipApiModel;

import java.util.Map;

import okhttp3.MultipartBody;

public class InvoiceModel {
    public void applyInvoice(Map<String,Object> params, HttpOnNextListener listener){

        VipApiModel.applyInvoice(params,listener);

    }
    public void getInvoiceDetail(Map<String,Object> params, HttpOnNextListener listener){

        VipApiModel.getInvoiceDetail(params,listener);

    }
    /**
     * Image upload goes through a different API helper from the two invoice calls.
     */
    public void uploadImg(MultipartBody.Part part, HttpOnNextListener listener) {

        UploadImgApiModel.uploadImg(part, listener);
    }
}
