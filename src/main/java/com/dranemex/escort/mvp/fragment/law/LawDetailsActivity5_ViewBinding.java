/*
 * Binds the views of LawDetailsActivity5 to its annotated fields and clears them on unbind. The
 * constructor resolves each id under a root view and assigns the result to the activity; unbind
 * nulls the same fields. Binding must come before initData, and unbind may be called only once.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class LawDetailsActivity5_ViewBinding implements Unbinder {
  private LawDetailsActivity5 target;

  /**
   * Takes the decor view as the root, so it needs the activity's content view to be set first.
   */
  public LawDetailsActivity5_ViewBinding(LawDetailsActivity5 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity5_ViewBinding(LawDetailsActivity5 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view class, naming the field in the
    // message.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvBzxr = Utils.findRequiredViewAsType(source, R.id.tv_bzxr, "field 'tvBzxr'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'", TextView.class);
    target.tvBzxd = Utils.findRequiredViewAsType(source, R.id.tv_bzxd, "field 'tvBzxd'", TextView.class);
    target.tvZzFy = Utils.findRequiredViewAsType(source, R.id.tv_zz_fy, "field 'tvZzFy'", TextView.class);
    target.tvLianTime = Utils.findRequiredViewAsType(source, R.id.tv_lian_time, "field 'tvLianTime'", TextView.class);
    target.tvAnHao = Utils.findRequiredViewAsType(source, R.id.tv_an_hao, "field 'tvAnHao'", TextView.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity5 target = this.target;
    // A second unbind throws, since target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvBzxr = null;
    target.tvIdNum = null;
    target.tvBzxd = null;
    target.tvZzFy = null;
    target.tvLianTime = null;
    target.tvAnHao = null;
  }
}
