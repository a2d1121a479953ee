/*
 * Callbacks the presenter uses to deliver results: one each for applying for an invoice, fetching
 * invoice details by order and uploading an image.
 */
package com.dranemex.escort.mvp.activity.invoice;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;

import java.util.List;

public interface InvoiceView extends BaseView {
    void onApplyInvoice(BaseResponseBean<Boolean> responseBean);
    void onGetInvoiceDetail(BaseResponseBean<List<InvoiceDetailBean>> responseBean);
    void onUploadImg(BaseResponseBean<String> responseBean);
}
