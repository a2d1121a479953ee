// Stand-in for the NewbieGuide library (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Puts the pages, one after another, as a dimmed layer on the activity's decor view.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final Activity activity;
    private ViewGroup decor;
    private GuideLayer layer;
    private int index;

    Controller(Builder builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    void show() {
        if (activity == null || activity.isFinishing() || builder.pages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getBoolean(builder.label, false)) {
            return;
        }
        sp.edit().putBoolean(builder.label, true).apply();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        index = 0;
        showPage();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage() {
        if (layer != null) {
            decor.removeView(layer);
        }
        layer = new GuideLayer(activity, builder.pages.get(index));
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Next page, or removal after the last one. */
    private void next() {
        if (index + 1 < builder.pages.size()) {
            index++;
            showPage();
        } else {
            remove();
        }
    }

    public void remove() {
        if (layer == null) {
            return;
        }
        decor.removeView(layer);
        layer = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    /** Dim layer with holes over the highlighted views, holding the page layout. */
    private class GuideLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] loc = new int[2];

        GuideLayer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            // Clickable so touches do not reach the screen below.
            setClickable(true);
            paint.setColor(0xB3000000);
            View.OnClickListener close = v -> next();
            if (page.isEverywhereCancelable()) {
                setOnClickListener(close);
            }
            if (page.getLayoutResId() != 0) {
                View content = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
                addView(content);
                for (int id : page.getClickToDismissIds()) {
                    View target = content.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(close);
                    }
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            getLocationInWindow(loc);
            int left = loc[0];
            int top = loc[1];
            path.reset();
            for (View v : page.getHighLights()) {
                if (v == null || !v.isShown()) {
                    continue;
                }
                v.getLocationInWindow(loc);
                float l = loc[0] - left;
                float t = loc[1] - top;
                // Each highlighted view is cut out only as a plain rectangle. NewbieGuide also
                // offers circle, oval and rounded-rectangle highlights.
                path.addRect(l, t, l + v.getWidth(), t + v.getHeight(), Path.Direction.CW);
            }
            // Inverse fill: everything outside the highlighted rects is dimmed.
            path.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, paint);
        }
    }
}
