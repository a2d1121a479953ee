/*
 * Wires AddKeywordsActivity's views into its fields and routes clicks on three views to its
 * onViewClick, then undoes both on unbind. Construction looks up each view under the given root
 * and fails at once if a required id is absent. unbind nulls the fields and detaches the
 * listeners, and may be called only once.
 */
package com.dranemex.escort.mvp.activity.addkeywords;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class AddKeywordsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private AddKeywordsActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View view2131231606;
    private View view2131231604;
    private View view2131230844;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set
     * before binding.
     */
    public AddKeywordsActivity_ViewBinding(AddKeywordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddKeywordsActivity_ViewBinding(final AddKeywordsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mEdtKeywords = Utils.findRequiredViewAsType(source, R.id.edt_keywords, "field 'mEdtKeywords'", EditText.class);
        target.mTvtSubscriptionHint = Utils.findRequiredViewAsType(source, R.id.tv_subscription_hint, "field 'mTvtSubscriptionHint'", TextView.class);
        target.mRecyclerViewKeywordsSubscription = Utils.findRequiredViewAsType(source, R.id.recyclerView_keywords_subscription, "field 'mRecyclerViewKeywordsSubscription'", RecyclerView.class);
        target.mRecyclerViewKeywords = Utils.findRequiredViewAsType(source, R.id.recyclerView_keywords, "field 'mRecyclerViewKeywords'", RecyclerView.class);
        // The back, refresh and add views all call the same onViewClick, so that method must tell
        // them apart by the view passed in. The debouncing listener drops rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view2131231606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_keywords, "method 'onViewClick'");
        view2131231604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_keywords, "method 'onViewClick'");
        view2131230844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddKeywordsActivity target = this.target;
        // A second unbind throws rather than touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mEdtKeywords = null;
        target.mTvtSubscriptionHint = null;
        target.mRecyclerViewKeywordsSubscription = null;
        target.mRecyclerViewKeywords = null;

        // Detaching the listeners drops their references to the activity.
        view2131231606.setOnClickListener(null);
        view2131231606 = null;
        view2131231604.setOnClickListener(null);
        view2131231604 = null;
        view2131230844.setOnClickListener(null);
        view2131230844 = null;
    }
}
