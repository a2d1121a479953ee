// Stand-in for the Skeleton library (com.ethanhua.skeleton.ViewSkeletonScreen).
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

/**
 * show() puts the placeholder layout (optionally shimmering) in the view's place in its parent,
 * with the view's layout params; hide() puts the view back.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final Builder mBuilder;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mBuilder = builder;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null) {
            return; // already replaced, or not in a layout
        }
        if (mSkeletonView == null) {
            View view = LayoutInflater.from(mActualView.getContext()).inflate(mBuilder.mSkeletonResID, parent, false);
            if (mBuilder.mShimmer) {
                view = new ShimmerLayout(view.getContext(), view,
                        ContextCompat.getColor(view.getContext(), mBuilder.mShimmerColor),
                        mBuilder.mShimmerAngle, mBuilder.mShimmerDuration);
            }
            mSkeletonView = view;
        }
        swap(parent, mActualView, mSkeletonView);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null || mSkeletonView.getParent() == null) {
            return;
        }
        swap((ViewGroup) mSkeletonView.getParent(), mSkeletonView, mActualView);
    }

    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(in, index, params);
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonResID;
        private boolean mShimmer = true;
        /**
         * This stub starts with resource id 0 and has no default colour, so a shimmering
         * placeholder needs color() to be called first. The library's builder instead starts from
         * its own default shimmer colour.
         */
        private int mShimmerColor;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        public Builder(View view) {
            this.mView = view;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            this.mSkeletonResID = skeletonLayoutResID;
            return this;
        }

        public Builder color(@ColorRes int shimmerColor) {
            this.mShimmerColor = shimmerColor;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.mShimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            this.mShimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
