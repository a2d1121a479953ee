// Stand-in for the HappyBubble library (com.xujiaji.happybubble), written from the app's calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A bubble holding the content view, placed next to the clicked view. The window is transparent
 * and full-screen; a touch outside the bubble dismisses it. Setters return BubbleDialog (not a
 * generic type) so Kotlin chains infer.
 */
public class BubbleDialog extends Dialog {

    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private final Root root;
    private final Bubble bubble;
    private View clickedView;
    private Position[] positions = {Position.TOP};

    public BubbleDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        root = new Root(context);
        bubble = new Bubble(context);
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(v -> dismiss());
        // Clicks inside the bubble must not reach the root.
        bubble.setClickable(true);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog setBubbleContentView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bubble.removeAllViews();
        bubble.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        root.requestLayout();
        return this;
    }

    /** Preferred sides in order; the first one with room is used. */
    public BubbleDialog setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            this.positions = positions;
        }
        root.requestLayout();
        return this;
    }

    private int dp(float v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Full-screen root that places the bubble beside the clicked view. */
    private class Root extends FrameLayout {
        private final int[] loc = new int[2];

        Root(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            int h = b - t;
            int bw = bubble.getMeasuredWidth();
            int bh = bubble.getMeasuredHeight();
            if (clickedView == null) {
                bubble.layout((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
                return;
            }
            getLocationOnScreen(loc);
            int ox = loc[0];
            int oy = loc[1];
            clickedView.getLocationOnScreen(loc);
            int al = loc[0] - ox;
            int at = loc[1] - oy;
            int ar = al + clickedView.getWidth();
            int ab = at + clickedView.getHeight();

            Position pos = positions[0];
            for (Position p : positions) {
                if ((p == Position.BOTTOM && ab + bh <= h) || (p == Position.TOP && at - bh >= 0)
                        || (p == Position.LEFT && al - bw >= 0) || (p == Position.RIGHT && ar + bw <= w)) {
                    pos = p;
                    break;
                }
            }
            int x;
            int y;
            if (pos == Position.TOP || pos == Position.BOTTOM) {
                x = clamp((al + ar - bw) / 2, 0, w - bw);
                y = pos == Position.BOTTOM ? ab : at - bh;
            } else {
                y = clamp((at + ab - bh) / 2, 0, h - bh);
                x = pos == Position.RIGHT ? ar : al - bw;
            }
            // The arrow points at the centre of the clicked view.
            int arrowAt = (pos == Position.TOP || pos == Position.BOTTOM) ? (al + ar) / 2 - x : (at + ab) / 2 - y;
            bubble.setArrow(pos, arrowAt);
            bubble.layout(x, y, x + bw, y + bh);
        }

        private int clamp(int v, int min, int max) {
            return Math.max(min, Math.min(v, Math.max(min, max)));
        }
    }

    /** White rounded box with an arrow on the side that faces the clicked view. */
    private class Bubble extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF box = new RectF();
        private final int arrow = dp(8);
        private final int pad = dp(10);
        private final int radius = dp(6);
        private Position side;
        private int arrowAt;

        Bubble(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.WHITE);
            // Room for the arrow on every side, so the measured size does not depend on the side.
            setPadding(pad + arrow, pad + arrow, pad + arrow, pad + arrow);
        }

        void setArrow(Position side, int arrowAt) {
            this.side = side;
            this.arrowAt = arrowAt;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            box.set(arrow, arrow, w - arrow, h - arrow);
            path.reset();
            path.addRoundRect(box, radius, radius, Path.Direction.CW);
            if (side != null) {
                int a = Math.max(arrow + radius, Math.min(arrowAt,
                        (side == Position.TOP || side == Position.BOTTOM ? w : h) - arrow - radius));
                Path tip = new Path();
                switch (side) {
                    case BOTTOM: // bubble below the view: arrow on top
                        tip.moveTo(a - arrow, arrow); tip.lineTo(a, 0); tip.lineTo(a + arrow, arrow);
                        break;
                    case TOP:
                        tip.moveTo(a - arrow, h - arrow); tip.lineTo(a, h); tip.lineTo(a + arrow, h - arrow);
                        break;
                    case RIGHT:
                        tip.moveTo(arrow, a - arrow); tip.lineTo(0, a); tip.lineTo(arrow, a + arrow);
                        break;
                    default:
                        tip.moveTo(w - arrow, a - arrow); tip.lineTo(w, a); tip.lineTo(w - arrow, a + arrow);
                        break;
                }
                tip.close();
                path.addPath(tip);
            }
            canvas.drawPath(path, paint);
        }
    }
}
