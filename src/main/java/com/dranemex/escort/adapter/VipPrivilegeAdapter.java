/*
 * Lists privilege text lines. Only the last row shows a "more detail" button, and that button
 * opens NewVipDetailActivity with the value given to setPosition.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.vip.detail.NewVipDetailActivity;

import java.util.List;

public class VipPrivilegeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Not a row index: this value is passed to the detail screen. It is read when the button is
     * clicked, so a later setPosition still applies to rows already bound.
     */
    private int position;

    public VipPrivilegeAdapter(Context context , int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
        TextView tvBtn = helper.getView(R.id.tv_more_detail);
        // Both branches set visibility because rows are recycled. Only the final layout position
        // shows the button.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            tvBtn.setVisibility(View.VISIBLE);
        } else {
            tvBtn.setVisibility(View.GONE);
        }
        tvBtn.setOnClickListener(v -> NewVipDetailActivity.Companion.open(mContext,position));
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
