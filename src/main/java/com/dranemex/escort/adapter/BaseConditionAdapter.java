/*
 * Shows a growing list of rows, one list of beans per row, each as a tappable text that opens a
 * StringSelector of that row's item names. Picking an item trims values and removes every later
 * row, records the choice, and reports the group index, item index and text to the listener. The
 * listener may then call addData to append the next row. After addData, the newly bound last row
 * opens its picker at once, which chains the selections.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.views.StringSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of condition pickers: each row chooses one item from its own list, and choosing in a row
 * discards every row after it. Subclasses name the bean type and how an item is shown
 * (PersonConditionAdapter, ZizhiConditionAdapter).
 */
public abstract class BaseConditionAdapter<T> extends RecyclerView.Adapter<BaseConditionAdapter.ViewHolder> {

    private Context mContext;
    private List<List<T>> mDataBeanList;
    private OnselectConditionListener mOnselectConditionListener;

    private StringSelector mSelector;
    /**
     * Display strings for each row, kept index-aligned with mDataBeanList.
     */
    private List<List<String>> mStringList = new ArrayList<>();
    /**
     * The chosen text for rows 0 to n in order; its size is the number of rows answered.
     */
    private List<String> values = new ArrayList<>();
    /**
     * Stays false until the first addData, so rows bound from the constructor's list do not open
     * by themselves.
     */
    private boolean canPerfomClick = false;

    protected BaseConditionAdapter(Context context, List<List<T>> dataBeanList) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
    }

    /**
     * The text shown for one item in the picker.
     */
    protected abstract String getTypeName(T dataBean);

    public void setOnselectConditionListener(OnselectConditionListener onselectConditionListener) {
        mOnselectConditionListener = onselectConditionListener;
    }

    @Override
    public BaseConditionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zizhi_condition, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseConditionAdapter.ViewHolder viewHolder, int position) {
        List<T> dataBeans = mDataBeanList.get(position);
        List<String> mStrings = new ArrayList<>();
        for (T dataBean : dataBeans) {
            mStrings.add(getTypeName(dataBean));
        }
        // One entry per row: a row bound again replaces its own entry, so lookups by position hold.
        if (position < mStringList.size()) {
            mStringList.set(position, mStrings);
        } else {
            mStringList.add(mStrings);
        }
        // Every bind resets the row to the placeholder, so a rebound row no longer shows an
        // earlier choice.
        viewHolder.mSpinner.setText("请选择");
        viewHolder.mSpinner.setTextColor(Color.parseColor("#8c8c99"));
        viewHolder.itemView.setOnClickListener(v -> {

            mSelector = new StringSelector(mContext, mStrings);
            mSelector.setTitle("请选择资质条件");
            if (!TextUtils.isEmpty(viewHolder.mSpinner.getText().toString())) {
                mSelector.setSelected(viewHolder.mSpinner.getText().toString());
            }
            mSelector.show();
            mSelector.setOnSelectListener(text -> {
                viewHolder.mSpinner.setText(text);
                viewHolder.mSpinner.setTextColor(Color.parseColor("#262730"));
                // Looked up in this bind's own mStrings; when names repeat, indexOf returns the
                // first match.
                int indexOf = mStrings.indexOf(text);
                // Drops the choices for this row and every later row before the new one is added;
                // for example values [a, b, c] with position 1 leave [a].
                for (int i = values.size() - 1; i >= position; i--) {
                    values.remove(i);
                }
                if (position < mDataBeanList.size() - 1) {
                    // Removes later rows from the end backwards so every remaining index stays
                    // valid; for example with 4 rows, picking in row 1 removes row 3 and then row
                    // 2.
                    for (int i = mDataBeanList.size() - 1; i > position; i--) {
                        mDataBeanList.remove(i);
                        mStringList.remove(i);
                        notifyItemRemoved(i);
                    }
                }
                if (indexOf < mStringList.get(position).size()) {
                    // The value comes from mStringList, which for this row holds the same names as
                    // mStrings.
                    values.add(mStringList.get(position).get(indexOf));
                    mOnselectConditionListener.onSelect(position, indexOf, mStringList.get(position).get(indexOf));
                }


            });
        });

        // Only the last row opens by itself, and only after addData has run at least once.
        if (viewHolder.getAdapterPosition() == mDataBeanList.size() - 1) {
            if (canPerfomClick) {
                viewHolder.itemView.performClick();
            }
        }

    }

    public void addData(List<T> date) {
        // Appends a row and notifies the insertion; canPerfomClick stays true from then on.
        mDataBeanList.add(date);
        canPerfomClick = true;
        notifyItemInserted(mDataBeanList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mDataBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mSpinner;

        public ViewHolder(View itemView) {
            super(itemView);

            mSpinner = itemView.findViewById(R.id.spinner);
        }
    }

    public List<List<T>> getDataBeanList() {
        return mDataBeanList;
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * 选中条件后回调：第几个集合、集合中的第几项及其值
     */
    public interface OnselectConditionListener {
        void onSelect(int groupPosition, int itemPosition, String value);
    }
}
