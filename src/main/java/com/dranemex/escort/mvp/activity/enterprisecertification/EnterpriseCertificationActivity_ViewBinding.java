/*
 * Binds the enterprise certification screen's views into the activity's fields and sends clicks on
 * four of them to the activity's onClick. The constructor looks up each id under a root view,
 * stores the result in the target's field and, for clickable views, keeps a private reference and
 * attaches a listener. unbind reverses this by nulling the target's fields and detaching each
 * stored listener. unbind works once per binding, and a second call throws.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class EnterpriseCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings are already cleared, which is how unbind
   * detects a repeated call.
   */
  private EnterpriseCertificationActivity target;

  /**
   * Each of these view fields keeps a clicked view so unbind can detach its listener, including
   * tv_add_platform, which has no field on the target.
   */
  private View view7f080376;

  private View view7f080252;

  private View view7f080459;

  private View view7f080433;

  public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCertificationActivity_ViewBinding(
      final EnterpriseCertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails rather than returning null when the id is absent; the string only
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    view7f080376 = view;
    // A debouncing listener drops a click that comes straight after another, so a quick double tap
    // on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.edtEnterpriserName = Utils.findRequiredViewAsType(source, R.id.edt_enterpriser_name, "field 'edtEnterpriserName'", EditText.class);
    target.edtEnterpriserCode = Utils.findRequiredViewAsType(source, R.id.edt_enterpriser_code, "field 'edtEnterpriserCode'", EditText.class);
    target.imageEnterpriseLicense = Utils.findRequiredViewAsType(source, R.id.image_enterprise_license, "field 'imageEnterpriseLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_upload_license, "field 'layoutUploadLicense' and method 'onClick'");
    target.layoutUploadLicense = Utils.castView(view, R.id.layout_upload_license, "field 'layoutUploadLicense'", LinearLayout.class);
    view7f080252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_save, "field 'tvButtonSave' and method 'onClick'");
    target.tvButtonSave = Utils.castView(view, R.id.tv_button_save, "field 'tvButtonSave'", TextView.class);
    view7f080459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUploadLicense = Utils.findRequiredViewAsType(source, R.id.tv_upload_license, "field 'tvUploadLicense'", TextView.class);
    target.lyPlatform = Utils.findRequiredViewAsType(source, R.id.ly_platform, "field 'lyPlatform'", LinearLayout.class);
    // Bound only for its click; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_add_platform, "method 'onClick'");
    view7f080433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseCertificationActivity target = this.target;
    // Guards against a second unbind, since this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is torn down.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.edtEnterpriserName = null;
    target.edtEnterpriserCode = null;
    target.imageEnterpriseLicense = null;
    target.layoutUploadLicense = null;
    target.tvButtonSave = null;
    target.tvUploadLicense = null;
    target.lyPlatform = null;

    // Removing each listener drops the anonymous class that captured target, so the view no longer
    // references the activity.
    view7f080376.setOnClickListener(null);
    view7f080376 = null;
    view7f080252.setOnClickListener(null);
    view7f080252 = null;
    view7f080459.setOnClickListener(null);
    view7f080459 = null;
    view7f080433.setOnClickListener(null);
    view7f080433 = null;
  }
}
