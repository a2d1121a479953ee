/*
 * Connects LawMainFra's view fields to the views in the given layout, and clears those fields
 * again. The constructor looks up each id in source and fails if a required view is missing or has
 * the wrong type. unbind sets every field to null so the fragment no longer holds the views.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dranemex.escort.R;

public class LawMainFra_ViewBinding implements Unbinder {
  private LawMainFra target;

  public LawMainFra_ViewBinding(LawMainFra target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.cl_content, "field 'layoutContent'");
    target.imageBlur = Utils.findRequiredViewAsType(source, R.id.image_blur, "field 'imageBlur'", ImageView.class);
    target.flBlur = Utils.findRequiredView(source, R.id.fl_blur, "field 'flBlur'");
    target.bntVip = Utils.findRequiredView(source, R.id.btn_vip, "field 'bntVip'");
    target.btnApply = Utils.findRequiredView(source, R.id.ly_apply, "field 'btnApply'");
  }

  @Override
  public void unbind() {
    LawMainFra target = this.target;
    // A second call to unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.layoutContent = null;
    target.imageBlur = null;
    target.flBlur = null;
    target.bntVip = null;
    target.btnApply = null;
  }
}
