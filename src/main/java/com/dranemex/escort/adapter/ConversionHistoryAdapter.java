/*
 * Binds each RebateHistory record to one row of the given layout, filling three text views with
 * the exchange time, the rebate amount and the expire time. The context is stored in the base
 * adapter's mContext field.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.RebateHistory;
import com.dranemex.escort.utils.DateUtils;

import java.util.List;

public class ConversionHistoryAdapter extends BaseQuickAdapter<RebateHistory, BaseViewHolder> {

    public ConversionHistoryAdapter(Context context, int layoutResId, List<RebateHistory> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateHistory bean) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_integral = helper.getView(R.id.tv_integral);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        // Both time columns go through DateUtils.substring with the same limit of 10, so the
        // exchange and expire dates are shown in the same form.
        tv_time.setText(DateUtils.substring(bean.getExchangeTime(),10));
        tv_integral.setText(bean.getRebateMoney()+ "");
        tv_end_time.setText( DateUtils.substring(bean.getExpireTime(),10));
    }
}
