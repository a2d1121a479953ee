/*
 * The shorter side of the source becomes the diameter. The source is painted into a square pooled
 * bitmap through a shader shifted so its middle square lands in it, and a border ring is then
 * stroked inside the edge. equals, hashCode and updateDiskCacheKey all use the same ID, width and
 * colour. Glide's caches therefore treat transforms with equal settings as one and keep different
 * settings apart.
 */
package com.dranemex.escort.views.GlideTransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to a centred circle and draws a ring of the given width
 * and colour on its edge.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {

    /**
     * Fixed identifier of this transform in cache keys; ID_BYTES is its UTF-8 form, written into
     * the disk key.
     */
    private static final String ID = "com.dranemex.escort.views.GlideTransform.GlideCircleBorderTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleBorderTransform(int borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the size comes from the source, so 300x200 gives
        // 200x200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Alpha is switched on so the corners outside the circle stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source left and up by half its excess: for 300x200 the shift is (-50, 0), so
        // columns 50 to 249 fill the square.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(mBorderWidth);
            border.setColor(mBorderColor);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the bitmap: width 4 on size 200 gives radius 98, painting 96 to 100.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, border);
        }
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleBorderTransform)) return false;
        GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
        return other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals compares, so equal transforms hash alike.
        return ID.hashCode() * 31 * 31 + mBorderWidth * 31 + mBorderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: width then colour, each as a big-endian int (ByteBuffer's default order).
        messageDigest.update(ByteBuffer.allocate(8).putInt(mBorderWidth).putInt(mBorderColor).array());
    }
}
