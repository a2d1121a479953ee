/*
 * Binds the activity's annotated view fields by looking up each id under a root view and casting
 * it to the field's type; the one-argument constructor uses the window's decor view as that root.
 * Every lookup is required, so a layout lacking any of these ids fails at bind time with a message
 * naming the field. unbind clears the same fields together with the stored target.
 */
package com.dranemex.escort.mvp.activity.xiafulv.qylist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

public class XiafuQiyeListActivity_ViewBinding implements Unbinder {
  private XiafuQiyeListActivity target;

  public XiafuQiyeListActivity_ViewBinding(XiafuQiyeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XiafuQiyeListActivity_ViewBinding(XiafuQiyeListActivity target, View source) {
    this.target = target;

    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_qiye, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btnVip2 = Utils.findRequiredViewAsType(source, R.id.btn_vip2, "field 'btnVip2'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
    // clVip2 is a plain View field, so it is looked up without a cast.
    target.clVip2 = Utils.findRequiredView(source, R.id.cl_vip2, "field 'clVip2'");
    target.NestedScrollView= Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'NestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    XiafuQiyeListActivity target = this.target;
    // The stored target doubles as a bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvNum = null;
    target.btnVip2 = null;
    target.btnApply = null;
    target.clVip2 = null;
    target.NestedScrollView=null;
  }
}
