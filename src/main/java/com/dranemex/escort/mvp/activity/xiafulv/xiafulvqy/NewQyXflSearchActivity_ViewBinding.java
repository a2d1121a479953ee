/*
 * Binds the title, tab strip and pager fields of NewQyXflSearchActivity to views found in its
 * layout, and routes back-button clicks to onViewClicked; unbind reverses this.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.views.MyViewPager;

public class NewQyXflSearchActivity_ViewBinding implements Unbinder {
  private NewQyXflSearchActivity target;

  private View view7f080376;

  /**
   * Uses the activity window's decor view as the root when searching for the bound views.
   */
  @UiThread
  public NewQyXflSearchActivity_ViewBinding(NewQyXflSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewQyXflSearchActivity_ViewBinding(final NewQyXflSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    // The back view is kept in view7f080376 so that unbind can detach its listener. The debouncing
    // listener drops clicks that arrive too soon after the previous one.
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onViewClicked'");
    view7f080376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewQyXflSearchActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tabLayout = null;
    target.viewpager = null;

    view7f080376.setOnClickListener(null);
    view7f080376 = null;
  }
}
