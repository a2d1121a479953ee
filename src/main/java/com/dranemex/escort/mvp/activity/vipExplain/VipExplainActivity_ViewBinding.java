/*
 * Binds VipExplainActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under the given root and throws if a required view is missing or has the wrong type.
 * unbind nulls every bound field and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.dranemex.escort.mvp.activity.vipExplain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.shape.ShapeTextView;

public class VipExplainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; it also serves as the flag that unbind has
     * already run.
     */
    private VipExplainActivity target;

    public VipExplainActivity_ViewBinding(VipExplainActivity target) {
        // The decor view is the window's root, so the lookup covers the whole layout set as the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public VipExplainActivity_ViewBinding(VipExplainActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error message raised when the id is absent or
        // the view cannot be cast to the class given.
        target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", ShapeTextView.class);
        target.tvRenewVip1 = Utils.findRequiredViewAsType(source, R.id.tv_renew_vip1, "field 'tvRenewVip1'", ShapeTextView.class);
        target.tvRenewVip2 = Utils.findRequiredViewAsType(source, R.id.tv_renew_vip2, "field 'tvRenewVip2'", ShapeTextView.class);
        target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", ShapeTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewVip2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_vip2, "field 'mRecyclerViewVip2'", RecyclerView.class);
        // Bound as plain View with no cast, since the activity only changes their visibility.
        target.clVip1 = Utils.findRequiredView(source, R.id.cl_vip1, "field 'clVip1'");
        target.clVip2 = Utils.findRequiredView(source, R.id.cl_vip2, "field 'clVip2'");
    }

    @Override
    public void unbind() {
        VipExplainActivity target = this.target;
        // Fails fast on a second unbind instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared before the fields are, so the binding no longer holds
        // the activity once this method returns.
        this.target = null;

        target.relaBack = null;
        target.tvTitleCenter = null;
        target.ivVipIcon = null;
        target.tvTime = null;
        target.tvRenewVip1 = null;
        target.tvRenewVip2 = null;
        target.tvUpgrade = null;
        target.mRecyclerView = null;
        target.mRecyclerViewVip2 = null;
        target.clVip1 = null;
        target.clVip2 = null;
    }
}
