/*
 * Connects the activity's annotated fields to views found by id under a source view, and sends
 * clicks on five views to the activity's onClick through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that source. The clickable views are
 * kept in fields so unbind can detach their listeners; unbind also nulls the activity's view
 * fields and may run only once.
 */
package com.dranemex.escort.mvp.activity.registforwx;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class WxRegisterAndBindingActivity_ViewBinding implements Unbinder {
    private WxRegisterAndBindingActivity target;
    /**
     * Each of these five fields holds one clickable view so unbind can remove its listener later.
     */
    private View view2131231606;
    private View view2131232032;
    private View view2131232148;
    private View view2131232252;
    private View view2131232253;

    public WxRegisterAndBindingActivity_ViewBinding(WxRegisterAndBindingActivity target) {
        // Needs the content view to be set already, since the views are looked up under the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public WxRegisterAndBindingActivity_ViewBinding(final WxRegisterAndBindingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its message names the field and the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
        target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
        view2131231606 = view;
        // Clicks are debounced before being forwarded, so a rapid double tap does not reach
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one call and are not kept in a field
        // here.
        target.tvRegistCode = Utils.findRequiredViewAsType(source, R.id.tv_regist_code, "field 'tvRegistCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_btnRequestCode, "field 'tvLoginBtnRequestCode' and method 'onClick'");
        target.tvLoginBtnRequestCode = Utils.castView(view, R.id.tv_login_btnRequestCode, "field 'tvLoginBtnRequestCode'", TextView.class);
        view2131232032 = view;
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
        view2131232148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The two underline views are kept as plain View, so no cast is made.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.CheckBox, "field 'mCheckBox'", CheckBox.class);
        // The agreement and privacy links have no activity field; only their listener is wired.
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
        view2131232252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_yinsi, "method 'onClick'");
        view2131232253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WxRegisterAndBindingActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Clearing each listener stops the views from holding the listener that points at the
        // activity.
        view2131231606.setOnClickListener(null);
        view2131231606 = null;
        view2131232032.setOnClickListener(null);
        view2131232032 = null;
        view2131232148.setOnClickListener(null);
        view2131232148 = null;
        view2131232252.setOnClickListener(null);
        view2131232252 = null;
        view2131232253.setOnClickListener(null);
        view2131232253 = null;
    }
}
