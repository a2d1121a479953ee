/*
 * Connects SearchResultActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id under the given root. Each lookup is required: a missing view or a view of the wrong
 * type stops binding with an exception whose message names the quoted field. unbind must be called
 * at most once, because it drops the target and nulls every bound field.
 */
package com.dranemex.escort.mvp.activity.search.searchresult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.views.EmptyStatusView;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_result_num, "field 'tvResultNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_result, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
        target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
        // clVip is declared as a plain View, so it is found without a type check.
        target.clVip = Utils.findRequiredView(source, R.id.cl_vip, "field 'clVip'");
        target.mEmptyStatusView = Utils.findRequiredViewAsType(source, R.id.EmptyStatusView, "field 'mEmptyStatusView'", EmptyStatusView.class);
        target.linearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout_root, "field 'linearLayoutRoot'", LinearLayout.class);
        target.NestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'NestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // A second unbind finds target already null and throws, so the fields are never cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared first, before its fields are nulled, so that later unbind
        // calls fail the null check above.
        this.target = null;

        target.relaBack = null;
        target.tvTitleCenter = null;
        target.tvResultNum = null;
        target.mRecyclerView = null;
        target.layoutTitleRight = null;
        target.mRefreshLayout = null;
        target.btnVip = null;
        target.btnApply = null;
        target.clVip = null;
        target.mEmptyStatusView = null;
        target.linearLayoutRoot = null;
        target.NestedScrollView = null;
    }
}
