/*
 * Lists the bid entries of a project, one row per TbDetailBean, showing the getTbr value after
 * "投标人：" and the price formatted by AmountUtils after "投标报价：".
 */
package com.dranemex.escort.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class ProjectBiddingDetailAdapter extends BaseQuickAdapter<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean, BaseViewHolder> {

    /**
     * No context is taken; the adapter needs only the row layout and the data list.
     */
    public ProjectBiddingDetailAdapter(int layoutResId, List<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean item) {//方法名不可改动
        TextView tv_company_name = helper.getView(R.id.tv_company_name);
        TextView tv_price = helper.getView(R.id.tv_price);

        String tbr;
        // An empty getTbr value is shown as "-" rather than leaving the label bare.
        if (StringUtil.isEmpty(item.getTbr())) {
            tbr = "-";
        } else {
            tbr = item.getTbr();
        }
        tv_company_name.setText("投标人：" + tbr);
        // The raw price goes straight to AmountUtils.formatPrice, which decides its display
        // format.
        tv_price.setText("投标报价：" + AmountUtils.formatPrice(item.getPrice()));
    }
}
