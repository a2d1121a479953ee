/*
 * Binds the views of LawDetailsActivity6 to its annotated fields and clears them on unbind. The
 * constructor resolves every id under one root view and writes each result straight into the
 * activity; unbind nulls the same fields. Binding has to happen before initData reads them, and
 * each binding object can be unbound only once.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class LawDetailsActivity6_ViewBinding implements Unbinder {
  private LawDetailsActivity6 target;

  /**
   * Uses the decor view as the root, so the content view must already be set or the required
   * lookups throw.
   */
  public LawDetailsActivity6_ViewBinding(LawDetailsActivity6 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity6_ViewBinding(LawDetailsActivity6 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the tree or the view is not the expected class,
    // naming the field in the error. No view is optional, so the layout must contain all of these
    // ids.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvAnHao = Utils.findRequiredViewAsType(source, R.id.tv_an_hao, "field 'tvAnHao'", TextView.class);
    target.tvLianTime = Utils.findRequiredViewAsType(source, R.id.tv_lian_time, "field 'tvLianTime'", TextView.class);
    target.tvKtTime = Utils.findRequiredViewAsType(source, R.id.tv_kt_time, "field 'tvKtTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvCbBm = Utils.findRequiredViewAsType(source, R.id.tv_cb_bm, "field 'tvCbBm'", TextView.class);
    target.tvFaYuan = Utils.findRequiredViewAsType(source, R.id.tv_fa_yuan, "field 'tvFaYuan'", TextView.class);
    target.tvCbFg = Utils.findRequiredViewAsType(source, R.id.tv_cb_fg, "field 'tvCbFg'", TextView.class);
    target.tvFgZl = Utils.findRequiredViewAsType(source, R.id.tv_fg_zl, "field 'tvFgZl'", TextView.class);
    target.tvAjType = Utils.findRequiredViewAsType(source, R.id.tv_aj_type, "field 'tvAjType'", TextView.class);
    target.tvAjStatus = Utils.findRequiredViewAsType(source, R.id.tv_aj_status, "field 'tvAjStatus'", TextView.class);
    target.tvYuanGao = Utils.findRequiredViewAsType(source, R.id.tv_yuan_gao, "field 'tvYuanGao'", TextView.class);
    target.tvBeiGao = Utils.findRequiredViewAsType(source, R.id.tv_bei_gao, "field 'tvBeiGao'", TextView.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity6 target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the activity's view fields are null, so no code may use them after unbind.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvAnHao = null;
    target.tvLianTime = null;
    target.tvKtTime = null;
    target.tvEndTime = null;
    target.tvCbBm = null;
    target.tvFaYuan = null;
    target.tvCbFg = null;
    target.tvFgZl = null;
    target.tvAjType = null;
    target.tvAjStatus = null;
    target.tvYuanGao = null;
    target.tvBeiGao = null;
  }
}
