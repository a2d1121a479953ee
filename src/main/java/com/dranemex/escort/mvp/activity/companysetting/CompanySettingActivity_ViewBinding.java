/*
 * Fills the activity's @BindView fields by looking each id up in a view tree, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any view it is given. findRequiredViewAsType fails when an id is
 * missing or its view has a different type, so the layout must contain all eight views.
 */
package com.dranemex.escort.mvp.activity.companysetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class CompanySettingActivity_ViewBinding implements Unbinder {
  private CompanySettingActivity target;

  public CompanySettingActivity_ViewBinding(CompanySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanySettingActivity_ViewBinding(CompanySettingActivity target, View source) {
    this.target = target;

    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.swFunction1 = Utils.findRequiredViewAsType(source, R.id.sw_function_1, "field 'swFunction1'", Switch.class);
    target.swFunction2 = Utils.findRequiredViewAsType(source, R.id.sw_function_2, "field 'swFunction2'", Switch.class);
    target.swFunction3 = Utils.findRequiredViewAsType(source, R.id.sw_function_3, "field 'swFunction3'", Switch.class);
    target.swFunction4 = Utils.findRequiredViewAsType(source, R.id.sw_function_4, "field 'swFunction4'", Switch.class);
    target.swFunction5 = Utils.findRequiredViewAsType(source, R.id.sw_function_5, "field 'swFunction5'", Switch.class);
    target.swFunctionProject = Utils.findRequiredViewAsType(source, R.id.sw_function_project, "field 'swFunctionProject'", Switch.class);
  }

  @Override
  public void unbind() {
    CompanySettingActivity target = this.target;
    // A second unbind throws, because the first call clears target. After unbind every bound field
    // is null, so the activity must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.swFunction1 = null;
    target.swFunction2 = null;
    target.swFunction3 = null;
    target.swFunction4 = null;
    target.swFunction5 = null;
    target.swFunctionProject = null;
  }
}
