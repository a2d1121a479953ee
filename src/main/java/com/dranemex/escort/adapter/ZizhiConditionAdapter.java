package com.dranemex.escort.adapter;

import android.content.Context;

import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;

import java.util.List;

/**
 * The qualification condition picker: one row per level, choosing in a row discards every row
 * after it. The picking itself is in BaseConditionAdapter.
 */
public class ZizhiConditionAdapter extends BaseConditionAdapter<ZizhiConditionBean.DataBean> {

    /**
     * Each inner list holds the options for one level. The argument order is swapped relative to
     * the super constructor.
     */
    public ZizhiConditionAdapter(List<List<ZizhiConditionBean.DataBean>> dataBeanList, Context context) {
        super(context, dataBeanList);
    }

    @Override
    protected String getTypeName(ZizhiConditionBean.DataBean dataBean) {
        // This is the label shown for the option in its row.
        return dataBean.getTypeName();
    }
}
