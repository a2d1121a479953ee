/*
 * Connects ManagerSearchActivity's view fields to the views with matching IDs under a root view,
 * and routes clicks on the area row to the activity's onClick. Each lookup fails with an error
 * naming the field if the view is missing or of the wrong type. unbind clears all of it once and
 * throws if called again.
 */
package com.dranemex.escort.mvp.activity.managersearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.ClearableEditText;
import com.dranemex.escort.views.CompanyAutoCompleteTextView;
import com.dranemex.escort.views.InsetFrameLayout;

public class ManagerSearchActivity_ViewBinding implements Unbinder {
  private ManagerSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View layoutSelectAreaCompanyView;

  public ManagerSearchActivity_ViewBinding(ManagerSearchActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ManagerSearchActivity_ViewBinding(final ManagerSearchActivity target, View source) {
    this.target = target;

    View view;
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.edtManagerName = Utils.findRequiredViewAsType(source, R.id.edt_manager_name, "field 'edtManagerName'", ClearableEditText.class);
    target.edtCertNum = Utils.findRequiredViewAsType(source, R.id.edt_cert_num, "field 'edtCertNum'", ClearableEditText.class);
    target.edtCertCompany = Utils.findRequiredViewAsType(source, R.id.edt_cert_company, "field 'edtCertCompany'", CompanyAutoCompleteTextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
    target.layoutRecyclerview = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview, "field 'layoutRecyclerview'", RelativeLayout.class);
    target.mRecHis = Utils.findRequiredViewAsType(source, R.id.mRec_his, "field 'mRecHis'", RecyclerView.class);
    target.tvCompanyCity = Utils.findRequiredViewAsType(source, R.id.tv_company_city, "field 'tvCompanyCity'", TextView.class);
    target.insetFrameLayout = Utils.findRequiredViewAsType(source, R.id.insetFrameLayout, "field 'insetFrameLayout'", InsetFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_select_area_company, "method 'onClick'");
    layoutSelectAreaCompanyView = view;
    // The debouncing listener drops clicks that follow another too quickly, so repeated taps do
    // not open the address dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagerSearchActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.edtManagerName = null;
    target.edtCertNum = null;
    target.edtCertCompany = null;
    target.tvButton = null;
    target.layoutRecyclerview = null;
    target.mRecHis = null;
    target.tvCompanyCity = null;
    target.insetFrameLayout = null;

    // Removing the listener drops the reference from the view back to the activity.
    layoutSelectAreaCompanyView.setOnClickListener(null);
    layoutSelectAreaCompanyView = null;
  }
}
