/*
 * ButterKnife-style binding that looks up the activity's views by id, assigns them to its
 * annotated fields, and routes clicks on the back and done views to onViewClick. The click
 * listeners are DebouncingOnClickListener instances, which drop rapid repeat taps. unbind() clears
 * the fields and listeners and may run only once per binding.
 */
package com.dranemex.escort.mvp.activity.province;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.province.SideIndexBar;

public class SelectProvinceActivity_ViewBinding implements Unbinder {
  private SelectProvinceActivity target;

  private View completedView;
  private View backView;

  public SelectProvinceActivity_ViewBinding(SelectProvinceActivity target) {
    // Uses the window's decor view as the root so that any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectProvinceActivity_ViewBinding(final SelectProvinceActivity target, View source) {
    this.target = target;

    View view;
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    // tv_right is both the mTvCompleted field and a click target, so it is looked up once, cast
    // for the field, and kept in completedView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvCompleted' and method 'onViewClick'");
    target.mTvCompleted = Utils.castView(view, R.id.tv_right, "field 'mTvCompleted'", TextView.class);
    completedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.city_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    target.mSideIndexBar = Utils.findRequiredViewAsType(source, R.id.side_index_bar, "field 'mSideIndexBar'", SideIndexBar.class);
    // iv_back has no field; it is kept only in backView so that its listener can be removed in
    // unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectProvinceActivity target = this.target;
    // A second call fails fast, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mTvCompleted = null;
    target.mRecyclerView = null;
    target.mTvOverlay = null;
    target.mSideIndexBar = null;

    completedView.setOnClickListener(null);
    completedView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
