/*
 * Binds the nine views of LawDetailsActivity3 to its fields and releases them in unbind. Every
 * lookup is required, so a missing id or a wrong view type fails at bind time with the quoted
 * field name in the message. Binding from the activity alone searches its window decor view.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class LawDetailsActivity3_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind.
   */
  private LawDetailsActivity3 target;

  public LawDetailsActivity3_ViewBinding(LawDetailsActivity3 target) {
    // The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity3_ViewBinding(LawDetailsActivity3 target, View source) {
    this.target = target;

    target.relaBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvFaYuan = Utils.findRequiredViewAsType(source, R.id.tv_fa_yuan, "field 'tvFaYuan'", TextView.class);
    target.tvGgType = Utils.findRequiredViewAsType(source, R.id.tv_gg_type, "field 'tvGgType'", TextView.class);
    target.tvKdTime = Utils.findRequiredViewAsType(source, R.id.tv_kd_time, "field 'tvKdTime'", TextView.class);
    target.tvKdBm = Utils.findRequiredViewAsType(source, R.id.tv_kd_bm, "field 'tvKdBm'", TextView.class);
    target.tvSsf = Utils.findRequiredViewAsType(source, R.id.tv_ssf, "field 'tvSsf'", TextView.class);
    target.tvBsf = Utils.findRequiredViewAsType(source, R.id.tv_bsf, "field 'tvBsf'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity3 target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvFaYuan = null;
    target.tvGgType = null;
    target.tvKdTime = null;
    target.tvKdBm = null;
    target.tvSsf = null;
    target.tvBsf = null;
    target.tvDetails = null;
  }
}
