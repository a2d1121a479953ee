/*
 * Shows each qualification name on a tile whose background image depends on its position, so the
 * first three rows get three different images.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.CompanyBaseInfoBean;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

/**
 * ------------- Description -------------
 * 资产信息列表
 */
public class CompanyStatusAdapter extends BaseQuickAdapter<CompanyBaseInfoBean.QyzzsBean, BaseViewHolder> {

    public CompanyStatusAdapter(Context context, int layoutResId, List<CompanyBaseInfoBean.QyzzsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CompanyBaseInfoBean.QyzzsBean item) {
        TextView tv_post = helper.getView(R.id.tv_post);
        // An empty name leaves the text view as it was rather than writing a dash.
        if (!StringUtil.isEmpty(item.getZzmc())){
            tv_post.setText(item.getZzmc());
        }
        // getLayoutPosition picks the image, so positions 0, 1 and 2 get images 01, 02 and 03, and
        // positions from 3 on receive no background from this method.
        if(helper.getLayoutPosition()==0){
            tv_post.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.company_assets01));
        }else if(helper.getLayoutPosition()==1){
            tv_post.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.company_assets02));
        } else if(helper.getLayoutPosition()==2){
            tv_post.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.company_assets03));
        }

    }
}
