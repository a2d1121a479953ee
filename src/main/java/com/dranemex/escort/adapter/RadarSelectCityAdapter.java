/*
 * Shows a list of cities, each checkbox set from the bean's isCheck on bind. Tapping a city name
 * leaves the bean alone and sends mOnCheckListener the row position with the opposite of its
 * current state. The box therefore changes only after the listener updates the bean and the list
 * is redrawn. reFresh replaces the contents in place and redraws every row, and the price and type
 * adapters reuse this binding.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;

import java.util.ArrayList;
import java.util.List;

public class RadarSelectCityAdapter extends RecyclerView.Adapter<RadarSelectCityAdapter.ViewHolder> {

    private Context mContext;

    private List<LocalProvinceAndCityBean.DataBean.LocalCity> mCityBeans;

    /**
     * The name click handler calls this without a null check, so it must be set before a name is
     * tapped.
     */
    private onCheckListener mOnCheckListener;

    public void setOnCheckListener(onCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    public interface onCheckListener {
        void oncheck(int position, boolean check);
    }


    public RadarSelectCityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list object itself, so a later reFresh clears and refills the caller's list.
     */
    public RadarSelectCityAdapter(Context context, List<LocalProvinceAndCityBean.DataBean.LocalCity> cityBeans) {
        this.mContext = context;
        this.mCityBeans = cityBeans;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LocalProvinceAndCityBean.DataBean.LocalCity cityBean = mCityBeans.get(position);
        holder.mCityName.setText(cityBean.getCityName());

        if (cityBean.isCheck()) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }

        // position is fixed at bind time, and the listener gets the inverse of isCheck, so an
        // unchecked city sends true.
        holder.mCityName.setOnClickListener(v -> {
            if (cityBean.isCheck()) {
                mOnCheckListener.oncheck(position, false);
            } else {
                mOnCheckListener.oncheck(position, true);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Zero until a list is supplied, so the context-only constructor starts empty.
        if (mCityBeans == null) {
            return 0;
        } else {
            return mCityBeans.size();
        }
    }

    public void reFresh(List<LocalProvinceAndCityBean.DataBean.LocalCity> newData) {
        if (newData == null) {
            return;
        }
        // the context-only constructor leaves the list unset
        if (this.mCityBeans == null) {
            this.mCityBeans = new ArrayList<>();
        }
        // Copies first so that clearing mCityBeans cannot also empty newData when both are the
        // same list.
        List<LocalProvinceAndCityBean.DataBean.LocalCity> data = new ArrayList<>(newData);
        this.mCityBeans.clear();
        this.mCityBeans.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder.itemView with the same view object; subclasses set the
         * row background through it.
         */
        public View itemView;
        public CheckBox mCheckBox;
        public TextView mCityName;


        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checkbox_select_city);
            mCityName = itemView.findViewById(R.id.tv_select_city);
            this.itemView = itemView;
        }
    }
}
