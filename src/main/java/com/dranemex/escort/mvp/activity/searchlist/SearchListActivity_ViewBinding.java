/*
 * Fills SearchListActivity's view fields and wires its click handlers from a view tree, then
 * clears them all again on unbind. The constructor finds each required view by id, casts it to the
 * field's type and stores it directly in the activity's fields. All seven clickable views route to
 * the single target.onViewClick, so that method must tell them apart by the clicked view's id. The
 * clickable views are also kept here so that unbind can detach their listeners. The binding must
 * be created after the activity's layout has been set, and unbind can succeed only once.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.NoNestScrollView;

public class SearchListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null in unbind, which is how a second unbind
     * call is detected.
     */
    private SearchListActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners. The activity has no
     * field at all for six of them.
     */
    private View imageScrollToTopView;
    private View rlBackView;
    private View tvSearchView;
    private View flProvinceView;
    private View flPriceView;
    private View flTypeView;
    private View flMoreOptionView;

    @UiThread
    public SearchListActivity_ViewBinding(SearchListActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the field name in its message if the id is missing or the view
        // has another type. A layout edit that drops or retypes one of these views therefore fails
        // here, at bind time, rather than later at first use.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.search_list_myscrollview, "field 'mScrollView'", NoNestScrollView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.activity_searchList_edtSearch, "field 'edtSearch'", EditText.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MyRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_searchList_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mLinearSelectArea = Utils.findRequiredViewAsType(source, R.id.linear_select_area, "field 'mLinearSelectArea'", LinearLayout.class);
        target.mTvSelectProvinec = Utils.findRequiredViewAsType(source, R.id.tv_select_provinec, "field 'mTvSelectProvinec'", TextView.class);
        target.mImageProvince = Utils.findRequiredViewAsType(source, R.id.image_select_province, "field 'mImageProvince'", ImageView.class);
        target.mTvSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_price, "field 'mTvSelectPrice'", TextView.class);
        target.mImagePrice = Utils.findRequiredViewAsType(source, R.id.image_select_price, "field 'mImagePrice'", ImageView.class);
        target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'mTvSelectType'", TextView.class);
        target.mImageType = Utils.findRequiredViewAsType(source, R.id.image_select_type, "field 'mImageType'", ImageView.class);
        target.mLayoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal_content, "field 'mLayoutNormal'", LinearLayout.class);
        target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
        target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RecyclerView.class);
        target.clHistory = Utils.findRequiredViewAsType(source, R.id.cl_history, "field 'clHistory'", ConstraintLayout.class);
        // This view is both a field and a click target, so it is found once, cast separately to
        // ImageView and then given its listener.
        view = Utils.findRequiredView(source, R.id.image_scroll_to_top, "field 'imageScrollToTop' and method 'onViewClick'");
        target.imageScrollToTop = Utils.castView(view, R.id.image_scroll_to_top, "field 'imageScrollToTop'", ImageView.class);
        imageScrollToTopView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so onViewClick can branch on its
                // id.
                target.onViewClick(p0);
            }

        });

        target.mEmptyStatusView = Utils.findRequiredViewAsType(source, R.id.EmptyStatusView, "field 'mEmptyStatusView'", EmptyStatusView.class);
        target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", Switch.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);

        // The remaining click targets are not stored on the activity. Only a local reference and a
        // click listener are set up for each.
        view = Utils.findRequiredView(source, R.id.activity_searchList_rlBack, "method 'onViewClick'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.activity_searchList_tvSearch, "method 'onViewClick'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.fl_province, "method 'onViewClick'");
        flProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
        flPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.fl_type, "method 'onViewClick'");
        flTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.fl_more_option, "method 'onViewClick'");
        flMoreOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchListActivity target = this.target;
        // target is checked and cleared before any field is nulled, so a repeated unbind throws
        // instead of touching an activity that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound view reference on the activity is dropped, so the views are no longer held
        // through its fields once the activity is finished.
        target.mScrollView = null;
        target.edtSearch = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.mLinearSelectArea = null;
        target.mTvSelectProvinec = null;
        target.mImageProvince = null;
        target.mTvSelectPrice = null;
        target.mImagePrice = null;
        target.mTvSelectType = null;
        target.mImageType = null;
        target.mLayoutNormal = null;
        target.ivDeleteHistory = null;
        target.rlHistory = null;
        target.clHistory = null;
        target.imageScrollToTop = null;
        target.mEmptyStatusView = null;
        target.btn_switch = null;
        target.tv_tips = null;
        target.tv_count = null;

        // Each listener captures the activity, so the listeners are detached before the references
        // are dropped. Leaving them in place would keep the activity reachable from its views.
        imageScrollToTopView.setOnClickListener(null);
        imageScrollToTopView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        flProvinceView.setOnClickListener(null);
        flProvinceView = null;
        flPriceView.setOnClickListener(null);
        flPriceView = null;
        flTypeView.setOnClickListener(null);
        flTypeView = null;
        flMoreOptionView.setOnClickListener(null);
        flMoreOptionView = null;
    }
}
