/*
 * A ScrollView that passes every change of scroll position to one optional listener, so a caller
 * can react to scrolling without subclassing. Setting a listener replaces the earlier one, and
 * setting null stops the callbacks.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoNestScrollView extends ScrollView {


    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldx, int oldy);
    }

    public NoNestScrollView(Context context) {
        super(context);
    }

    public NoNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first, so the listener is called only after the view's
        // own scroll handling is done.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }
}
