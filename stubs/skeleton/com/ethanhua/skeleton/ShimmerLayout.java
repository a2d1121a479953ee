// Stand-in for the Skeleton library's shimmer (a light band sweeping over the placeholder).
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a placeholder view and draws a band of the shimmer colour, tilted by angle degrees,
 * sweeping across it once per duration; the band only paints where the placeholder has drawn.
 */
final class ShimmerLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final int color;
    private final int angle;
    private final ValueAnimator animator;
    private float progress;

    ShimmerLayout(Context context, View child, int color, int angle, int duration) {
        super(context);
        this.color = color;
        this.angle = angle;
        setWillNotDraw(false);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params != null) {
            setLayoutParams(params);
        }
        boolean wrapHeight = params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(child, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int band = Math.max(w / 3, 1);
        int transparent = color & 0x00FFFFFF;
        paint.setShader(new LinearGradient(0, 0, band, 0,
                new int[]{transparent, color, transparent}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (paint.getShader() == null || w == 0 || h == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        int band = Math.max(w / 3, 1);
        matrix.setRotate(angle, band / 2f, h / 2f);
        matrix.postTranslate(-band + (w + 2 * band) * progress, 0);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0, 0, w, h, paint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
