/*
 * Lists invoices as rows titled with a 1-based index and the value of getInvoiceTotalPriceTax. A
 * tip shows only under the last row, and a tap opens InvoiceDetailActivity with that invoice.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.invoice.InvoiceDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.InvoiceDetailBean;
import com.dranemex.escort.utils.Lists;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceDetailBean, BaseViewHolder> {

    public InvoiceAdapter(Context context, int layoutResId, List<InvoiceDetailBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceDetailBean bean) {
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvTips = helper.getView(R.id.tv_use_rute);
        // Position plus one equals the size only for the last row, so with three invoices only
        // position 2 shows the tip.
        if (Lists.notEmpty(mData) && helper.getAdapterPosition() + 1 == mData.size()) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
        // The label number is the adapter position plus one, so the first row reads invoice 1.
        tvMoney.setText("发票" + (helper.getAdapterPosition() + 1) + "（" + bean.getInvoiceTotalPriceTax() + "元）");


        helper.itemView.setOnClickListener(v -> InvoiceDetailActivity.gotoActivity(mContext, bean));
    }
}
