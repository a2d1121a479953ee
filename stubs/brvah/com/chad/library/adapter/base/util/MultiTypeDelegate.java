// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.util.MultiTypeDelegate).
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Maps each item to a view type, and each registered view type to its row layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    protected abstract int getItemType(T t);

    public MultiTypeDelegate registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    // An unregistered type has no layout and fails on inflation, as a missing layout should.
    public final int getLayoutId(int viewType) {
        // Unregistered types give 0 here; the library returns its TYPE_NOT_FOUND value.
        return layouts.get(viewType);
    }
}
