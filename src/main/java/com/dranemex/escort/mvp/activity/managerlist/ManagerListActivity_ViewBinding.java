/*
 * Binds the activity's annotated view fields. Each view is looked up by id under a root view, cast
 * to the field's type and assigned. unbind nulls every field and the stored target. A second
 * unbind call throws.
 */
package com.dranemex.escort.mvp.activity.managerlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.views.shape.ShapeTextView;

public class ManagerListActivity_ViewBinding implements Unbinder {
  private ManagerListActivity target;

  /**
   * The single-argument form uses the window's decor view as the root, so the activity's layout
   * must already be set.
   */
  public ManagerListActivity_ViewBinding(ManagerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagerListActivity_ViewBinding(ManagerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has a different type.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.relaBack, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tvTitleCenter, "field 'tvTitleCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_managerlist, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
    // clVip is a plain View field, so it is looked up without a type cast.
    target.clVip = Utils.findRequiredView(source, R.id.cl_vip, "field 'clVip'");
    target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_result_num, "field 'tvResultNum'", TextView.class);
    target.NestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'NestedScrollView'", NestedScrollView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", ShapeTextView.class);
    target.tvNotDoubt = Utils.findRequiredViewAsType(source, R.id.tv_not_doubt, "field 'tvNotDoubt'", ShapeTextView.class);
    target.tvDoubt = Utils.findRequiredViewAsType(source, R.id.tv_doubt, "field 'tvDoubt'", ShapeTextView.class);
  }

  @Override
  public void unbind() {
    ManagerListActivity target = this.target;
    // Clearing target first lets a repeated unbind be detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are nulled, in the same order they were assigned.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnVip = null;
    target.btnApply = null;
    target.clVip = null;
    target.tvResultNum = null;
    target.NestedScrollView = null;
    target.tvAll = null;
    target.tvNotDoubt = null;
    target.tvDoubt = null;
  }
}
