package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * FrameLayout for screens drawn under the status bar: it takes only the bottom window inset
 * (the soft keyboard) as bottom padding, so its content moves up over the keyboard while the
 * top stays under the status bar.
 */
public class InsetFrameLayout extends FrameLayout {

    public InsetFrameLayout(Context context) {
        super(context);
    }

    public InsetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Top padding is kept as set, so the content stays under the status bar. Only the bottom
        // follows the keyboard or navigation inset.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.getSystemWindowInsetBottom());
        // Consumed insets are not passed to the children, so they do not pad themselves a second
        // time.
        return insets.consumeSystemWindowInsets();
    }
}
