/*
 * Binds points records to a table-like list whose header row is a record with asset type 0. Types
 * 1 and 2 set a type label and a signed amount. The header check runs last and overwrites all four
 * cells with column titles.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.net.beans.responsebeans.IntegralRecordBean;
import com.dranemex.escort.utils.DateUtils;

import java.util.List;

public class IntegralRecordAdapter extends BaseSimpleAdapter<IntegralRecordBean, BaseViewHolder> {

    public IntegralRecordAdapter(Context context, int layoutResId, List<IntegralRecordBean> data) {
        super(context, layoutResId, data);

    }

    @Override
    protected void bindView(BaseViewHolder helper, IntegralRecordBean item) {

        TextView tv_order_number = helper.getView(R.id.tv_order_number);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_detail = helper.getView(R.id.tv_detail);
        TextView tv_type = helper.getView(R.id.tv_type);
        tv_order_number.setText(item.getOrderId());
        tv_time.setText(DateUtils.substring(item.getCreateTime(), 10));

        // Type 1 prefixes a minus sign and type 2 a plus sign, so an asset of 50 shows as -50 or
        // +50. Other types leave the type and amount cells untouched.
        if (item.getAssetType() == 1) {//消费
            tv_type.setText("消费");
            tv_detail.setText("-" + item.getAsset());
        } else if (item.getAssetType() == 2) {//返还
            tv_type.setText("返还");
            tv_detail.setText("+" + item.getAsset());
        }
        // Runs after the order number and time were set, so the title texts replace them for the
        // header row.
        if (item.getAssetType() == 0) {//title
            tv_order_number.setText("商城订单号");
            tv_time.setText("时间");
            tv_detail.setText("积分明细");
            tv_type.setText("类型");
        }
    }
}
