/*
 * Binds the error recovery screen's title, submit button and two edit texts into the activity's
 * fields, and routes clicks on the submit button and the back view to onViewClick. unbind clears
 * those fields and detaches both listeners, and works once.
 */
package com.dranemex.escort.mvp.activity.error;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class ErrorRecoveryActivity_ViewBinding implements Unbinder {
  private ErrorRecoveryActivity target;

  private View view7f080458;

  private View view7f080376;

  public ErrorRecoveryActivity_ViewBinding(ErrorRecoveryActivity target) {
    // Searches the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ErrorRecoveryActivity_ViewBinding(final ErrorRecoveryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitle'", TextView.class);
    // The submit button is found by the same numeric id the activity uses in its click switch, so
    // both must stay in step.
    view = Utils.findRequiredView(source, 2131231832, "field 'mTvButton' and method 'onViewClick'");
    target.mTvButton = Utils.castView(view, 2131231832, "field 'mTvButton'", TextView.class);
    view7f080458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEdtProblem = Utils.findRequiredViewAsType(source, R.id.edt_problem, "field 'mEdtProblem'", EditText.class);
    target.mEdtQQ = Utils.findRequiredViewAsType(source, R.id.edt_QQ, "field 'mEdtQQ'", EditText.class);
    // Back is bound for its click only and gets no field on the target.
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onViewClick'");
    view7f080376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorRecoveryActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mTvButton = null;
    target.mEdtProblem = null;
    target.mEdtQQ = null;

    view7f080458.setOnClickListener(null);
    view7f080458 = null;
    view7f080376.setOnClickListener(null);
    view7f080376 = null;
  }
}
