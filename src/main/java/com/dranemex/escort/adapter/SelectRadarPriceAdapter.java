/*
 * Shows price options as rows with a label and a check box that mirrors each RadarPriceBean's
 * selected flag. A tap on the label only reports the position to OnPriceSelectListener. The
 * adapter never changes the flags itself, so a box changes only after the data is updated and the
 * rows are rebound, for example through reFresh.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.RadarPriceBean;

import java.util.List;

public class SelectRadarPriceAdapter extends RecyclerView.Adapter<SelectRadarPriceAdapter.ViewHolder> {

    private OnPriceSelectListener mOnPriceSelectListener;
    private Context mContext;
    private List<RadarPriceBean> data;

    public void setOnPriceSelectListener(OnPriceSelectListener onItemClickListener) {
        mOnPriceSelectListener = onItemClickListener;
    }


    public SelectRadarPriceAdapter(Context context, List<RadarPriceBean> date) {
        mContext = context;
        data = date;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RadarPriceBean resultsBean = data.get(position);
        // Setting the background on every bind means a recycled view always starts white.
        holder.itemView.setBackgroundColor(Color.WHITE);
        resultsBean.isSelected();

        holder.mCityName.setText(resultsBean.getDescripe());

        if (resultsBean.isSelected()) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }

        // Only the label reacts to taps, and the listener has to be set before the first tap.
        holder.mCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPriceSelectListener.onPriceSelect(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCityName;
        public CheckBox mCheckBox;
        /**
         * Holds the same view as the inherited itemView field.
         */
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checkbox_select_city);
            mCityName = itemView.findViewById(R.id.tv_city_name);
            this.itemView = itemView;
        }
    }

    public interface OnPriceSelectListener {
        void onPriceSelect(int position);
    }

    /**
     * A null argument is ignored. Otherwise the contents are copied into the list given to the
     * constructor, which therefore has to be mutable, and all rows are redrawn.
     */
    public void reFresh(List<RadarPriceBean> resultsBeans) {
        if (resultsBeans == null) {
            return;
        }

        data.clear();
        data.addAll(resultsBeans);

        notifyDataSetChanged();
    }


}
