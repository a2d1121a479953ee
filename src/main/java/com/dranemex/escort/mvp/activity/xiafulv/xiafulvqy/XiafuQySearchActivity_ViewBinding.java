/*
 * Connects the six view fields of XiafuQySearchActivity to views in its layout. Clicks on the back
 * view, the type selector and the query button all go to the single onClick method, which tells
 * them apart by view id. Each clickable view is also kept in its own field so that unbind can
 * detach its listener. unbind must be called at most once.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class XiafuQySearchActivity_ViewBinding implements Unbinder {
  private XiafuQySearchActivity target;

  private View view7f080376;

  private View view7f0803cd;

  private View view7f080458;

  /**
   * Searches from the activity window's decor view.
   */
  @UiThread
  public XiafuQySearchActivity_ViewBinding(XiafuQySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiafuQySearchActivity_ViewBinding(final XiafuQySearchActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are looked up once and then cast to the field
    // type. A missing view or a wrong type fails at bind time.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    view7f080376 = view;
    // Debouncing drops clicks that arrive too soon after an earlier one, so a rapid double tap
    // does not open the list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.spinner_company_type, "field 'spinnerCompanyType' and method 'onClick'");
    target.spinnerCompanyType = Utils.castView(view, R.id.spinner_company_type, "field 'spinnerCompanyType'", TextView.class);
    view7f0803cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvButton' and method 'onClick'");
    target.tvButton = Utils.castView(view, R.id.tv_btn, "field 'tvButton'", TextView.class);
    view7f080458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecHis = Utils.findRequiredViewAsType(source, R.id.rec_his, "field 'mRecHis'", RecyclerView.class);
  }

  /**
   * Clears the target's fields and detaches the three click listeners; calling it again throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    XiafuQySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvCompanyName = null;
    target.spinnerCompanyType = null;
    target.tvButton = null;
    target.mRecHis = null;

    view7f080376.setOnClickListener(null);
    view7f080376 = null;
    view7f0803cd.setOnClickListener(null);
    view7f0803cd = null;
    view7f080458.setOnClickListener(null);
    view7f080458 = null;
  }
}
