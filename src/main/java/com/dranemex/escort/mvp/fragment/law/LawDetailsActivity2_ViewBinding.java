/*
 * Binds the seven views of LawDetailsActivity2, the WebView among them, and releases them in
 * unbind. Every lookup is required, so a missing id or a wrong view type fails at bind time with
 * the quoted field name. Binding from the activity alone searches its window decor view.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class LawDetailsActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind is detected by this.
   */
  private LawDetailsActivity2 target;

  public LawDetailsActivity2_ViewBinding(LawDetailsActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawDetailsActivity2_ViewBinding(LawDetailsActivity2 target, View source) {
    this.target = target;

    target.relaBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLaiYuan = Utils.findRequiredViewAsType(source, R.id.tv_lai_yuan, "field 'tvLaiYuan'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LawDetailsActivity2 target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvTitle = null;
    target.tvLaiYuan = null;
    target.tvTime = null;
    target.tvDetails = null;
    target.mWebView = null;
  }
}
