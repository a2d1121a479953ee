/*
 * Shows each bank as its name beside an icon, which Glide loads from the path
 * Constant.getImagePath builds from the bank's icon value.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.net.beans.responsebeans.BankList;

import java.util.List;

public class SelectBankAdapter extends BaseQuickAdapter<BankList, BaseViewHolder> {

    public SelectBankAdapter(Context context, int layoutResId, List<BankList> data) {
        super(layoutResId, data);
        // mContext is set here because convert passes it to Glide.with for every row.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankList bean) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);// 银行图标
        TextView tv_bank_name = helper.getView(R.id.tv_bank_name);//银行名称

        tv_bank_name.setText(bean.getBankName());
        // 加载图标


        String url = Constant.getImagePath(bean.getBankIcon());

        // Glide loads the image into iv_icon asynchronously, so the name appears before the icon.
        Glide.with(mContext)
                .load(url)
                .into(iv_icon);
    }
}
