/*
 * Lists account strings, one per row, optionally showing the first in a darker colour, as
 * OrderInfoAdapter does with the paying account.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;

import java.util.List;

public class PayPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * When true, position 0 gets the dark colour; when false, every row is grey.
     */
    private boolean isColor;

    public PayPhoneAdapter(Context context, int layoutResId, List<String> data, boolean isColor) {
        super(layoutResId, data);
        this.mContext = context;
        this.isColor = isColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, String phone) {//方法名不可改动
        TextView tv_phone = helper.getView(R.id.tv_phone);

        tv_phone.setText(phone);
        //第一个号码用深色突出显示
        if (isColor && helper.getAdapterPosition() == 0) {
            tv_phone.setTextColor(Color.parseColor("#272731"));
        } else {
            tv_phone.setTextColor(Color.parseColor("#8C8C99"));
        }


    }
}
