/*
 * Connects XiafuDxSearchActivity to its layout. The constructor looks up ten views by id and casts
 * each into the activity field of the same name. Five of those views get a debouncing click
 * listener that forwards to target.onClick. The clickable views are also kept here so unbind can
 * detach their listeners after clearing the activity's fields. unbind may run once per binding; a
 * second call throws.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdx;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class XiafuDxSearchActivity_ViewBinding implements Unbinder {
  private XiafuDxSearchActivity target;

  private View relaBackView;
  private View tvStartDateView;
  private View tvEndDateView;
  private View layoutSelectAreaXiafuView;
  private View tvButtonView;

  public XiafuDxSearchActivity_ViewBinding(XiafuDxSearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public XiafuDxSearchActivity_ViewBinding(final XiafuDxSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the message string names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    relaBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding, so the activity's
    // switch sees one click per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in a single step and not kept here.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvZhaobiaoName = Utils.findRequiredViewAsType(source, R.id.tv_zhaobiao_name, "field 'tvZhaobiaoName'", EditText.class);
    target.tvTubiaoName = Utils.findRequiredViewAsType(source, R.id.tv_tubiao_name, "field 'tvTubiaoName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_select_regist_addr_xiafu = Utils.findRequiredViewAsType(source, R.id.tv_select_regist_addr_xiafu, "field 'tv_select_regist_addr_xiafu'", TextView.class);
    target.imageIconXiafulv = Utils.findRequiredViewAsType(source, R.id.image_icon_xiafulv, "field 'imageIconXiafulv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_select_area_xiafu, "field 'layoutSelectAreaXiafu' and method 'onClick'");
    target.layoutSelectAreaXiafu = Utils.castView(view, R.id.layout_select_area_xiafu, "field 'layoutSelectAreaXiafu'", LinearLayout.class);
    layoutSelectAreaXiafuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XiafuDxSearchActivity target = this.target;
    // target is cleared on the first call, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null so the activity holds no view references after unbinding.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvZhaobiaoName = null;
    target.tvTubiaoName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tv_select_regist_addr_xiafu = null;
    target.imageIconXiafulv = null;
    target.layoutSelectAreaXiafu = null;
    target.tvButton = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    layoutSelectAreaXiafuView.setOnClickListener(null);
    layoutSelectAreaXiafuView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
