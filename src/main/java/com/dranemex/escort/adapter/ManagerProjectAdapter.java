/*
 * Adapter for staff project data whose bind step does nothing, so every row shows its inflated
 * layout unchanged.
 */
package com.dranemex.escort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.net.beans.responsebeans.StaffProjectBean;

import java.util.List;

public class ManagerProjectAdapter extends BaseQuickAdapter<StaffProjectBean.DataBean, BaseViewHolder> {
    public ManagerProjectAdapter(int layoutResId, List<StaffProjectBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * The body is empty, so no field of the item reaches the view.
     */
    @Override
    protected void convert(BaseViewHolder helper, StaffProjectBean.DataBean item) {
    }
}
