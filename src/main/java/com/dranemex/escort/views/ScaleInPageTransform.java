/*
 * A ViewPager page transformer that shrinks pages as they move away from the center, down to a
 * minimum scale of 0.75 by default. The horizontal pivot moves toward the side facing the centered
 * page. The constructors choose the minimum scale and a second transformer, which is stored in the
 * base class's mPageTransformer field.
 */
package com.dranemex.escort.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInPageTransform extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.75f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInPageTransform() {
    }

    public ScaleInPageTransform(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInPageTransform(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    public ScaleInPageTransform(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // The pivot starts at the page center, and each branch below then moves the horizontal
        // pivot.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);
        // A page more than one width to the left is held at the minimum scale, pivoted on its
        // right edge.
        if (position < -1) {
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1) {
            if (position < 0) {
                // For a page left of center at position -0.5 with a 0.75 minimum, the scale is
                // 0.75 + 0.5 * 0.25 = 0.875 and the pivot is at 0.75 of the width. The pivot
                // reaches the right edge as the position nears -1.
                float scaleFactor = mMinScale + (1 + position) * (1 - mMinScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * (0.5f + 0.5f * -position));
            } else {
                // The right side mirrors the left: at position 0.5 the scale is again 0.875 and
                // the pivot is at 0.25 of the width, reaching the left edge at position 1.
                float scaleFactor = mMinScale + (1 - position) * (1 - mMinScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(pageWidth * 0.5f * (1 - position));
            }

        } else {
            // A page more than one width to the right stays at the minimum scale, pivoted on its
            // left edge.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
