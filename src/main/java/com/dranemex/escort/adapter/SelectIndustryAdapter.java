/*
 * Multi-select grid of options in which the first entry acts as 不限 and excludes all others. A tap
 * changes the selected flags on the shared data list in place and redraws every row.
 * getSelectedItemList then collects the flagged entries. Selection lives in the RadarTypeBean
 * objects themselves, so the caller's list sees each change.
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

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryAdapter extends BaseQuickAdapter<RadarTypeBean, BaseViewHolder> {

    /**
     * This is the same list object given to the super constructor. The click handler and
     * getSelectedItemList index into it, and position 0 is treated as 不限.
     */
    private List<RadarTypeBean> datList;

    /**
     * The list is reused between calls, so a list returned earlier changes the next time
     * getSelectedItemList runs.
     */
    private List<RadarTypeBean> selectList = new ArrayList<>();

    public SelectIndustryAdapter(Context context, List<RadarTypeBean> data) {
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
            // 数据不合理 返回
            if (Lists.isEmpty(datList)) {
                return;
            }
            // Tapping a selected entry only clears it, so every entry can end up unselected.
            if (item.isSelected()) {// 已经选中的 点击时 取消选中状态
                item.setSelected(false);
            } else {// 还未选中的
                item.setSelected(true);
                if (helper.getAdapterPosition() == 0) {// 当前点击是第一条 不限
                    // 数据除了第一条其余全部取消选中状态
                    for (int i = 1; i < datList.size(); i++) {
                        datList.get(i).setSelected(false);
                    }
                } else {// 点击了除第一条不限 之外的item
                    // 第一条变成未选中
                    datList.get(0).setSelected(false);
                    // 检查所有数据是不是都选中
                    if (!datList.get(0).isSelected()) {
                        // If every entry after the first is now selected, the choice collapses to
                        // 不限 alone. With [不限, A, B] and A already selected, tapping B selects B,
                        // finds both selected and leaves only 不限 selected.
                        boolean isAll = true;
                        for (RadarTypeBean u : datList) {
                            // The position test depends on indexOf returning this entry's own
                            // index, which holds while no two entries are equal.
                            if (datList.indexOf(u) > 0 && !u.isSelected()) {
                                isAll = false;
                                break;
                            }
                        }
                        if (isAll) {
                            for (RadarTypeBean u : datList) {
                                u.setSelected(datList.indexOf(u) == 0);
                            }
                        }
                    }
                }
            }
            // The whole list is redrawn because one tap can change the flag of any entry.
            notifyDataSetChanged();
        });
    }

    /**
     * 返回当前被选中的条目
     *
     * @return list
     */
    public List<RadarTypeBean> getSelectedItemList() {
        // Returns null, not an empty list, when there is no data.
        if (Lists.isEmpty(datList)) {
            return null;
        }
        selectList.clear();
        for (RadarTypeBean item : datList) {
            if (item.isSelected()) {
                selectList.add(item);
            }
        }
        return selectList;
    }
}
