// Stand-in for the ExpandableTextView library (com.ctetin.expandabletextviewlibrary), written from the app's calls.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text is given through setContent.
 */
public class ExpandableTextView extends AppCompatTextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        // Plain setText; the library also folds long text.
        setText(content);
    }
}
