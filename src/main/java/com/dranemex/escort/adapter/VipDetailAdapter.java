/*
 * Renders VIP benefit rows from VipDetailBean: the title and detail text, a V2 icon shown only
 * when isV2Enjoy is set, and a red or default colour scheme chosen by isRed. The last row gets
 * extra bottom margin and padding so the list ends with space below it. Every visual property is
 * set in both branches, because recycled rows would otherwise keep the previous row's state.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.bean.VipDetailBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.util.List;

public class VipDetailAdapter extends BaseQuickAdapter<VipDetailBean, BaseViewHolder> {

    public VipDetailAdapter(Context context, int layoutResId, @Nullable List<VipDetailBean> data) {
        super(layoutResId, data);
        // convert relies on mContext for ContextCompat colour lookups, so the context is stored
        // here.
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VipDetailBean bean) {
        TextView tv_title = helper.getView(R.id.tv_item);
        TextView tv_detail = helper.getView(R.id.tv_detail);
        View viewItem = helper.getView(R.id.ly_item);
        View ivIcon = helper.getView(R.id.iv_icon);
        ShapeTextView shapeTextView = helper.getView(R.id.shapeTextView);
        tv_title.setText(bean.getItme());
        tv_detail.setText(bean.getDetail());
        if (bean.isV2Enjoy()){
            ivIcon.setVisibility(View.VISIBLE);
        }else {
            ivIcon.setVisibility(View.GONE);
        }

        // Red rows tint the title, the detail and the shape view with text_red. Other rows use
        // fixed dark and grey text with the theme colour on the shape view.
        if (bean.isRed()){
            tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.text_red));
            tv_detail.setTextColor(ContextCompat.getColor(mContext,R.color.text_red));
            shapeTextView.setSolidColor(ContextCompat.getColor(mContext,R.color.text_red));
        }else {
            tv_title.setTextColor(Color.parseColor("#262730"));
            tv_detail.setTextColor(Color.parseColor("#8c8c99"));
            shapeTextView.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color));
        }
        // The cast requires ly_item to sit in a FrameLayout. With 5 items, only position 4 gets
        // the 20dp bottom margin and 50dp bottom padding. The others get a 15dp top margin and no
        // bottom spacing.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewItem.getLayoutParams();
        if (helper.getAdapterPosition() == mData.size() -1){
            layoutParams.setMargins(0, DensityUtil.dp2px(15),0, DensityUtil.dp2px(20));
            viewItem.setPadding(DensityUtil.dp2px(16),0, DensityUtil.dp2px(16), DensityUtil.dp2px(50));
        }else {
            layoutParams.setMargins(0, DensityUtil.dp2px(15),0, 0);
            viewItem.setPadding(DensityUtil.dp2px(16),0, DensityUtil.dp2px(16), 0);
        }
    }
}
