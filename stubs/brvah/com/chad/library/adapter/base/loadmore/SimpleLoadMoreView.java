// Stand-in for BaseRecyclerViewAdapterHelper 2.x (the library's default load-more footer).
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Default footer, built in code (the stand-in has no resources): a spinner with "loading" text,
 * a failed text and a no-more text.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(LOADING_ID);
        loading.setGravity(Gravity.CENTER);
        int size = (int) (18 * density);
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        // These texts are fixed strings here, while the library's footer layout takes its texts
        // from string resources.
        TextView loadingText = text(context, "正在加载...");
        loadingText.setPadding((int) (8 * density), 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, match());

        TextView fail = text(context, "加载失败");
        fail.setId(FAIL_ID);
        root.addView(fail, match());

        TextView end = text(context, "没有更多数据");
        end.setId(END_ID);
        root.addView(end, match());
        return root;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(14);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * This returns 0, whereas the library's default footer returns its own layout resource. The
     * footer comes only from createView, and inflating resource 0 throws.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
