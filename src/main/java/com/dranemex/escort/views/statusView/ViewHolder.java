/*
 * Wraps one view and finds its children by id, returning each child as whatever View subtype the
 * caller assigns it to.
 */
package com.dranemex.escort.views.statusView;

import android.view.View;

/**
 * 状态视图的持有者，StatusViewConvertListener.onConvert 通过它找控件
 */
public class ViewHolder {
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        return mConvertView.findViewById(viewId);
    }
}
