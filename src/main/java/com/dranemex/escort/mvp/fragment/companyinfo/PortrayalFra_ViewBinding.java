/*
 * Binds the tab layout and the pager of the portrayal fragment from its inflated view, and clears
 * both again on unbind.
 */
package com.dranemex.escort.mvp.fragment.companyinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.views.MyViewPager;

public class PortrayalFra_ViewBinding implements Unbinder {
  private PortrayalFra target;

  @UiThread
  public PortrayalFra_ViewBinding(PortrayalFra target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is absent from the layout or the view
    // has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortrayalFra target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
