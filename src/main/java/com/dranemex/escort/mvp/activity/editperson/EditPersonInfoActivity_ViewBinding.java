/*
 * Binds the edit-profile activity's views. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. It also attaches a click listener that
 * forwards every click to the activity's single onViewClick handler. Each clickable view is also
 * kept in this object's own fields, so unbind can later detach the listeners and clear the
 * activity's fields. unbind can run only once; after that the binding is spent.
 */
package com.dranemex.escort.mvp.activity.editperson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set on construction and cleared by unbind; a null value is how unbind detects a second call.
     */
    private EditPersonInfoActivity target;

    /**
     * Each of these fields holds a view that received a click listener. They are filled in the
     * constructor and kept only so unbind can remove that listener and null the field.
     */
    private View view7f080459;
    private View view7f0802ca;
    private View view7f0802c2;
    private View view7f0802c8;
    private View view7f080376;
    private View view7f080079;
    private View view7f08007a;
    private View view7f080071;
    private View view7f08029e;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity layout.
     */
    public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given type. The quoted text only names the field in that error message.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_button_save, "field 'btnSave' and method 'onViewClick'");
        target.btnSave = Utils.castView(view, R.id.tv_button_save, "field 'btnSave'", TextView.class);
        view7f080459 = view;
        // The debouncing listener ignores further clicks on any debounced view until a re-enable,
        // posted by the first click, has run on the main thread. A quick double tap therefore runs
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.head = Utils.findRequiredViewAsType(source, R.id.activity_setting_iconHead, "field 'head'", ImageView.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.activity_setting_edtName, "field 'edtName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_wx_info, "field 'lyWxInfo' and method 'onViewClick'");
        // Stored without castView, so no type check is made for this field beyond the lookup
        // itself.
        target.lyWxInfo = view;
        view7f0802ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_update_pwd, "field 'lyUpdatePwd' and method 'onViewClick'");
        target.lyUpdatePwd = Utils.castView(view, R.id.ly_update_pwd, "field 'lyUpdatePwd'", LinearLayout.class);
        view7f0802c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_vip_privilege, "field 'lyVipPrivilege' and method 'onViewClick'");
        target.lyVipPrivilege = Utils.castView(view, R.id.ly_vip_privilege, "field 'lyVipPrivilege'", LinearLayout.class);
        view7f0802c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // From here on, views are bound for clicks only. The activity keeps no field for them, but
        // this object still stores them so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClick'");
        view7f080376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_setting_tvChangeHead, "method 'onViewClick'");
        view7f080079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_setting_tvExitLogin, "method 'onViewClick'");
        view7f08007a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_motify_username, "method 'onViewClick'");
        view7f080071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_logout, "method 'onViewClick'");
        view7f08029e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can be cleared through it after this.target
        // is nulled.
        EditPersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so any later unbind call hits the check above and throws.
        this.target = null;

        // Clearing the activity's view fields stops them from being used after unbinding.
        target.content = null;
        target.btnSave = null;
        target.head = null;
        target.edtName = null;
        target.lyWxInfo = null;
        target.tvState = null;
        target.lyUpdatePwd = null;
        target.lyVipPrivilege = null;

        // Each listener captures the activity. Removing it stops the views from keeping the
        // activity reachable, and the view reference is then dropped as well.
        view7f080459.setOnClickListener(null);
        view7f080459 = null;
        view7f0802ca.setOnClickListener(null);
        view7f0802ca = null;
        view7f0802c2.setOnClickListener(null);
        view7f0802c2 = null;
        view7f0802c8.setOnClickListener(null);
        view7f0802c8 = null;
        view7f080376.setOnClickListener(null);
        view7f080376 = null;
        view7f080079.setOnClickListener(null);
        view7f080079 = null;
        view7f08007a.setOnClickListener(null);
        view7f08007a = null;
        view7f080071.setOnClickListener(null);
        view7f080071 = null;
        view7f08029e.setOnClickListener(null);
        view7f08029e = null;
    }
}
