// Stand-in for youth banner 1.4 (com.youth.banner.Banner).
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager with one page per image, built by the image loader, a row of dots
 * at the bottom, looping auto-play, and taps reported with the image's index.
 * With more than one image the pager holds a copy of the last image before the first and of the
 * first after the last, and jumps back to the real page when it lands on a copy, so it loops.
 */
public class Banner extends FrameLayout {

    // setBannerStyle values that draw the dot indicator (4 would add a title, which the app never sets)
    private static final int CIRCLE_INDICATOR = 1;
    private static final int CIRCLE_INDICATOR_TITLE = 4;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final float density;

    private int bannerStyle = CIRCLE_INDICATOR;
    private ImageLoaderInterface imageLoader;
    private List<?> images = new ArrayList<>();
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private OnBannerListener listener;
    private final List<View> pages = new ArrayList<>();
    private int count;
    private boolean started;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE || count <= 1) {
                    return;
                }
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        // A transformer class that cannot be built throws IllegalArgumentException in this stub,
        // while the library only logs an error and leaves the pager without a page animation.
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + transformer.getName(), e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** 5 = left, 6 = center, 7 = right, as in the library's constants. */
    public Banner setIndicatorGravity(int type) {
        int horizontal = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        params.leftMargin = params.rightMargin = dp(10);
        indicator.setLayoutParams(params);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages for the current images and starts auto-play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        count = images == null ? 0 : images.size();
        pages.clear();
        int total = count > 1 ? count + 2 : count;
        for (int i = 0; i < total; i++) {
            final int real = toRealPosition(i);
            Object path = images.get(real);
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), path, page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(real);
                    }
                }
            });
            pages.add(page);
        }
        buildIndicator();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        selectDot(0);
        started = true;
        startAutoPlay();
        return this;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Only styles 1 and 4 show anything here. The number styles 2 and 3 and style 5 get no
        // indicator at all in this stub, while the library shows the position as a count such as
        // 1/3 or places the dots beside the title.
        boolean dots = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE;
        indicator.setVisibility(dots && count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
    }

    private void selectDot(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    // pager position -> image index (positions 0 and count + 1 are the copies)
    private int toRealPosition(int position) {
        if (count <= 1) {
            return position;
        }
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    private void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (started && autoPlay && count > 1) {
            postDelayed(autoPlayTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    // auto-play pauses while a finger is on the banner
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * density);
    }
}
