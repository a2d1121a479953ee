// Stand-in for the BadgeView library (q.rorbin.badgeview), written from the app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a number in a round badge over its target. The badge sits in the overlay of the target's
 * parent, laid out on the target's bounds, so the layout around the target is not changed.
 */
public class QBadgeView extends View implements Badge {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final OnLayoutChangeListener follow =
            (v, l, t, r, b, ol, ot, or, ob) -> placeOnTarget();

    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 11));
        padding = px(TypedValue.COMPLEX_UNIT_DIP, 5);
        offsetX = px(TypedValue.COMPLEX_UNIT_DIP, 1);
        offsetY = offsetX;
    }

    /** Shows the badge over target; a badge bound elsewhere moves to the new target. */
    public Badge bindTarget(View target) {
        if (target == this.target) {
            return this;
        }
        unbind();
        if (target != null && target.getParent() instanceof ViewGroup) {
            this.target = target;
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            target.addOnLayoutChangeListener(follow);
            placeOnTarget();
        }
        return this;
    }

    private void unbind() {
        if (target == null) {
            return;
        }
        target.removeOnLayoutChangeListener(follow);
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().remove(this);
        }
        target = null;
    }

    private void placeOnTarget() {
        if (target != null) {
            layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
            invalidate();
        }
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSp) {
        textPaint.setTextSize(isSp ? px(TypedValue.COMPLEX_UNIT_SP, size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDp) {
        this.padding = isDp ? px(TypedValue.COMPLEX_UNIT_DIP, padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            bgPaint.setShadowLayer(px(TypedValue.COMPLEX_UNIT_DIP, 1), 0, px(TypedValue.COMPLEX_UNIT_DIP, 1), 0x55000000);
        } else {
            bgPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDp) {
        this.offsetX = isDp ? px(TypedValue.COMPLEX_UNIT_DIP, offsetX) : offsetX;
        this.offsetY = isDp ? px(TypedValue.COMPLEX_UNIT_DIP, offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative number hides the badge in this stub, while the library draws a small dot with
        // no text for it; and a number above 99 is written out in full here, where the library
        // shows 99+ unless exact mode is on.
        if (target == null || number <= 0 || target.getVisibility() != VISIBLE) {
            return;
        }
        String text = String.valueOf(number);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        float h = textH + 2 * padding;
        float w = Math.max(h, textPaint.measureText(text) + 2 * padding);
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        int hg = g & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vg = g & Gravity.VERTICAL_GRAVITY_MASK;
        float left = hg == Gravity.LEFT ? offsetX
                : hg == Gravity.RIGHT ? getWidth() - offsetX - w : (getWidth() - w) / 2;
        float top = vg == Gravity.TOP ? offsetY
                : vg == Gravity.BOTTOM ? getHeight() - offsetY - h : (getHeight() - h) / 2;
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, h / 2, h / 2, bgPaint);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
