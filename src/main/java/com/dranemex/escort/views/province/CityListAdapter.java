/*
 * Lists City entries as rows that each hold a name and a checkbox. Tapping a name flips the
 * checked flag stored on that City and updates the row on the spot, so the selection lives in the
 * data list and is restored on every rebind. scrollToSection jumps to the first row whose section
 * starts with the same character. It only works after setLayoutManager has been called.
 */
package com.dranemex.escort.views.province;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;

import java.util.List;

/**
 * 城市列表
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.BaseViewHolder> {
    
    private Context mContext;
    private List<City> mData;
    /**
     * Used only by scrollToSection. It stays null until setLayoutManager is called, and scrolling
     * does nothing while it is null.
     */
    private LinearLayoutManager mLayoutManager;
    
    public CityListAdapter(Context mContext, List<City> mData) {
        this.mData = mData;
        this.mContext = mContext;
    
    }
    
    public void setLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }
    
    /**
     * The list is kept by reference, so later changes the caller makes to it show up on the next
     * bind.
     */
    public void updateData(List<City> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
    
    /**
     * Only the first character of each string is compared. For example, section "B" matches an
     * item whose section is "Bx", and the first such row is scrolled to.
     */
    public void scrollToSection(String section) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(section)) {
            return;
        }
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(section.substring(0, 1), mData.get(i).getSection().substring(0, 1))) {
                if (mLayoutManager != null) {
                    // An offset of 0 puts the matching row at the top of the visible area.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }
    
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cp_list_item_default_layout, parent, false);
        return new DefaultViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof CityListAdapter.DefaultViewHolder) {
            // The position is read from the holder, and that row's City supplies the displayed
            // state.
            int currentPosition = holder.getAdapterPosition();
            City city = mData.get(currentPosition);
            if (city == null) return;
            TextView name = ((CityListAdapter.DefaultViewHolder) holder).name;
            CheckBox mCheckBox = ((DefaultViewHolder) holder).mCheckBox;
            // Both the checked and unchecked states are applied while binding. Because getItemViewType
            // gives each position its own view type, a holder is never reused for a different position.
            if (city.isChecked()) {
                mCheckBox.setChecked(true);
                name.setTextColor(mContext.getResources().getColor(R.color.cp_color_gray_deep_select));
                
            } else {
                mCheckBox.setChecked(false);
                name.setTextColor(mContext.getResources().getColor(R.color.cp_color_gray_deep));
            }
            name.setText(city.getProvince());
            // The click changes the stored flag, the checkbox and the text colour directly,
            // without notifying the adapter, so only this row changes.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mData.get(position).isChecked()) {
                        mCheckBox.setChecked(false);
                        mData.get(position).setChecked(false);
                        name.setTextColor(mContext.getResources().getColor(R.color.cp_color_gray_deep));
                        
                    } else {
                        mCheckBox.setChecked(true);
                        mData.get(position).setChecked(true);
                        name.setTextColor(mContext.getResources().getColor(R.color.cp_color_gray_deep_select));
                    }
                    
                }
            });
            
        }
        
    }
    
    @Override
    public int getItemCount() {
        // A null list gives an empty list with no rows.
        return mData == null ? 0 : mData.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores the view type and always inflates the same layout, so this
        // value only keeps holders apart by position.
        return position;
    }
    
    /**
     * Each view is looked up once when the holder is created, and the fields are reused on every
     * bind.
     */
    public static class DefaultViewHolder extends CityListAdapter.BaseViewHolder {
        TextView name;
        CheckBox mCheckBox;
        
        DefaultViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cp_list_item_name);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }
    
}
