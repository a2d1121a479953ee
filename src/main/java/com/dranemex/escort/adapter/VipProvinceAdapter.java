/*
 * Shows provinces as toggleable chips: a selected chip has a blue fill with white text, an
 * unselected one a grey fill with dark text. A tap flips isSelecter on the bean itself, notifies
 * the listener, then redraws every row, so selection state lives in the data rather than in the
 * views. getBeanList collects the selected beans, and reset clears every selection.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.bean.VipProvinceBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class VipProvinceAdapter extends BaseQuickAdapter<VipProvinceBean, BaseViewHolder> {

    /**
     * A reused buffer that each getBeanList call rebuilds, so a result returned earlier changes
     * when getBeanList is called again.
     */
    List<VipProvinceBean> beanList;
    private onItemClickListener onItemClickListener;

    public VipProvinceAdapter(Context context, int layoutResId, List<VipProvinceBean> data) {
        super(layoutResId, data);
        mContext = context;
        beanList = new ArrayList<>();
    }


    @Override
    protected void convert(BaseViewHolder helper, VipProvinceBean item) {
        ShapeTextView shapeTextView = helper.getView(R.id.tv_province);
        shapeTextView.setText(item.getName());
        if (item.isSelecter()) {
            shapeTextView.setSolidColor(Color.parseColor("#224AE3"));
            shapeTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            shapeTextView.setSolidColor(Color.parseColor("#ebecf1"));
            shapeTextView.setTextColor(Color.parseColor("#272731"));
        }
        // The bean is flipped before the listener runs, so a listener calling getBeanList already
        // sees the new selection.
        shapeTextView.setOnClickListener(v -> {
            if (item.isSelecter()) {
                item.setSelecter(false);
            } else {
                item.setSelecter(true);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick();
            }
            notifyDataSetChanged();
        });
    }

    /**
     * The original order is kept. For example, data A (selected), B, C (selected) gives [A, C].
     */
    public List<VipProvinceBean> getBeanList() {

        List<VipProvinceBean> data = getData();
        beanList.clear();
        if (Lists.notEmpty(data)) {
            for (VipProvinceBean bean : data) {
                if (bean.isSelecter()) {
                    beanList.add(bean);
                }
            }
        }
        return beanList;
    }

    public void reset() {
        List<VipProvinceBean> data = getData();
        if (Lists.notEmpty(data)) {
            for (VipProvinceBean bean : data) {
                bean.setSelecter(false);
                // notifyDataSetChanged runs once per bean inside the loop. The final state is the
                // same as a single call after the loop.
                notifyDataSetChanged();
            }
        }
    }


    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick();
    }
}
