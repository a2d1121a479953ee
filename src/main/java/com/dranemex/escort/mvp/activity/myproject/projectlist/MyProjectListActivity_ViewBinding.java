/*
 * Finds each of the activity's five @BindView views by id in a root view, casts it, and assigns it
 * into the matching field; unbind sets those fields back to null.
 */
package com.dranemex.escort.mvp.activity.myproject.projectlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

public class MyProjectListActivity_ViewBinding implements Unbinder {
  private MyProjectListActivity target;

  public MyProjectListActivity_ViewBinding(MyProjectListActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyProjectListActivity_ViewBinding(MyProjectListActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent or the view is not of the given
    // class, so a layout change surfaces here at bind time.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_my_project, "field 'mRecyclerView'", RecyclerView.class);
    target.mMyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mMyRefreshLayout'", MyRefreshLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProjectListActivity target = this.target;
    // A second unbind throws because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.mRecyclerView = null;
    target.mMyRefreshLayout = null;
    target.tvTitleRight = null;
  }
}
