/*
 * Connects RegistActivity's fields and click handling to the views in its layout using
 * ButterKnife's helpers. The constructor looks up each required view by id, casts it into the
 * matching activity field, and gives each of the five clickable ids a DebouncingOnClickListener
 * that forwards to RegistActivity.onClick. Each clickable view is also kept in a private field so
 * unbind can later detach its listener. unbind clears the activity's view fields and the
 * listeners, and it may be called only once.
 */
package com.dranemex.escort.mvp.activity.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * Kept only so unbind can remove the click listener; the protocol and privacy views have no
   * activity field, so these references are the only handle on them.
   */
  private View relaBackView;

  private View tvLoginBtnRequestCodeView;

  private View tvRegistView;

  private View tvUserProtocolView;

  private View tvUserYinsiView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set
   * before binding.
   */
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    relaBackView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegistCode = Utils.findRequiredViewAsType(source, R.id.tv_regist_code, "field 'tvRegistCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_btnRequestCode, "field 'tvLoginBtnRequestCode' and method 'onClick'");
    target.tvLoginBtnRequestCode = Utils.castView(view, R.id.tv_login_btnRequestCode, "field 'tvLoginBtnRequestCode'", TextView.class);
    tvLoginBtnRequestCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegistPwd = Utils.findRequiredViewAsType(source, R.id.tv_regist_pwd, "field 'tvRegistPwd'", EditText.class);
    target.checkboxPwdState = Utils.findRequiredViewAsType(source, R.id.checkbox_pwd_state, "field 'checkboxPwdState'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The two underline views are bound as plain View with no cast, which matches their declared
    // type.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.CheckBox, "field 'mCheckBox'", CheckBox.class);
    // The protocol and privacy links are bound only for their click handler; no activity field
    // receives them.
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
    RegistActivity target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the views be released even if the activity
    // object outlives its layout.
    target.relaBack = null;
    target.tvRegistCode = null;
    target.tvLoginBtnRequestCode = null;
    target.tvRegistPwd = null;
    target.checkboxPwdState = null;
    target.tvRegist = null;
    target.tvPhone = null;
    target.line1 = null;
    target.line2 = null;
    target.mCheckBox = null;

    // The listeners are removed because each anonymous listener holds the activity as target.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvLoginBtnRequestCodeView.setOnClickListener(null);
    tvLoginBtnRequestCodeView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvUserYinsiView.setOnClickListener(null);
    tvUserYinsiView = null;
  }
}
