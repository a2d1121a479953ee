/*
 * Shows a list of RadarTypeBean entries, each as a name plus a checkbox that mirrors the bean's
 * selected flag, using the city-selection row layout. Tapping a name only reports its position to
 * the registered OnTypeSelectlistener. The adapter never changes a bean's selection itself, so the
 * listener has to update the beans and refresh the adapter for the checkbox to change.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.RadarTypeBean;

import java.util.List;

public class SelectRadarTypeAdapter extends RecyclerView.Adapter<SelectRadarTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<RadarTypeBean> data;

    public void setOnTypeSelectlistener(OnTypeSelectlistener mOnTypeSelectlistener) {
        this.mOnTypeSelectlistener = mOnTypeSelectlistener;
    }

    /**
     * Must be registered before the user can tap a row, because the click handler in
     * onBindViewHolder calls it directly.
     */
    private OnTypeSelectlistener mOnTypeSelectlistener;

    public interface OnTypeSelectlistener {
        void onTypeSelect(int position);
    }

    public SelectRadarTypeAdapter(Context context, List<RadarTypeBean> data) {
        mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RadarTypeBean bean = data.get(position);
        holder.itemView.setBackgroundColor(Color.WHITE);
        holder.mCityName.setText(bean.getTypeName());
        // Both branches set the checked state because holders are recycled, and a holder that last
        // showed a selected row would otherwise keep its tick.
        if (bean.isSelected()) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        // Only the name text is clickable, not the checkbox. The position reported is the one
        // captured when the row was bound.
        holder.mCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnTypeSelectlistener.onTypeSelect(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mCheckBox;
        public TextView mCityName;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checkbox_select_city);
            mCityName = itemView.findViewById(R.id.china_city_name);
            this.itemView = itemView;
        }
    }

}
