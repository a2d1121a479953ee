/*
 * Binds the thirteen views of LawDetailsActivity1 to its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any root it is given. Every lookup is required, so a missing id or a view of the wrong
 * type fails at bind time with the quoted field name in the message. unbind nulls each field and
 * may run only once.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class LawDetailsActivity1_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * caught.
   */
  private LawDetailsActivity1 target;

  public LawDetailsActivity1_ViewBinding(LawDetailsActivity1 target) {
    // The window must already hold the activity's content, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity1_ViewBinding(LawDetailsActivity1 target, View source) {
    this.target = target;

    target.relaBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvAnYou = Utils.findRequiredViewAsType(source, R.id.tv_an_you, "field 'tvAnYou'", TextView.class);
    target.tvAnHao = Utils.findRequiredViewAsType(source, R.id.tv_an_hao, "field 'tvAnHao'", TextView.class);
    target.tvYuanGao = Utils.findRequiredViewAsType(source, R.id.tv_yuan_gao, "field 'tvYuanGao'", TextView.class);
    target.tvBeiGao = Utils.findRequiredViewAsType(source, R.id.tv_bei_gao, "field 'tvBeiGao'", TextView.class);
    target.tvKtTime = Utils.findRequiredViewAsType(source, R.id.tv_kt_time, "field 'tvKtTime'", TextView.class);
    target.tvPqTime = Utils.findRequiredViewAsType(source, R.id.tv_pq_time, "field 'tvPqTime'", TextView.class);
    target.tvDsr = Utils.findRequiredViewAsType(source, R.id.tv_dsr, "field 'tvDsr'", TextView.class);
    target.tvCbBm = Utils.findRequiredViewAsType(source, R.id.tv_cb_bm, "field 'tvCbBm'", TextView.class);
    target.tvZs = Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'tvZs'", TextView.class);
    target.tvFaYuan = Utils.findRequiredViewAsType(source, R.id.tv_fa_yuan, "field 'tvFaYuan'", TextView.class);
    target.tvFaTing = Utils.findRequiredViewAsType(source, R.id.tv_fa_ting, "field 'tvFaTing'", TextView.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity1 target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer held by this binding.
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvAnYou = null;
    target.tvAnHao = null;
    target.tvYuanGao = null;
    target.tvBeiGao = null;
    target.tvKtTime = null;
    target.tvPqTime = null;
    target.tvDsr = null;
    target.tvCbBm = null;
    target.tvZs = null;
    target.tvFaYuan = null;
    target.tvFaTing = null;
  }
}
