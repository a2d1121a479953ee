/*
 * Binds the views of a layout to the fields of a HomeFragment and routes clicks on thirteen of
 * those views to its onViewClicked method. The constructor looks up each view by id in the source
 * view, stores it in the fragment, and for clickable views also keeps it in a private field and
 * attaches a listener. unbind reverses this: it clears the fragment's view fields, detaches every
 * listener it attached, and can run only once. The constructor must run before unbind, and binding
 * assumes every listed id exists in source.
 */
package com.dranemex.escort.mvp.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.dranemex.escort.R;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; unbind treats a null value as proof that the
     * bindings were already cleared.
     */
    private HomeFragment target;

    /**
     * Each viewXXXX field keeps one view that received a click listener, so that unbind can later
     * detach that listener even for views the fragment has no field for.
     */
    private View view7f08051f;
    private View view7f0805ac;
    private View view7f0805ab;
    private View view7f080588;
    private View view7f080620;
    private View view7f080585;
    private View view7f080625;
    private View view7f08060d;
    private View view7f0804bb;
    private View view7f080584;
    private View view7f080586;
    private View view7f08029d;
    private View view7f0800c9;
    private View view7f0800c8;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view
        // is not of the given class; the quoted text only names the field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_searchList_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
        target.tvShowCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvShowCity'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
        // findRequiredView does not cast, so this field and bgXm/bgQy receive plain View objects.
        target.lyGoLogin = Utils.findRequiredView(source, R.id.ly_go_login, "field 'lyGoLogin'");
        // One local variable is reused for each clickable view, and each result is copied into its
        // own field before the variable is reassigned.
        View view;
        // The description names both the field and the method, so a missing view reports both uses
        // in the error.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        // castView checks the view already found rather than searching again, and fails if it is
        // not a TextView.
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view7f08051f = view;
        // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive too close
        // together. The anonymous class captures target, so each listener holds the fragment until
        // it is removed in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Every listener calls the same onViewClicked method, so the fragment must tell
                // the thirteen views apart by the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.tvSelCity = Utils.findRequiredViewAsType(source, R.id.tv_sel_city, "field 'tvSelCity'", TextView.class);
        target.bgXm = Utils.findRequiredView(source, R.id.bg_xm, "field 'bgXm'");
        target.bgQy = Utils.findRequiredView(source, R.id.bg_qy, "field 'bgQy'");
        view = Utils.findRequiredView(source, R.id.tv_search_xm, "field 'tvSearchXm' and method 'onViewClicked'");
        target.tvSearchXm = Utils.castView(view, R.id.tv_search_xm, "field 'tvSearchXm'", TextView.class);
        view7f0805ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_qy, "field 'tvSearchQy' and method 'onViewClicked'");
        target.tvSearchQy = Utils.castView(view, R.id.tv_search_qy, "field 'tvSearchQy'", TextView.class);
        view7f0805ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, views are bound only for their clicks: no fragment field receives them,
        // and only the private slot keeps them.
        view = Utils.findRequiredView(source, R.id.tv_qyzz, "method 'onViewClicked'");
        view7f080588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zbyj, "method 'onViewClicked'");
        view7f080620 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qyry, "method 'onViewClicked'");
        view7f080585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhcx, "method 'onViewClicked'");
        view7f080625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xmjl, "method 'onViewClicked'");
        view7f08060d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dqsj, "method 'onViewClicked'");
        view7f0804bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qygx, "method 'onViewClicked'");
        view7f080584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qyxfl, "method 'onViewClicked'");
        view7f080586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_location, "method 'onViewClicked'");
        view7f08029d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search_xm, "method 'onViewClicked'");
        view7f0800c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search_qy, "method 'onViewClicked'");
        view7f0800c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any other work, so a second call fails
        // at the null check instead of clearing views twice.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment outlive its view hierarchy without keeping
        // the views in memory.
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.tvShowCity = null;
        target.mAppBarLayout = null;
        target.lyGoLogin = null;
        target.tvLogin = null;
        target.mBanner = null;
        target.tvSelCity = null;
        target.bgXm = null;
        target.bgQy = null;
        target.tvSearchXm = null;
        target.tvSearchQy = null;

        // Each listener must be detached before its slot is nulled, because the slot is the only
        // reference left to that view. Removing the listener also releases the fragment that the
        // anonymous listener captured.
        view7f08051f.setOnClickListener(null);
        view7f08051f = null;
        view7f0805ac.setOnClickListener(null);
        view7f0805ac = null;
        view7f0805ab.setOnClickListener(null);
        view7f0805ab = null;
        view7f080588.setOnClickListener(null);
        view7f080588 = null;
        view7f080620.setOnClickListener(null);
        view7f080620 = null;
        view7f080585.setOnClickListener(null);
        view7f080585 = null;
        view7f080625.setOnClickListener(null);
        view7f080625 = null;
        view7f08060d.setOnClickListener(null);
        view7f08060d = null;
        view7f0804bb.setOnClickListener(null);
        view7f0804bb = null;
        view7f080584.setOnClickListener(null);
        view7f080584 = null;
        view7f080586.setOnClickListener(null);
        view7f080586 = null;
        view7f08029d.setOnClickListener(null);
        view7f08029d = null;
        view7f0800c9.setOnClickListener(null);
        view7f0800c9 = null;
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
    }
}
