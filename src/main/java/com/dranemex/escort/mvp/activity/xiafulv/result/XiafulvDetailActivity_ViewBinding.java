/*
 * Connects the views in XiafulvDetailActivity's layout to its fields and routes clicks on seven of
 * them to the activity's onViewClicked method. The constructor looks up each view by resource id
 * under the source view, casts it to the field's type and stores it on the target. The seven
 * clickable views are also held in this object's own fields. unbind then nulls the target's
 * fields, removes those seven listeners, and can run only once.
 */
package com.dranemex.escort.mvp.activity.xiafulv.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.MyCartView;

public class XiafulvDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private XiafulvDetailActivity target;

  /**
   * The clickable views are kept here as well as in target's fields because unbind nulls the
   * target's fields before it removes the listeners, and needs these references to do so.
   */
  private View viewRelaBack;

  private View viewTvViewMonth;

  private View viewTvViewYear;

  private View viewLayoutSelectArea;

  private View viewTvStartDate;

  private View viewTvEndDate;

  private View viewTvPriceArea;

  public XiafulvDetailActivity_ViewBinding(XiafulvDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public XiafulvDetailActivity_ViewBinding(XiafulvDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this string when the id is absent from
    // source, so a layout missing the view fails at binding time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onViewClicked'");
    // castView throws when the found view is not a LinearLayout, so changing the element's type in
    // the layout requires changing the field's type too.
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    viewRelaBack = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once; all seven listeners call the same
    // method, which must tell the views apart by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this object.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_month, "field 'tvViewMonth' and method 'onViewClicked'");
    target.tvViewMonth = Utils.castView(view, R.id.tv_view_month, "field 'tvViewMonth'", TextView.class);
    viewTvViewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_year, "field 'tvViewYear' and method 'onViewClicked'");
    target.tvViewYear = Utils.castView(view, R.id.tv_view_year, "field 'tvViewYear'", TextView.class);
    viewTvViewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectName = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'tvSelectName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_select_area, "field 'layoutSelectArea' and method 'onViewClicked'");
    target.layoutSelectArea = Utils.castView(view, R.id.layout_select_area, "field 'layoutSelectArea'", LinearLayout.class);
    viewLayoutSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewTvStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompleteProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_project_num, "field 'tvCompleteProjectNum'", TextView.class);
    target.tvCompleteProjectAvager = Utils.findRequiredViewAsType(source, R.id.tv_complete_project_avager, "field 'tvCompleteProjectAvager'", TextView.class);
    target.recyclerViewProjects = Utils.findRequiredViewAsType(source, R.id.recyclerView_projects, "field 'recyclerViewProjects'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_price_area, "field 'tvPriceArea' and method 'onViewClicked'");
    target.tvPriceArea = Utils.castView(view, R.id.tv_price_area, "field 'tvPriceArea'", TextView.class);
    viewTvPriceArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutChartViewNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutChartViewNoData'", LinearLayout.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.mycartView, "field 'cartView'", MyCartView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_xiafulv_tag, "field 'tvTag'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // Bound as a plain View with no cast, so any element type with this id is accepted; lyVip is
    // bound the same way.
    target.lyContentChartView = Utils.findRequiredView(source, R.id.lay_contentChartView, "field 'lyContentChartView'");
    target.imageBlur = Utils.findRequiredViewAsType(source, R.id.image_blur, "field 'imageBlur'", ImageView.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
    target.lyVip = Utils.findRequiredView(source, R.id.ly_vip, "field 'lyVip'");
    target.tvSelText = Utils.findRequiredViewAsType(source, R.id.tv_sel_text, "field 'tvSelText'", TextView.class);
  }

  @Override
  public void unbind() {
    XiafulvDetailActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects every later call.
    this.target = null;

    // After this every view field on the activity reads null, so activity code that runs later
    // must not use them.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvViewMonth = null;
    target.tvViewYear = null;
    target.tvSelectName = null;
    target.layoutSelectArea = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvCompanyName = null;
    target.tvCompleteProjectNum = null;
    target.tvCompleteProjectAvager = null;
    target.recyclerViewProjects = null;
    target.tvPriceArea = null;
    target.layoutChartViewNoData = null;
    target.cartView = null;
    target.tvTag = null;
    target.tvYear = null;
    target.lyContentChartView = null;
    target.imageBlur = null;
    target.btnVip = null;
    target.btnApply = null;
    target.lyVip = null;
    target.tvSelText = null;

    // Each anonymous listener refers to target, so removing it stops these views from keeping the
    // activity reachable.
    viewRelaBack.setOnClickListener(null);
    viewRelaBack = null;
    viewTvViewMonth.setOnClickListener(null);
    viewTvViewMonth = null;
    viewTvViewYear.setOnClickListener(null);
    viewTvViewYear = null;
    viewLayoutSelectArea.setOnClickListener(null);
    viewLayoutSelectArea = null;
    viewTvStartDate.setOnClickListener(null);
    viewTvStartDate = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
    viewTvPriceArea.setOnClickListener(null);
    viewTvPriceArea = null;
  }
}
