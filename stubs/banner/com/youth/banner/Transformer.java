// Stand-in for youth banner 1.4 (com.youth.banner.Transformer).
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

/** Page animations for Banner.setBannerAnimation. */
public class Transformer {
    /**
     * Only DepthPage here; the library offers many more.
     */
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
