/*
 * Connects MyPushActivity's fields and click handler to its layout. Each view is looked up by id
 * in the source view and stored in the matching field, and the four clickable views get a
 * debouncing listener that forwards to target.onClick. The view fields here keep those four views
 * so that unbind can detach their listeners; unbind also clears every bound field.
 */
package com.dranemex.escort.mvp.activity.push;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class MyPushActivity_ViewBinding implements Unbinder {
  private MyPushActivity target;

  /**
   * Holds a clickable view so unbind can clear its listener; the next three fields do the same for
   * the other clickable views.
   */
  private View view2131231606;

  private View view2131230982;

  private View view2131231005;

  private View view2131230997;

  public MyPushActivity_ViewBinding(MyPushActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyPushActivity_ViewBinding(final MyPushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", LinearLayout.class);
    view2131231606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_email, "field 'clEmail' and method 'onClick'");
    target.clEmail = view;
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.switchEmailPush = Utils.findRequiredViewAsType(source, R.id.switch_email_push, "field 'switchEmailPush'", Switch.class);
    view = Utils.findRequiredView(source, R.id.cl_wechat, "field 'clWeChat' and method 'onClick'");
    target.clWeChat = view;
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchWeChatPush = Utils.findRequiredViewAsType(source, R.id.switch_wechat_push, "field 'switchWeChatPush'", Switch.class);
    target.tvWeChatName = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'tvWeChatName'", TextView.class);
    target.tPushTime = Utils.findRequiredViewAsType(source, R.id.t_push_time, "field 'tPushTime'", TextView.class);
    // cl_time has no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.cl_time, "method 'onClick'");
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPushActivity target = this.target;
    // A second unbind fails here, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.clEmail = null;
    target.tvEmail = null;
    target.switchEmailPush = null;
    target.clWeChat = null;
    target.switchWeChatPush = null;
    target.tvWeChatName = null;
    target.tPushTime = null;

    view2131231606.setOnClickListener(null);
    view2131231606 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
  }
}
