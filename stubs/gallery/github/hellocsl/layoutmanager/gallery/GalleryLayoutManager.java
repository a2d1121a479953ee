// Stand-in for the GalleryLayoutManager library (github.hellocsl.layoutmanager.gallery), written from the app's calls.
package github.hellocsl.layoutmanager.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear list whose items snap to the centre. The item in the centre is the selected one; the
 * listener hears about it once after the first layout and whenever scrolling settles on another item.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private OnItemSelectedListener listener;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private boolean notifyPending;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    /**
     * The library's class is its own RecyclerView.LayoutManager. LinearLayoutManager methods exist
     * only in this stub.
     */
    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /** Becomes the layout manager of recyclerView and centres the item at selectedPosition. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        this.pendingPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        // Items are drawn into the padding that lets the first and last item reach the centre.
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifySelected();
                }
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (recyclerView == null || getChildCount() == 0) {
            return;
        }
        final RecyclerView rv = recyclerView;
        View child = getChildAt(0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        final boolean horizontal = getOrientation() == HORIZONTAL;
        int size = horizontal
                ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
        final int pad = Math.max(0, ((horizontal ? getWidth() : getHeight()) - size) / 2);
        boolean padded = horizontal
                ? getPaddingLeft() == pad && getPaddingRight() == pad
                : getPaddingTop() == pad && getPaddingBottom() == pad;
        // Changes are posted: padding and scroll position must not change inside a layout pass.
        if (!padded) {
            rv.post(() -> {
                if (horizontal) {
                    rv.setPadding(pad, rv.getPaddingTop(), pad, rv.getPaddingBottom());
                } else {
                    rv.setPadding(rv.getPaddingLeft(), pad, rv.getPaddingRight(), pad);
                }
            });
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            final int position = Math.min(pendingPosition, getItemCount() - 1);
            pendingPosition = RecyclerView.NO_POSITION;
            notifyPending = true;
            // Offset 0 from the padded start puts the item in the centre.
            rv.post(() -> scrollToPositionWithOffset(position, 0));
            return;
        }
        if (notifyPending) {
            notifyPending = false;
            rv.post(this::notifySelected);
        }
    }

    private void notifySelected() {
        View item = snapHelper.findSnapView(this);
        if (item == null) {
            return;
        }
        int position = getPosition(item);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(recyclerView, item, position);
            }
        }
    }
}
