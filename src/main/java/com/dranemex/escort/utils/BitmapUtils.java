package com.dranemex.escort.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * 截图、模糊与保存图片
 */
public class BitmapUtils {

    /**
     * The picture is shrunk by this factor before blurring, which also widens the blur.
     */
    private static final float BLUR_SCALE = 0.4f;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts; after the 0.4 shrink it spans about 62
     * pixels of the original.
     */
    private static final float BLUR_RADIUS = 25f;

    /**
     * Saves the bitmap to the system gallery; true when it was stored.
     */
    public static boolean saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis();
        // insertImage returns null when storing fails; the name becomes the image title.
        String uri = MediaStore.Images.Media.insertImage(SystemUtil.context.getContentResolver(), bitmap, name, null);
        return uri != null;
    }

    /**
     * Draws a view that is already laid out into a bitmap; null when it has no size yet.
     */
    public static Bitmap getViewShot(View view) {
        // A zero size would make createBitmap throw, so unlaid-out views give null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Measures and lays out the view at its own wanted size first, so a view that is not on screen
     * yet (a list row being bound) can be drawn; null when it has no size.
     */
    public static Bitmap getBlurBitmap(View view) {
        // UNSPECIFIED lets the view take the size its content wants, with no parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Layout must come before draw, or child views have no positions.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 高斯模糊; returns a new, smaller bitmap, or null for a null input.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Math.max keeps at least 1 px: 1000x1 becomes 400x1, not 400x0.
        int width = Math.max(1, Math.round(bitmap.getWidth() * BLUR_SCALE));
        int height = Math.max(1, Math.round(bitmap.getHeight() * BLUR_SCALE));
        // Both bitmaps are ARGB_8888, the format the blur script works on.
        Bitmap input = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Filtered scaling smooths the shrink before blurring.
        new Canvas(input).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(context);
        try {
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation in = Allocation.createFromBitmap(rs, input);
            Allocation out = Allocation.createFromBitmap(rs, output);
            blur.setRadius(BLUR_RADIUS);
            blur.setInput(in);
            blur.forEach(out);
            // Output only holds the blurred pixels after this copy back from the allocation.
            out.copyTo(output);
        } finally {
            // Releases the RenderScript context even when the blur throws.
            rs.destroy();
        }
        return output;
    }
}
