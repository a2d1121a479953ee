/*
 * Both scroll checks of LinearLayoutManager are gated by one flag: when it is off, RecyclerView
 * treats neither direction as scrollable; when it is on, the orientation decides as usual.
 */
package com.dranemex.escort.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the manager behaves like a plain LinearLayoutManager until switched off.
     */
    private boolean isScrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
