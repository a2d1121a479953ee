/*
 * Adds letter headers to a list whose rows are the City items of mData, looked up by adapter
 * position. getItemOffsets leaves mSectionHeight of space above each row whose section differs
 * from the row before it, onDraw paints the header into that space, and onDrawOver paints the
 * topmost row's header over the list. All three decide through isFirstOfSection, so a letter shows
 * more than one header if its rows are not next to each other in mData.
 */
package com.dranemex.escort.views.province;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Letter headers of the province list: a header above the first row of each section, and the
 * current section's header pinned at the top while the list scrolls.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept as given, and positions are looked up in it on every layout and draw, so it must stay
     * in line with the adapter's items.
     */
    private final List<City> mData;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;
    private final int mTextPadding;

    public SectionItemDecoration(Context context, List<City> data) {
        mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // dp values are turned into pixels; at density 3 the header is 84px high and the text is
        // inset 48px.
        mSectionHeight = (int) (28 * density);
        mTextPadding = (int) (16 * density);
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        // The text size uses scaledDensity, so it follows the user's font scale.
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private String section(int position) {
        return mData.get(position).getSection();
    }

    private boolean isFirstOfSection(int position) {
        // Position 0 always opens a section; a later row opens one when its section letter differs
        // from the previous row's.
        return position == 0 || !TextUtils.equals(section(position), section(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Rows being removed report NO_POSITION, and the size check skips positions that mData
        // does not hold.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < mData.size() && isFirstOfSection(position)) {
            outRect.set(0, mSectionHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < mData.size() && isFirstOfSection(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header ends just above the row's top margin, inside the space reserved by
                // getItemOffsets.
                int bottom = child.getTop() - lp.topMargin;
                drawHeader(c, left, bottom - mSectionHeight, right, section(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The pinned header takes its section from the first attached child, treated as the
        // topmost row.
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) return;
        int top = parent.getPaddingTop();
        // The pinned header is pushed up by the next section's header.
        if (position + 1 < mData.size() && isFirstOfSection(position + 1)
                && first.getBottom() < top + mSectionHeight) {
            // For example, with an 84px header, no top padding, and the next row opening a section
            // while the first row's bottom is at 50, the header is drawn from −34 to 50, so it
            // slides up as the next header arrives.
            top = first.getBottom() - mSectionHeight;
        }
        drawHeader(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), section(position));
    }

    private void drawHeader(Canvas c, int left, int top, int right, String text) {
        c.drawRect(left, top, right, top + mSectionHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text in the header. Ascent is negative, so with an ascent of −30 and a
        // descent of 8 the baseline falls 11px below the header's middle.
        float baseline = top + mSectionHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(text, left + mTextPadding, baseline, mTextPaint);
    }
}
