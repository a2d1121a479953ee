package com.dranemex.escort.utils;

import android.view.View;

/**
 * 防重复点击: a click within the shared ClickUtil window after another one is dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastDoubleClick()) {
            onNoDoubleClick(v);
        }
    }

    /**
     * Called only for clicks that pass ClickUtil; dropped clicks are not reported at all.
     */
    protected abstract void onNoDoubleClick(View v);
}
