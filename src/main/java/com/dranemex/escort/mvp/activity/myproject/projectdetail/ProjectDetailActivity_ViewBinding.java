/*
 * Attaches ProjectDetailActivity's back button, title, project name, code, name and list views to
 * its fields. Each view is found by resource id and cast to the field's type, and a missing or
 * mistyped view fails with the quoted field name in the message. unbind reverses this by clearing
 * the target and every field.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
    private ProjectDetailActivity target;

    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
        // Uses the window's decor view as root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
        this.target = target;

        target.relaBack = Utils.findRequiredViewAsType(source, R.id.rl_base_back, "field 'relaBack'", LinearLayout.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_item_title_center, "field 'tvTitleCenter'", TextView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_ProjectCode, "field 'tvProjectCode'", TextView.class);
        target.tvProjectZbr = Utils.findRequiredViewAsType(source, R.id.tv_bd_zbr, "field 'tvProjectZbr'", TextView.class);
        // The list is found under recyclerview_notice_detail here, a different id from the one the
        // other detail screen binds.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_notice_detail, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProjectDetailActivity target = this.target;
        // Only the first unbind succeeds; once target is cleared, a repeat call throws.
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
