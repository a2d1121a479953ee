/*
 * Shows each ProfessionBean as its profession name beside its time text, using the tv_profession
 * and tv_time views of the given layout.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.bean.ProfessionBean;

import java.util.List;

public class ProfessionListAdapter extends BaseQuickAdapter<ProfessionBean, BaseViewHolder> {

    /**
     * The context is kept in the inherited mContext; binding itself only uses the item's two
     * strings.
     */
    public ProfessionListAdapter(Context context, int layoutResId, List<ProfessionBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionBean bean) {//方法名不可改动
        TextView tvName = helper.getView(R.id.tv_profession);
        TextView tvTime = helper.getView(R.id.tv_time);

        tvName.setText(bean.getProfessionName());
        tvTime.setText(bean.getTime());


    }
}
