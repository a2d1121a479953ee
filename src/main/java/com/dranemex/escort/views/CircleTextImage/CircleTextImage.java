/*
 * Draws its own disc and letter in place of the image once a text is set; with no text it draws as
 * a plain ImageView. The disc colour is chosen once, when the view is built.
 */
package com.dranemex.escort.views.CircleTextImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round avatar that shows the first character of a name on a coloured disc.
 */
public class CircleTextImage extends AppCompatImageView {

    private String mText;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextImage(Context context) {
        this(context, null);
    }

    public CircleTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor(CircleTextImageUtil.getRandomColor()));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the first character of text (letters upper-cased); an empty text clears the disc.
     */
    public void setText4CircleImage(String text) {
        // The letter is worked out once here, so onDraw only paints; invalidate schedules the
        // redraw.
        mText = TextUtils.isEmpty(text) ? null : CircleTextImageUtil.subFirstCharacter(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fits the smaller side: a 96x80 view gets radius 40 at its centre, and the
        // letter is drawn at a text size of 40px.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mTextPaint.setTextSize(radius);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifts the baseline so the glyph box is centred on cy: with ascent -30 and descent 8,
        // the baseline sits at cy + 11.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
