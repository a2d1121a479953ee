/*
 * Builds a guide screen in code when setUpViews is called: a full-size ViewPager, a row of dots at
 * the bottom centre, and a skip label at the top end. The adapter creates one PageFragment per
 * layout id and passes it the index, the layout id and the page count as arguments. Both the
 * page-change listener and an initial call go through showPage, which fades every dot but the
 * current one and hides skip on the last page. The skip handler and the adapter both cast the
 * view's context to an activity.
 */
package com.dranemex.escort.views.guidepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.utils.DensityUtils;

/**
 * Guide pager: one PageFragment per layout, a row of dots for the current page and a skip button
 * to the home screen. It must sit in a FragmentActivity.
 */
public class PageFrameLayout extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private TextView mSkip;

    public PageFrameLayout(Context context) {
        super(context);
    }

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param layoutIds one layout per page; the last one needs a TextView tv_home (see PageFragment)
     * @param dotRes    drawable of a dot; the dot of the current page is drawn opaque, the others faded
     * @param skipRes   background of the skip button
     */
    public void setUpViews(int[] layoutIds, int dotRes, int skipRes) {
        // Children from an earlier call are removed first, so the dots and skip label are not
        // duplicated.
        removeAllViews();
        Context context = getContext();
        final int count = layoutIds.length;

        mViewPager = new ViewPager(context);
        // FragmentPagerAdapter requires its container to have a view id, and a ViewPager created
        // in code has none until one is set.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = DensityUtils.dip2px(context, 40);
        addView(mDotLayout, dotsLp);
        int dotSize = DensityUtils.dip2px(context, 8);
        int dotMargin = DensityUtils.dip2px(context, 4);
        // One dot is made per layout id, and showPage relies on dot i standing for page i.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dot.setBackgroundResource(dotRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
            mDotLayout.addView(dot, lp);
        }

        mSkip = new TextView(context);
        mSkip.setText("跳过");
        mSkip.setTextColor(0xFFFFFFFF);
        mSkip.setTextSize(14);
        mSkip.setGravity(Gravity.CENTER);
        mSkip.setBackgroundResource(skipRes);
        int padH = DensityUtils.dip2px(context, 14);
        int padV = DensityUtils.dip2px(context, 5);
        mSkip.setPadding(padH, padV, padH, padV);
        LayoutParams skipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        skipLp.topMargin = DensityUtils.dip2px(context, 40);
        skipLp.rightMargin = DensityUtils.dip2px(context, 16);
        addView(mSkip, skipLp);
        // Finishing the activity after starting HomeActivity means back does not return to the
        // guide.
        mSkip.setOnClickListener(v -> {
            Activity activity = (Activity) getContext();
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        });

        // The cast fails with ClassCastException unless this view's context is a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) context;
        mViewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                PageFragment fragment = new PageFragment();
                Bundle args = new Bundle();
                args.putInt("index", position);
                // The adapter asks only for positions below getCount, so the index always falls
                // within layoutIds.
                args.putInt("layoutId", layoutIds[position]);
                args.putInt("count", count);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, count);
            }
        });
        // onPageSelected does not fire for the page shown at first, so the dots and skip label are
        // set here for page 0.
        showPage(0, count);
    }

    private void showPage(int position, int count) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            // For example, with 3 pages and page 1 showing, dots 0 and 2 get alpha 0.4 and dot 1
            // gets alpha 1.
            mDotLayout.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
        // The last page has its own "enter home" button.
        mSkip.setVisibility(position == count - 1 ? GONE : VISIBLE);
    }
}
