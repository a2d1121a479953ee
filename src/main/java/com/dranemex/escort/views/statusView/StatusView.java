/*
 * The constructor moves the content into mContainer. show decides which child is visible, and
 * getStateView inflates each state layout on first use and caches it by layout id in mStateViews.
 * A config builder is applied either when it is set, if its view already exists, or when the view
 * is first inflated. The manager's listener beans are applied on every show.
 * setStatusLayoutManager must come before any show, isLoading, getEmptyView or set*ViewConfig
 * call, because all of them read mManager.
 */
package com.dranemex.escort.views.statusView;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 在内容视图上切换加载中、空数据、错误、网络异常、超时和备用视图。
 * init 时把内容视图换成一个 FrameLayout，内容放在里面（保留原来的 id），状态视图第一次显示时才加载到同一个 FrameLayout 里。
 * 布局 id 来自 StateLayoutManager，为 0 的状态不切换，仍显示内容。
 */
public class StatusView {

    private final View mContentView;
    private final FrameLayout mContainer;
    /**
     * Keyed by layout id, so two states that use the same layout share one inflated view.
     */
    private final SparseArray<View> mStateViews = new SparseArray<>();
    private StateLayoutManager mManager;
    private StatusViewBuilder mLoadingConfig, mEmptyConfig, mSpareConfig;
    /**
     * 当前显示的状态布局，0 表示内容
     */
    private int mCurrentLayoutId;

    private StatusView(View contentView) {
        // findViewById returns null when no view has the id, so a wrong id fails here at init.
        if (contentView == null) {
            throw new IllegalArgumentException("StatusView: no view with the given viewTagId");
        }
        mContentView = contentView;
        // The content view must already be inside a ViewGroup. The container takes its index and
        // layout params, so it takes over the content's exact place in the parent.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeViewAt(index);
        mContainer = new FrameLayout(contentView.getContext());
        // The content fills the container; state views are added after it, so they draw above it.
        mContainer.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mContainer, index, params);
    }

    /**
     * 包住 activity 里 id 为 viewTagId 的视图
     */
    public static StatusView init(Activity activity, int viewTagId) {
        return new StatusView(activity.findViewById(viewTagId));
    }

    /**
     * 包住 fragment 视图里 id 为 viewTagId 的视图（要在 onCreateView 之后调用）
     */
    public static StatusView init(Fragment fragment, int viewTagId) {
        return new StatusView(fragment.requireView().findViewById(viewTagId));
    }

    public void setStatusLayoutManager(StateLayoutManager manager) {
        mManager = manager;
    }

    public boolean isLoading() {
        // The != 0 check keeps isLoading false while content shows if the manager's loading id is
        // 0.
        return mCurrentLayoutId != 0 && mCurrentLayoutId == mManager.getLoadingLayoutId();
    }

    public void showContentView() {
        show(0);
    }

    public void showLoadingView() {
        show(mManager.getLoadingLayoutId());
    }

    public void showEmptyView() {
        show(mManager.getEmptyLayoutId());
    }

    public void showErrorView() {
        show(mManager.getErrorLayoutId());
    }

    public void showNetErrorView() {
        show(mManager.getNetErrorLayoutId());
    }

    public void showNetTimeOutView() {
        show(mManager.getTimeOutLayoutId());
    }

    public void showSpareView() {
        show(mManager.getSpareLayoutId());
    }

    /**
     * 重新显示当前的状态
     */
    public void showCurrentView() {
        show(mCurrentLayoutId);
    }

    /**
     * 空数据视图，显示过一次之后才有，否则为 null
     */
    public View getEmptyView() {
        return mStateViews.get(mManager.getEmptyLayoutId());
    }

    public void setloadingViewConfig(StatusViewBuilder builder) {
        mLoadingConfig = builder;
        applyConfig(mStateViews.get(mManager.getLoadingLayoutId()), builder);
    }

    public void setEmptyViewConfig(StatusViewBuilder builder) {
        mEmptyConfig = builder;
        applyConfig(mStateViews.get(mManager.getEmptyLayoutId()), builder);
    }

    public void setSparetViewConfig(StatusViewBuilder builder) {
        mSpareConfig = builder;
        applyConfig(mStateViews.get(mManager.getSpareLayoutId()), builder);
    }

    private void show(int layoutId) {
        mCurrentLayoutId = layoutId;
        // Layout id 0, whether from showContentView or from a state the manager leaves at 0,
        // inflates nothing and shows the content. Every inflated state view except the one shown
        // is set to GONE. Example: the first showEmptyView inflates the empty layout and hides the
        // content; a later showContentView hides it again without inflating anything.
        View shown = layoutId == 0 ? null : getStateView(layoutId);
        mContentView.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mStateViews.size(); i++) {
            View view = mStateViews.valueAt(i);
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 第一次用到时加载状态布局并装上 set*ViewConfig 的设置，再装上 StateLayoutManager.addListener 的点击事件
     */
    private View getStateView(int layoutId) {
        View view = mStateViews.get(layoutId);
        if (view == null) {
            // Passing the container without attaching gives the layout root FrameLayout params
            // from its XML, and addView then puts it last in the container.
            view = LayoutInflater.from(mContainer.getContext()).inflate(layoutId, mContainer, false);
            mContainer.addView(view);
            mStateViews.put(layoutId, view);
            // These are separate ifs rather than else-ifs, so when states share a layout id every
            // matching config runs in the order loading, empty, spare, and later ones overwrite
            // the same children.
            if (layoutId == mManager.getLoadingLayoutId()) {
                applyConfig(view, mLoadingConfig);
            }
            if (layoutId == mManager.getEmptyLayoutId()) {
                applyConfig(view, mEmptyConfig);
            }
            if (layoutId == mManager.getSpareLayoutId()) {
                applyConfig(view, mSpareConfig);
            }
        }
        // addListener 可能在视图加载后才调用，所以每次显示都装一次
        StatusViewConfigBean listenerBean = mManager.getViewForLayoutArray().get(layoutId);
        if (listenerBean != null) {
            applyBean(view, listenerBean);
        }
        return view;
    }

    /**
     * A null view means the state has not been inflated yet; getStateView applies the stored
     * builder when it inflates the view.
     */
    private static void applyConfig(View stateView, StatusViewBuilder builder) {
        if (stateView == null || builder == null) {
            return;
        }
        for (StatusViewConfigBean bean : builder.getConfigBeanList()) {
            applyBean(stateView, bean);
        }
    }

    private static void applyBean(View stateView, StatusViewConfigBean bean) {
        // A bean whose id does not match a child of this state view is skipped entirely.
        View view = stateView.findViewById(bean.getViewId());
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (bean.getText() != null) {
                textView.setText(bean.getText());
            }
            if (bean.getTextColor() != 0) {
                textView.setTextColor(bean.getTextColor());
            }
            if (bean.getTextSize() > 0) {
                // TextView.setTextSize(float) treats the value as sp, so 14 gives 14sp.
                textView.setTextSize(bean.getTextSize());
            }
        }
        if (view instanceof ImageView && bean.getImageIcon() != 0) {
            ((ImageView) view).setImageResource(bean.getImageIcon());
        }
        // This replaces any earlier listener. getStateView applies the manager's bean after the
        // configs, so its listener wins for the same child.
        if (bean.getOnClickListener() != null) {
            view.setOnClickListener(bean.getOnClickListener());
        }
    }
}
