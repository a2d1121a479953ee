/*
 * Binds ManagerDetailActivity's view fields from a root view and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root; the two-argument one looks up
 * each required id and casts it to the field's type, failing if a view is missing or has the wrong
 * type. unbind nulls every bound field and works only once per binding.
 */
package com.dranemex.escort.mvp.activity.managerdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.views.shape.ShapeTextView;

public class ManagerDetailActivity_ViewBinding implements Unbinder {
  private ManagerDetailActivity target;

  /**
   * The decor view covers the whole window, so the activity's layout must already be set when this
   * runs.
   */
  public ManagerDetailActivity_ViewBinding(ManagerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagerDetailActivity_ViewBinding(ManagerDetailActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvManagerName = Utils.findRequiredViewAsType(source, R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
    target.tvRegistCompany = Utils.findRequiredViewAsType(source, R.id.tv_regist_company, "field 'tvRegistCompany'", TextView.class);
    target.recyclerViewManagerZizhi = Utils.findRequiredViewAsType(source, R.id.recyclerView_manager_zizhi, "field 'recyclerViewManagerZizhi'", RecyclerView.class);
    target.recyclerViewProjects = Utils.findRequiredViewAsType(source, R.id.recyclerView_projects, "field 'recyclerViewProjects'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    // ly_content is declared as a plain View, so it needs no cast.
    target.ly_content = Utils.findRequiredView(source, R.id.ly_content, "field 'ly_content'");
    target.btnPrecise = Utils.findRequiredViewAsType(source, R.id.btn_precise, "field 'btnPrecise'", ShapeTextView.class);
    target.btnGeneralize = Utils.findRequiredViewAsType(source, R.id.btn_generalize, "field 'btnGeneralize'", ShapeTextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManagerDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvManagerName = null;
    target.tvRegistCompany = null;
    target.recyclerViewManagerZizhi = null;
    target.recyclerViewProjects = null;
    target.mRefreshLayout = null;
    target.ly_content = null;
    target.btnPrecise = null;
    target.btnGeneralize = null;
    target.ivTips = null;
  }
}
