package com.dranemex.escort.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page transformers: runs the wrapped transformer first, then the subclass's own
 * pageTransform.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    /**
     * Defaults to NonPageTransformer. Null is allowed and skips the wrapped step.
     */
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View page, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        // The subclass runs last, so it wins on any property both of them set.
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View view, float position);
}
