/*
 * Connects a ZuheSearchActivity to the views of its layout. The two-argument constructor looks up
 * each view by id under a root view and stores the ones the activity declares as fields. It gives
 * eleven of them a click listener that forwards to the activity's single onViewClicked method. The
 * view fields keep the clickable views so that unbind can later clear their listeners along with
 * the activity's fields. Every looked-up view must already exist under the root when the binding
 * is built, and unbind works only once.
 */
package com.dranemex.escort.mvp.activity.zuhesearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.shape.ShapeTextView;

/**
 * Holds the bound activity until unbind, which uses the null state of target to detect a second
 * call.
 */
public class ZuheSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value means the bindings are already
   * cleared.
   */
  private ZuheSearchActivity target;

  /**
   * This and the other view fields keep each view that got a click listener, including the two
   * with no activity field, so unbind can detach those listeners.
   */
  private View view2131231606;

  private View view2131231266;

  private View view2131231265;

  private View view2131231264;

  private View view2131231832;

  private View view2131230898;

  private View view2131230895;

  private View view2131230899;

  private View view2131230896;

  private View view2131231302;

  private View view2131231306;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public ZuheSearchActivity_ViewBinding(ZuheSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The field assignments and listeners are applied in layout order, and any missing or wrongly
   * typed view aborts the binding with an exception before later views are touched.
   */
  public ZuheSearchActivity_ViewBinding(final ZuheSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the given field and method when no
    // view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws naming the field if the type
    // differs, so the layout must use a compatible class here.
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    view2131231606 = view;
    // The Butter Knife debouncing listener drops a click that arrives while another click is still
    // being dispatched, which keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same onViewClicked with the clicked view, so that method
        // has to tell the cases apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no listener is attached, so no view field is kept for it.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_selence_zizhi, "field 'layoutAddSelenceZizhi' and method 'onViewClicked'");
    target.layoutAddSelenceZizhi = Utils.castView(view, R.id.layout_add_selence_zizhi, "field 'layoutAddSelenceZizhi'", LinearLayout.class);
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSelectConditionsZizhi = Utils.findRequiredViewAsType(source, R.id.layout_select_conditions_zizhi, "field 'layoutSelectConditionsZizhi'", LinearLayout.class);
    target.layoutZizhiSearch = Utils.findRequiredViewAsType(source, R.id.layout_zizhi_search, "field 'layoutZizhiSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_selence_yeji, "field 'layoutAddSelenceYeji' and method 'onViewClicked'");
    target.layoutAddSelenceYeji = Utils.castView(view, R.id.layout_add_selence_yeji, "field 'layoutAddSelenceYeji'", LinearLayout.class);
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSelectConditionsYeji = Utils.findRequiredViewAsType(source, R.id.layout_select_conditions_yeji, "field 'layoutSelectConditionsYeji'", LinearLayout.class);
    target.layoutYejiSearch = Utils.findRequiredViewAsType(source, R.id.layout_yeji_search, "field 'layoutYejiSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_selence_person, "field 'layoutAddSelencePerson' and method 'onViewClicked'");
    target.layoutAddSelencePerson = Utils.castView(view, R.id.layout_add_selence_person, "field 'layoutAddSelencePerson'", LinearLayout.class);
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSelectConditionsPerson = Utils.findRequiredViewAsType(source, R.id.layout_select_conditions_person, "field 'layoutSelectConditionsPerson'", LinearLayout.class);
    target.layoutPersonSearch = Utils.findRequiredViewAsType(source, R.id.layout_person_search, "field 'layoutPersonSearch'", LinearLayout.class);
    // The main action button is both a field and clickable; the model's refreshState later toggles
    // its clickable flag, which decides whether this listener can fire.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    view2131231832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvProjectCity = Utils.findRequiredViewAsType(source, R.id.tv_project_city, "field 'tvProjectCity'", TextView.class);
    target.tvCompanyCity = Utils.findRequiredViewAsType(source, R.id.tv_company_city, "field 'tvCompanyCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_at_will, "field 'btnAtWill' and method 'onViewClicked'");
    // The four buttons use ShapeTextView, so the cast rejects a plain TextView placed under these
    // ids.
    target.btnAtWill = Utils.castView(view, R.id.btn_at_will, "field 'btnAtWill'", ShapeTextView.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", ShapeTextView.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyBtn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'lyBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_at_will_p, "field 'btnAtWillP' and method 'onViewClicked'");
    target.btnAtWillP = Utils.castView(view, R.id.btn_at_will_p, "field 'btnAtWillP'", ShapeTextView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_p, "field 'btnAllP' and method 'onViewClicked'");
    target.btnAllP = Utils.castView(view, R.id.btn_all_p, "field 'btnAllP'", ShapeTextView.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyBtnP = Utils.findRequiredViewAsType(source, R.id.ly_btn_p, "field 'lyBtnP'", LinearLayout.class);
    // This area selector is only clickable and has no activity field, so the view is kept solely
    // in its view field for unbind.
    view = Utils.findRequiredView(source, R.id.layout_select_area_zuhe, "method 'onViewClicked'");
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the area selector, this project-city selector has a listener but no field.
    view = Utils.findRequiredView(source, R.id.layout_select_project_city, "method 'onViewClicked'");
    view2131231306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's fields and detaches every listener so the views no longer point back to
   * the activity.
   */
  @Override
  public void unbind() {
    ZuheSearchActivity target = this.target;
    // A second unbind finds target already null and fails instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.layoutParent = null;
    target.layoutAddSelenceZizhi = null;
    target.layoutSelectConditionsZizhi = null;
    target.layoutZizhiSearch = null;
    target.layoutAddSelenceYeji = null;
    target.layoutSelectConditionsYeji = null;
    target.layoutYejiSearch = null;
    target.layoutAddSelencePerson = null;
    target.layoutSelectConditionsPerson = null;
    target.layoutPersonSearch = null;
    target.tvButton = null;
    target.scrollView = null;
    target.tvProjectCity = null;
    target.tvCompanyCity = null;
    target.btnAtWill = null;
    target.btnAll = null;
    target.lyBtn = null;
    target.btnAtWillP = null;
    target.btnAllP = null;
    target.lyBtnP = null;

    // Each listener is removed before its reference is dropped, because once the field is null the
    // view could no longer be reached to detach it.
    view2131231606.setOnClickListener(null);
    view2131231606 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131231832.setOnClickListener(null);
    view2131231832 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
  }
}
