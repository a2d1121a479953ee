/*
 * Single-select grid of options. A tap clears the selected flag on every entry of the shared data
 * list, sets it on the tapped one and redraws; getSelectedItem reads the flag back.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.util.List;

public class SelectMoreOptionAdapter extends BaseQuickAdapter<RadarTypeBean, BaseViewHolder> {

    private List<RadarTypeBean> datList;

    /**
     * The list is kept as datList so the click handler can clear flags across all entries,
     * including rows not on screen.
     */
    public SelectMoreOptionAdapter(Context context, List<RadarTypeBean> data) {
        super(R.layout.item_pop_win_more_option_search, data);
        this.datList = data;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadarTypeBean item) {
        ShapeTextView tv_option = helper.getView(R.id.tv_option); //选项
        tv_option.setText(item.getTypeName());

        if (item.isSelected()) {// 选中状态 主题色背景 白色字体
            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_option.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color));
        } else {// 未选中状态 灰色背景 黑色字体
            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            tv_option.setSolidColor(Color.parseColor("#F2F4F7"));
        }

        helper.itemView.setOnClickListener(v -> {// 条目点击
            if (Lists.isEmpty(datList)) {
                return;
            }
            for (int i = 0; i < datList.size(); i++) {// 单选 只能选一个 所以数据全部取消选中状态
                datList.get(i).setSelected(false);
            }

            item.setSelected(true);// 点击的条目选中
            // All rows are redrawn because the previously selected row must lose its highlight.
            notifyDataSetChanged();
        });
    }

    /**
     * 返回当前被选中的条目
     *
     * @return item
     */
    public RadarTypeBean getSelectedItem() {
        // Returns null when there is no data or no flagged entry. If several entries are flagged,
        // the last one in list order is returned.
        if (Lists.isEmpty(datList)) {
            return null;
        }
        RadarTypeBean selectItem = null;
        for (RadarTypeBean item : datList) {
            if (item.isSelected()) {
                selectItem = item;
            }
        }
        return selectItem;
    }
}
