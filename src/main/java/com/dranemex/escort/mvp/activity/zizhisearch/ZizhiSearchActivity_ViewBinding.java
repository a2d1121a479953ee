/*
 * Finds each view the activity declares with @BindView, casts it and assigns it to the activity's
 * field. For six clickable ids it also installs Butter Knife debouncing listeners that forward to
 * the activity's onClick. Those six views are kept so unbind can detach their listeners. unbind
 * nulls every bound field and the target, so a second call throws.
 */
package com.dranemex.escort.mvp.activity.zizhisearch;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.shape.ShapeTextView;

public class ZizhiSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ZizhiSearchActivity target;

  /**
   * Held only so unbind can remove the click listener from each of these six views.
   */
  private View relaBackView;
  private View layoutAddSelenceView;
  private View tvButtonView;
  private View layoutSelectAreaView;
  private View btnAtWillView;
  private View btnAllView;

  /**
   * Uses the window's decor view as the root, so every id in the activity layout can be found.
   */
  public ZizhiSearchActivity_ViewBinding(ZizhiSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the given description string if the id is missing or has the wrong
   * type.
   */
  public ZizhiSearchActivity_ViewBinding(final ZizhiSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    relaBackView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks and then forwards to the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_selence_zizhi, "field 'layoutAddSelence' and method 'onClick'");
    target.layoutAddSelence = Utils.castView(view, R.id.layout_add_selence_zizhi, "field 'layoutAddSelence'", LinearLayout.class);
    layoutAddSelenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompanyCity = Utils.findRequiredViewAsType(source, R.id.tv_company_city, "field 'tvCompanyCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutZizhiSearch = Utils.findRequiredViewAsType(source, R.id.layout_zizhi_search, "field 'layoutZizhiSearch'", LinearLayout.class);
    target.layoutSelectConditions = Utils.findRequiredViewAsType(source, R.id.layout_select_conditions_zizhi, "field 'layoutSelectConditions'", LinearLayout.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_select_area, "field 'layoutSelectArea' and method 'onClick'");
    target.layoutSelectArea = Utils.castView(view, R.id.layout_select_area, "field 'layoutSelectArea'", LinearLayout.class);
    layoutSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_at_will, "field 'btnAtWill' and method 'onClick'");
    target.btnAtWill = Utils.castView(view, R.id.btn_at_will, "field 'btnAtWill'", ShapeTextView.class);
    btnAtWillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", ShapeTextView.class);
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyBtn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'lyBtn'", LinearLayout.class);
    target.tvNei = Utils.findRequiredViewAsType(source, R.id.tv_nei, "field 'tvNei'", TextView.class);
    target.tvWai = Utils.findRequiredViewAsType(source, R.id.tv_wai, "field 'tvWai'", TextView.class);
    target.cbNei = Utils.findRequiredViewAsType(source, R.id.cb_nei, "field 'cbNei'", CheckBox.class);
    target.cbWai = Utils.findRequiredViewAsType(source, R.id.cb_wai, "field 'cbWai'", CheckBox.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    // Bound as a plain View with no cast, because the field is declared as View.
    target.lyOtion = Utils.findRequiredView(source, R.id.ly_option, "field 'lyOtion'");
  }

  @Override
  public void unbind() {
    ZizhiSearchActivity target = this.target;
    // Rejects a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.layoutAddSelence = null;
    target.tvCompanyCity = null;
    target.tvButton = null;
    target.layoutZizhiSearch = null;
    target.layoutSelectConditions = null;
    target.imageIcon = null;
    target.layoutSelectArea = null;
    target.mScrollView = null;
    target.btnAtWill = null;
    target.btnAll = null;
    target.lyBtn = null;
    target.tvNei = null;
    target.tvWai = null;
    target.cbNei = null;
    target.cbWai = null;
    target.cbAll = null;
    target.etCompanyName = null;
    target.lyOtion = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    layoutAddSelenceView.setOnClickListener(null);
    layoutAddSelenceView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
    layoutSelectAreaView.setOnClickListener(null);
    layoutSelectAreaView = null;
    btnAtWillView.setOnClickListener(null);
    btnAtWillView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
  }
}
