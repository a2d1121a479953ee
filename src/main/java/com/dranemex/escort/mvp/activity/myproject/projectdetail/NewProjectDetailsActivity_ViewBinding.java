/*
 * Attaches the views of NewProjectDetailsActivity to its annotated fields and detaches them again.
 * Each field is looked up by resource id in the source view and cast to its declared type. The
 * quoted field name goes into the failure message when a required view is missing or has the wrong
 * type. unbind then drops every reference.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class NewProjectDetailsActivity_ViewBinding implements Unbinder {
    private NewProjectDetailsActivity target;

    public NewProjectDetailsActivity_ViewBinding(NewProjectDetailsActivity target) {
        // With no source view given, lookups run against the activity window's decor view, so the
        // content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NewProjectDetailsActivity_ViewBinding(NewProjectDetailsActivity target, View source) {
        this.target = target;

        target.relaBack = Utils.findRequiredViewAsType(source, R.id.rl_base_back, "field 'relaBack'", LinearLayout.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_item_title_center, "field 'tvTitleCenter'", TextView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_ProjectCode, "field 'tvProjectCode'", TextView.class);
        target.tvProjectZbr = Utils.findRequiredViewAsType(source, R.id.tv_bd_zbr, "field 'tvProjectZbr'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_notice_detail, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewProjectDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relaBack = null;
        target.tvTitleCenter = null;
        target.tvProjectName = null;
        target.tvProjectCode = null;
        target.tvProjectZbr = null;
        target.mRecyclerView = null;
    }
}
