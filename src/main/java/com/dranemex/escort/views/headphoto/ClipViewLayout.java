/*
 * Stacks an ImageView drawn through a shared Matrix under a mask view that has a round hole over
 * mClipRect. setImageSrc waits for a size, then decodes a downsampled, upright bitmap, sets the
 * clip square and starts the matrix at the smallest scale that covers it, centred. Touches feed a
 * pinch detector, which scales around the focus, and a drag, which follows the centre of the
 * fingers. After every change, applyMatrix moves the picture back over the square. clip() replays
 * the same matrix onto a new bitmap offset by the square's corner, so the output matches what the
 * window shows.
 */
package com.dranemex.escort.views.headphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Avatar crop view: the picture can be moved and pinched under a round window; clip() returns the
 * square that holds the window. The picture always covers the window.
 */
public class ClipViewLayout extends FrameLayout {

    /**
     * The largest zoom, as a multiple of mMinScale.
     */
    private static final int MAX_ZOOM = 4;

    private final ImageView mImageView;
    private final ClipView mClipView;
    /**
     * Maps bitmap pixels to view pixels; the ImageView, the gesture code and clip() all use it.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * The smallest scale at which the bitmap still covers the clip square; pinching never goes
     * below it.
     */
    private float mMinScale;
    private float mLastX, mLastY;
    /**
     * The finger count of the last event, used to restart the drag when fingers are added or
     * lifted.
     */
    private int mLastPointerCount;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mClipView = new ClipView(context);
        addView(mClipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // The requested scale is clamped to mMinScale..4×mMinScale, then turned back into
                // a factor relative to the current scale. For example, at scale 2 with mMinScale
                // 0.5 and a factor of 1.2, the target 2.4 is cut to 2, so the factor becomes 1.
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, current * factor));
                factor = target / current;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Loads the picture at uri, scaled down to about the size of the view and turned upright.
     */
    public void setImageSrc(Uri uri) {
        // Before the first layout the view has no size to fit to, so the call is posted to run
        // again later.
        if (getWidth() == 0) {
            post(() -> setImageSrc(uri));
            return;
        }
        mBitmap = decode(uri);
        // A failed decode leaves mBitmap null, which turns off touch handling and makes clip()
        // return null.
        if (mBitmap == null) return;
        updateClipRect();
        mImageView.setImageBitmap(mBitmap);
        // The larger ratio lets the bitmap's shorter side fill the square. For example, a
        // 1000×2000 bitmap and a 600px square give max(0.6, 0.3) = 0.6.
        mMinScale = Math.max(mClipRect.width() / mBitmap.getWidth(), mClipRect.height() / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // Centres the scaled bitmap in the view, which also centres it on the square, since the
        // square is centred too.
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mMinScale) / 2f,
                (getHeight() - mBitmap.getHeight() * mMinScale) / 2f);
        applyMatrix();
    }

    /**
     * The part of the picture under the clip window, at the window's size on screen; null before a
     * picture is loaded.
     */
    public Bitmap clip() {
        if (mBitmap == null) return null;
        Bitmap out = Bitmap.createBitmap((int) mClipRect.width(), (int) mClipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        // Shifting by the square's corner and then applying the view matrix puts the square's
        // top-left at the output's origin.
        canvas.translate(-mClipRect.left, -mClipRect.top);
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Opens the uri three times: once for the size alone, once for the pixels at a power-of-two
     * sample size, and once for the EXIF rotation. Any failure outside the EXIF read is logged and
     * returns null.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            int limit = Math.max(getWidth(), getHeight()) * 2;
            // The sample doubles while halving again would still leave a side at least twice the
            // view's larger side. For example, an 8000px side in a 1000×1000 view gives a limit of
            // 2000: 4000 ≥ 2000 makes the sample 2, 2000 ≥ 2000 makes it 4, and 1000 stops the
            // loop.
            while (options.outWidth / (sample * 2) >= limit || options.outHeight / (sample * 2) >= limit) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            int degrees = 0;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            } catch (Exception e) {
                // no orientation tag to read: keep the picture as decoded
            }
            if (bitmap != null && degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                // The rotated copy replaces the decoded bitmap; at 90 or 270 degrees its width and
                // height swap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e("ClipViewLayout", "cannot load " + uri, e);
            return null;
        }
    }

    /** A centred square, 40dp in from the sides of the view. */
    private void updateClipRect() {
        float inset = 40 * getResources().getDisplayMetrics().density;
        // The side is the shorter view side less 40dp at each edge. For example, 1080px at density
        // 3 gives 1080 − 240 = 840px.
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        mClipRect.set(left, top, left + side, top + side);
        // The mask reads mClipRect in onDraw, so it is redrawn when the square changes.
        mClipView.invalidate();
    }

    private float currentScale() {
        // The matrix only ever receives uniform scales and translations, so MSCALE_X is the
        // current scale.
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so it covers the clip window, then shows it. */
    private void applyMatrix() {
        // Maps the bitmap's bounds into view coordinates to find where its edges lie on screen.
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(bounds);
        float dx = 0, dy = 0;
        // On each axis, an edge that has moved inside the square is pulled back to the square's
        // edge. Since the scale never drops below mMinScale, at most one edge per axis can need
        // this. For example, a left edge at 120 with the square at 100 gives dx = −20.
        if (bounds.left > mClipRect.left) dx = mClipRect.left - bounds.left;
        if (bounds.right < mClipRect.right) dx = mClipRect.right - bounds.right;
        if (bounds.top > mClipRect.top) dy = mClipRect.top - bounds.top;
        if (bounds.bottom < mClipRect.bottom) dy = mClipRect.bottom - bounds.bottom;
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        // The detector sees every event first, so its scaling and the drag below can both change
        // the matrix on the same event.
        mScaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers; a change in their count restarts it.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Re-anchoring when the finger count changes stops the jump of the centre, when a finger
        // lands or lifts, from moving the picture.
        if (count != mLastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            applyMatrix();
            mLastX = x;
            mLastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Clearing the count makes the next gesture start from a fresh anchor.
            mLastPointerCount = 0;
        }
        // Returning true for all events keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /** Dark mask with a round window over the clip square. */
    private class ClipView extends View {
        private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ClipView(Context context) {
            super(context);
            mMaskPaint.setColor(Color.parseColor("#99000000"));
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until setImageSrc has set the square.
            if (mClipRect.isEmpty()) return;
            float r = mClipRect.width() / 2f;
            mPath.reset();
            // With EVEN_ODD, the circle inside the full-view rectangle becomes a hole, so the mask
            // covers everything except the window.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addCircle(mClipRect.centerX(), mClipRect.centerY(), r, Path.Direction.CW);
            canvas.drawPath(mPath, mMaskPaint);
            canvas.drawCircle(mClipRect.centerX(), mClipRect.centerY(), r, mBorderPaint);
        }
    }
}
