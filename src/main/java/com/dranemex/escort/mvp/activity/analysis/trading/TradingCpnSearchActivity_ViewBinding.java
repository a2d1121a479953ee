/*
 * Binds the views of the trading data query screen to fields of TradingCpnSearchActivity and
 * routes clicks from five views (the spinner, the start date, the end date, the search button and
 * the back area) to its single onViewClicked handler. The constructor looks up each view by id,
 * casts it to the field's type, and keeps each clickable view in a private field. unbind later
 * uses those fields to detach the listeners. unbind clears the target's fields and listeners, and
 * must run at most once: a second call throws.
 */
package com.dranemex.escort.mvp.activity.analysis.trading;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

/**
 * 交易数据查询页
 */
public class TradingCpnSearchActivity_ViewBinding implements Unbinder {
    private TradingCpnSearchActivity target;

    public TradingCpnSearchActivity_ViewBinding(TradingCpnSearchActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public TradingCpnSearchActivity_ViewBinding(final TradingCpnSearchActivity target, View source) {
        this.target = target;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // The description names both the field and the handler that need this view, so a missing
        // id reports both in its error.
        View spinnerView = Utils.findRequiredView(source, R.id.spinner, "field 'mTvSpinner' and method 'onViewClicked'");
        target.mTvSpinner = Utils.castView(spinnerView, R.id.spinner, "field 'mTvSpinner'", TextView.class);
        // The view is kept here only so unbind can remove its listener later.
        this.spinnerView = spinnerView;
        // Every clickable view forwards to the same onViewClicked, which tells them apart by the
        // clicked view's id; the debouncing listener suppresses repeated clicks that arrive in
        // quick succession.
        spinnerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view = Utils.findRequiredView(source, R.id.tv_data_start, "field 'tvDataStart' and method 'onViewClicked'");
        target.tvDataStart = Utils.castView(view, R.id.tv_data_start, "field 'tvDataStart'", TextView.class);
        this.tvDataStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_data_end, "field 'tvDataEnd' and method 'onViewClicked'");
        target.tvDataEnd = Utils.castView(view, R.id.tv_data_end, "field 'tvDataEnd'", TextView.class);
        this.tvDataEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The three period checkboxes are bound without listeners, so the activity has to read
        // their checked state itself.
        target.cbWeek = Utils.findRequiredViewAsType(source, R.id.cb_week, "field 'cbWeek'", CheckBox.class);
        target.cbHalfMonth = Utils.findRequiredViewAsType(source, R.id.cb_half_month, "field 'cbHalfMonth'", CheckBox.class);
        target.cbMonth = Utils.findRequiredViewAsType(source, R.id.cb_month, "field 'cbMonth'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        this.btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The back area has no field on the target, only the handler, so relaBackView is its only
        // reference.
        view = Utils.findRequiredView(source, R.id.rela_back, "method 'onViewClicked'");
        this.relaBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TradingCpnSearchActivity target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of
        // dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.mTvSpinner = null;
        target.tvDataStart = null;
        target.tvDataEnd = null;
        target.cbWeek = null;
        target.cbHalfMonth = null;
        target.cbMonth = null;
        target.btnSearch = null;

        // Removing each listener drops the anonymous listener that captures the activity, so the
        // views no longer reach it.
        spinnerView.setOnClickListener(null);
        spinnerView = null;
        tvDataStartView.setOnClickListener(null);
        tvDataStartView = null;
        tvDataEndView.setOnClickListener(null);
        tvDataEndView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        relaBackView.setOnClickListener(null);
        relaBackView = null;
    }

    /**
     * These hold the clickable views between the constructor and unbind, and each is set to null
     * after its listener is removed.
     */
    private View spinnerView;
    private View tvDataStartView;
    private View tvDataEndView;
    private View btnSearchView;
    private View relaBackView;
}
