/*
 * Shows province names, colored #224ae3 where the bean's isClick is true and #222222 otherwise.
 * Taps are reported by position to OnSelectListener. The adapter never changes isClick itself, so
 * the listener must update the beans and refresh for the highlight to move. reFresh replaces the
 * contents in place and redraws every row.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;

import java.util.ArrayList;
import java.util.List;

public class RadarSelectProvinceAdapter extends RecyclerView.Adapter<RadarSelectProvinceAdapter.ViewHolder> {

    private List<LocalProvinceAndCityBean.DataBean> provinceNames;
    private Context mContext;
    /**
     * Called without a null check on every row tap, so it must be set before rows can be tapped.
     */
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public RadarSelectProvinceAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list object itself, so a later reFresh clears and refills the caller's list.
     */
    public RadarSelectProvinceAdapter(Context context, List<LocalProvinceAndCityBean.DataBean> provinceNames) {
        this.provinceNames = provinceNames;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_province, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LocalProvinceAndCityBean.DataBean bean = provinceNames.get(position);

        // A null name skips setText, so the view keeps the text it already had.
        if (bean.getoName() != null) {
            holder.mTextProvinceName.setText(bean.getoName());
        }

        if (bean.isClick()) {
            holder.mTextProvinceName.setTextColor(Color.parseColor("#224ae3"));
        } else {
            holder.mTextProvinceName.setTextColor(Color.parseColor("#222222"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                mOnSelectListener.onSelect(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero until a list is supplied, so the context-only constructor starts empty.
        if (provinceNames == null) {
            return 0;
        } else {
            return provinceNames.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the base class's itemView with the same view object.
         */
        private View itemView;
        private TextView mTextProvinceName;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mTextProvinceName = itemView.findViewById(R.id.tv_select_provinec);
        }


    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void reFresh(ArrayList<LocalProvinceAndCityBean.DataBean> newData) {
        if (newData == null) {
            return;
        }
        // the context-only constructor leaves the list unset
        if (this.provinceNames == null) {
            this.provinceNames = new ArrayList<>();
        }
        // Copies first so that clearing provinceNames cannot also empty newData when both are the
        // same list.
        List<LocalProvinceAndCityBean.DataBean> copy = new ArrayList<>(newData);
        this.provinceNames.clear();
        this.provinceNames.addAll(copy);
        notifyDataSetChanged();
    }
}
