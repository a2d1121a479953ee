/*
 * Binds DiscountActivity's views: the constructor finds the three views by id, stores them in the
 * activity's fields and routes clicks on rl_back to onViewClicked through a debouncing listener.
 * unbind clears the fields and the listener again. unbind may run only once, because it clears
 * target first and a second call throws.
 */
package com.dranemex.escort.mvp.activity.discount;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dranemex.escort.R;

public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  private View viewOnClick;

  public DiscountActivity_ViewBinding(DiscountActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view is of
    // another type.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Kept in a field so unbind can detach the click listener later.
    viewOnClick = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewOnClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscountActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the view's reference to the activity.
    viewOnClick.setOnClickListener(null);
    viewOnClick = null;
  }
}
