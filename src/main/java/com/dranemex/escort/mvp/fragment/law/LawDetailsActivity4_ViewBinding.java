/*
 * Binds the views of LawDetailsActivity4 to its annotated fields and clears them again. The
 * constructor looks up each id under a root view and assigns the view to the matching field of the
 * activity; unbind sets the same fields back to null. Binding has to happen before initData uses
 * any of these fields, and unbind may run only once per binding object.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class LawDetailsActivity4_ViewBinding implements Unbinder {
  private LawDetailsActivity4 target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  public LawDetailsActivity4_ViewBinding(LawDetailsActivity4 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity4_ViewBinding(LawDetailsActivity4 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the tree or the view is not of the
    // requested class; the quoted field name is used in that error message. The lookups are
    // independent, so their order does not matter.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvSxr = Utils.findRequiredViewAsType(source, R.id.tv_sxr, "field 'tvSxr'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'", TextView.class);
    target.tvFddbr = Utils.findRequiredViewAsType(source, R.id.tv_fddbr, "field 'tvFddbr'", TextView.class);
    target.tvZzFy = Utils.findRequiredViewAsType(source, R.id.tv_zz_fy, "field 'tvZzFy'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvLianTime = Utils.findRequiredViewAsType(source, R.id.tv_lian_time, "field 'tvLianTime'", TextView.class);
    target.tvAnHao = Utils.findRequiredViewAsType(source, R.id.tv_an_hao, "field 'tvAnHao'", TextView.class);
    target.tvZxyjwh = Utils.findRequiredViewAsType(source, R.id.tv_zxyjwh, "field 'tvZxyjwh'", TextView.class);
    target.tvZzDw = Utils.findRequiredViewAsType(source, R.id.tv_zz_dw, "field 'tvZzDw'", TextView.class);
    target.tvSxflv = Utils.findRequiredViewAsType(source, R.id.tv_sxflv, "field 'tvSxflv'", TextView.class);
    target.tvZxzLxqk = Utils.findRequiredViewAsType(source, R.id.tv_zxz_lxqk, "field 'tvZxzLxqk'", TextView.class);
    target.tvSxrZzQk = Utils.findRequiredViewAsType(source, R.id.tv_sxr_zz_qk, "field 'tvSxrZzQk'", TextView.class);
    target.tvFbTime = Utils.findRequiredViewAsType(source, R.id.tv_fb_time, "field 'tvFbTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity4 target = this.target;
    // A second call to unbind throws instead of doing nothing, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding object no longer refers to the activity
    // once unbind returns.
    this.target = null;

    // After this, any code in the activity that reads these fields gets null, so none of it may
    // run after unbind.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvSxr = null;
    target.tvIdNum = null;
    target.tvFddbr = null;
    target.tvZzFy = null;
    target.tvProvince = null;
    target.tvLianTime = null;
    target.tvAnHao = null;
    target.tvZxyjwh = null;
    target.tvZzDw = null;
    target.tvSxflv = null;
    target.tvZxzLxqk = null;
    target.tvSxrZzQk = null;
    target.tvFbTime = null;
  }
}
