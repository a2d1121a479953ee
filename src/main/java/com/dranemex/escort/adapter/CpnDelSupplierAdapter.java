/*
 * Binds supplier rows to a list layout, showing a name plus a count line and a formatted price
 * total. The type set through setType decides which name field is shown, so setType should be
 * called before rows are bound. The count and amount lines are the same for both types.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.utils.AmountUtils;

import java.util.List;

public class CpnDelSupplierAdapter extends BaseSimpleAdapter<CpnDetailSupplier.RowsBean, BaseViewHolder> {


    public static final int type_zhaobiao = 1;
    public static final int type_zhongbiao = 2;

    /**
     * This is zero until setType is called. With zero or any value other than the two constants,
     * the switch sets no name, and a recycled row keeps its previous name text.
     */
    private int type;

    public CpnDelSupplierAdapter(Context context, int layoutResId, List<CpnDetailSupplier.RowsBean> data) {
        super(context, layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void bindView(BaseViewHolder helper, CpnDetailSupplier.RowsBean rowsBean) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_sum = helper.getView(R.id.tv_sum);
        TextView tv_money = helper.getView(R.id.tv_money);
        switch (type) {
            case type_zhaobiao:
                tv_name.setText(rowsBean.getZbr());
                break;
            case type_zhongbiao:
                tv_name.setText(rowsBean.getZhongbiaoren());
                break;
        }
        tv_sum.setText("累计中标" + rowsBean.getCounts() + "次");
        tv_money.setText("累计中标金额" + AmountUtils.formatPrice(rowsBean.getPrices()));
    }

    public void setType(int type) {
        this.type = type;
    }
}
