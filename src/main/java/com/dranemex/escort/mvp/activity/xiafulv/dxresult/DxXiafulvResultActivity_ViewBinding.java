/*
 * Binds the activity's @BindView fields: each id is looked up in the source view, cast to the
 * field's type and assigned, and unbind sets them back to null. The one-argument constructor uses
 * the window's decor view as the source, so the content layout must already be set.
 */
package com.dranemex.escort.mvp.activity.xiafulv.dxresult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class DxXiafulvResultActivity_ViewBinding implements Unbinder {
    private DxXiafulvResultActivity target;

    public DxXiafulvResultActivity_ViewBinding(DxXiafulvResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DxXiafulvResultActivity_ViewBinding(DxXiafulvResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or of another
        // type; the "field '...'" text names the field in that message.
        target.relaBack = Utils.findRequiredViewAsType(source, R.id.relaBack, "field 'relaBack'", LinearLayout.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tvTitleCenter, "field 'tvTitleCenter'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvXiafulvDetail = Utils.findRequiredViewAsType(source, R.id.tv_xiafulv_detail, "field 'tvXiafulvDetail'", TextView.class);
        target.recyclerViewProjects = Utils.findRequiredViewAsType(source, R.id.recyclerView_projects, "field 'recyclerViewProjects'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DxXiafulvResultActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relaBack = null;
        target.tvTitleCenter = null;
        target.tvCompanyName = null;
        target.tvXiafulvDetail = null;
        target.recyclerViewProjects = null;
    }
}
