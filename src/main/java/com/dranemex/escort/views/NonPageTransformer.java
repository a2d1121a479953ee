package com.dranemex.escort.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Transformer that leaves the page as the pager placed it.
 */
public class NonPageTransformer implements ViewPager.PageTransformer {

    /**
     * The transformer holds no state, so one shared instance serves every pager.
     */
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        // nothing to change
    }
}
