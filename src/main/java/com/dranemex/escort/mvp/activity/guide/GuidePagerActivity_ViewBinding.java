/*
 * Fills GuidePagerActivity.mPageFrameLayout from the contentFrameLayout view and sets it back to
 * null on unbind.
 */
package com.dranemex.escort.mvp.activity.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.guidepage.PageFrameLayout;

public class GuidePagerActivity_ViewBinding implements Unbinder {
  private GuidePagerActivity target;

  public GuidePagerActivity_ViewBinding(GuidePagerActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GuidePagerActivity_ViewBinding(GuidePagerActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or not a PageFrameLayout.
    target.mPageFrameLayout = Utils.findRequiredViewAsType(source, R.id.contentFrameLayout, "field 'mPageFrameLayout'", PageFrameLayout.class);
  }

  @Override
  public void unbind() {
    GuidePagerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageFrameLayout = null;
  }
}
