// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.animation.Easing).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Slow start and end, following half a cosine wave. */
    public static final EasingFunction EaseInOutSine = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return -0.5f * ((float) Math.cos(Math.PI * input) - 1f);
        }
    };
}
