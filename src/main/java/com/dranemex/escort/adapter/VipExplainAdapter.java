/*
 * Lists VIP regions with the days left on each. Every row shows the region name and a "剩余N天" label
 * in which only the number is drawn in red.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.bean.VipExplainBean;

import java.util.List;

public class VipExplainAdapter extends BaseQuickAdapter<VipExplainBean, BaseViewHolder> {

    public VipExplainAdapter(Context context, int layoutResId, @Nullable List<VipExplainBean> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VipExplainBean item) {
        TextView tv_province = helper.getView(R.id.tv_province);
        TextView tv_times = helper.getView(R.id.tv_times);
        tv_province.setText(item.getName());
        tv_times.setText(handleName("剩余" + item.getDays() + "天"));
    }

    private CharSequence handleName(String name) {
        SpannableString spannableString = new SpannableString(name);
        // The span runs from index 2, after the two-character prefix, to length - 1, before "天",
        // so it covers exactly the digits. For example, "剩余30天" has length 5, so the span [2,4)
        // colours "30".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f8302c")), 2, name.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
