/*
 * Binds each qualification entry to a row: an optional short alias drawn in a coloured circle, the
 * qualification name, certificate number, end date, update date and data source. Missing values
 * show as a dash, except the alias and name, whose views are left unset when empty.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.CompanyZIzhiBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.views.CircleTextImage.CircleTextImageUtil;

import java.util.List;

/**
 * ------------- Description -------------
 * 资质信息列表
 */
public class CompanyAllStatusAdapter extends BaseQuickAdapter<CompanyZIzhiBean.QuaListBean, BaseViewHolder> {

    public CompanyAllStatusAdapter(Context context, int layoutResId, List<CompanyZIzhiBean.QuaListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CompanyZIzhiBean.QuaListBean item) {
        TextView tv_post = helper.getView(R.id.tv_post);
        TextView tv_certificate_number = helper.getView(R.id.tv_certificate_number);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        TextView tv_logo = helper.getView(R.id.iv_logo);
        TextView tv_update = helper.getView(R.id.tv_update_date);
        TextView tvSource = helper.getView(R.id.tv_data_source);

        // The logo is a TextView whose background must be a GradientDrawable for this cast to
        // work; a random colour from CircleTextImageUtil is picked on every bind, so a row can
        // change colour when it is rebound.
        if (!StringUtil.isEmpty(item.getAlias())) {
            tv_logo.setText(item.getAlias());
            GradientDrawable myGrad = (GradientDrawable) tv_logo.getBackground();
            myGrad.setColor(Color.parseColor(CircleTextImageUtil.getRandomColor()));
        }

        if (!StringUtil.isEmpty(item.getZzmc())) {
            tv_post.setText(item.getZzmc());
        }
        tv_certificate_number.setText("证书编号：" + (StringUtil.isEmpty(item.getZzbh()) ? "-" : item.getZzbh()));
        tv_end_time.setText("到期日期：" + (StringUtil.isEmpty(item.getEddate()) ? "-" : item.getEddate()));

        // Only the first ten characters of the publish time are shown, which trims a longer time
        // string down to its leading part.
        tv_update.setText("更新日期: " + (StringUtil.isEmpty(item.getGgStartTime()) ? "-" : item.getGgStartTime().substring(0, 10)));
        tvSource.setText("数据来源: " + (StringUtil.isEmpty(item.getPingTai()) ? "-" : item.getPingTai()));

    }
}
