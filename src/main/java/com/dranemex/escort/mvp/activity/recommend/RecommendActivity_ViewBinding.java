/*
 * Connects RecommendActivity's annotated fields to views in the layout and routes five views'
 * clicks to its onClick. The two-argument constructor looks up each required view under source and
 * casts it to the field's type. For each clickable view it keeps a reference in a field here, so
 * unbind can later detach that view's listener. unbind clears every bound field and listener, and
 * it can run only once per binding.
 */
package com.dranemex.escort.mvp.activity.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private RecommendActivity target;

  private View copyView;
  private View recordView;
  private View closeView;

  private View storeView;

  private View popView;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitleCenter'", TextView.class);
    target.mTvMyCode = Utils.findRequiredViewAsType(source, R.id.tv_my_code, "field 'mTvMyCode'", TextView.class);
    // The one view both fills mIvCopy and receives a click listener. The description names both
    // uses so the error for a missing view reports each of them.
    View view = Utils.findRequiredView(source, R.id.iv_copy, "field 'mIvCopy' and method 'onClick'");
    target.mIvCopy = Utils.castView(view, R.id.iv_copy, "field 'mIvCopy'", ImageView.class);
    copyView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvSurplusIntegral = Utils.findRequiredViewAsType(source, R.id.tv_surplus_integral, "field 'mTvSurplusIntegral'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");

    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mRlRecommendType = Utils.findRequiredViewAsType(source, R.id.rl_recommend_type, "field 'mRlRecommendType'", RecyclerView.class);

    // btn_close, btn_store and lodl_my_pushs have no field in the activity. Only their views are
    // kept here, for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_store, "method 'onClick'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.lodl_my_pushs, "method 'onClick'");
    popView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second call throws because target was already cleared, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleCenter = null;
    target.mTvMyCode = null;
    target.mIvCopy = null;
    target.mTvPeopleNum = null;
    target.mTvIntegral = null;
    target.mTvSurplusIntegral = null;
    target.mRecyclerView = null;
    target.rootLayout = null;
    target.tvRecord = null;
    target.mRlRecommendType = null;
    
    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    copyView.setOnClickListener(null);
    copyView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    popView.setOnClickListener(null);
    popView = null;
  }
}
