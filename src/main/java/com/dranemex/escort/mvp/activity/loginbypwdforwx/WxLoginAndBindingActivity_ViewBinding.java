/*
 * Wires WxLoginAndBindingActivity to its layout. The constructor finds each view by id, stores it
 * in the activity's fields and routes four clickable views to the activity's onClick; unbind
 * reverses all of this. The one-argument constructor searches the window's decor view. Each click
 * listener is a DebouncingOnClickListener, which drops repeat clicks until the main thread
 * re-enables it.
 */
package com.dranemex.escort.mvp.activity.loginbypwdforwx;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class WxLoginAndBindingActivity_ViewBinding implements Unbinder {
  private WxLoginAndBindingActivity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners.
   */
  private View relaBackView;

  private View tvLoginView;

  private View tvUserProtocolView;

  private View tvUserYinsiView;

  public WxLoginAndBindingActivity_ViewBinding(WxLoginAndBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxLoginAndBindingActivity_ViewBinding(final WxLoginAndBindingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout without any bound id
    // fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.relaBack, "field 'relaBack' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout.
    target.relaBack = Utils.castView(view, R.id.relaBack, "field 'relaBack'", LinearLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tvLoginPwd'", EditText.class);
    target.checkboxPwdState = Utils.findRequiredViewAsType(source, R.id.checkbox_pwd_state, "field 'checkboxPwdState'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underlines stay plain View, since onFocusChange only sets their background color.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.CheckBox, "field 'mCheckBox'", CheckBox.class);
    // The agreement and privacy links have no activity field; only their view is kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_yinsi, "method 'onClick'");
    tvUserYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WxLoginAndBindingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvPhoneNum = null;
    target.tvLoginPwd = null;
    target.checkboxPwdState = null;
    target.tvLogin = null;
    target.line1 = null;
    target.line2 = null;
    target.mCheckBox = null;

    // Detaching the listeners stops these views from holding the anonymous listeners that
    // reference the activity.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvUserYinsiView.setOnClickListener(null);
    tvUserYinsiView = null;
  }
}
