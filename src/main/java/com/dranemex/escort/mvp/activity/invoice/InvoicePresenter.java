/*
 * Turns each view action into a model call and routes the response back to the attached
 * InvoiceView. Each method wraps a listener whose onNext forwards the bean to the matching view
 * callback only while getView() returns a view. onError runs the base listener's handling and
 * prints the stack trace, and the view is not told.
 */
package com.dranemex.escort.mvp.activity.invoice;

import androidx.fragment.app.DialogFragment;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class InvoicePresenter extends BasePresenter<InvoiceView> {
    private InvoiceModel mModel;
    /**
     * One model per presenter, created up front so every method can use it.
     */
    public InvoicePresenter() {
        mModel =new InvoiceModel();
    }

    public void applyInvoice(Map<String,Object> params){
        mModel.applyInvoice(params, new HttpOnNextListener<BaseResponseBean<Boolean>>() {
            @Override
            public void onNext(BaseResponseBean<Boolean> responseBean) {

                // The view may have been detached while the request ran; in that case the result
                // is dropped.
                if (getView() != null) {
                    getView().onApplyInvoice(responseBean);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();

            }
        });
    }
    public void getInvoiceDetail(Map<String,Object> params){
        mModel.getInvoiceDetail(params, new HttpOnNextListener<BaseResponseBean<List<InvoiceDetailBean>>>() {
            @Override
            public void onNext(BaseResponseBean<List<InvoiceDetailBean>> responseBean) {

                if (getView() != null) {
                    getView().onGetInvoiceDetail(responseBean);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();

            }
        });
    }

    /**
     * The optional progress dialog is dismissed on success and on error alike, before a success is
     * forwarded, so it does not stay up after either outcome.
     */
    public void uploadImg(MultipartBody.Part part, DialogFragment dialogProgress) {
        mModel.uploadImg(part,new HttpOnNextListener<BaseResponseBean<String>>() {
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
}
