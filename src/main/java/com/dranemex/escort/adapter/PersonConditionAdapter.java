package com.dranemex.escort.adapter;

import android.content.Context;

import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;

import java.util.List;

/**
 * A chain of condition pickers: each row chooses one item from its own list, and choosing in a row
 * discards every row after it. The picking itself is in BaseConditionAdapter.
 */
public class PersonConditionAdapter extends BaseConditionAdapter<PersonConditionBean.DataBean> {

    public PersonConditionAdapter(Context context, List<List<PersonConditionBean.DataBean>> dataBeanList) {
        super(context, dataBeanList);
    }

    @Override
    protected String getTypeName(PersonConditionBean.DataBean dataBean) {
        return dataBean.getTypeName();
    }
}
