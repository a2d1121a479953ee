/*
 * Wires LoadingActivity's four @BindView fields to their views by id, looking them up under the
 * window's decor view or a given root. findRequiredViewAsType names the field in its error when a
 * view is absent or of the wrong type. unbind nulls the fields again.
 */
package com.dranemex.escort.mvp.activity.loadpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.escort.R;
import com.dranemex.escort.views.TextFlowLayout;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Defaults the search root to the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_keyword, "field 'mLinearLayout'", LinearLayout.class);
    target.textflowlayout = Utils.findRequiredViewAsType(source, R.id.textflowlayout, "field 'textflowlayout'", TextFlowLayout.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_btn_sure, "field 'tvButton'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.textflowlayout = null;
    target.tvButton = null;
    target.imgAdd = null;
  }
}
