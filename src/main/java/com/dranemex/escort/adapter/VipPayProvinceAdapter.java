/*
 * Shows the provinces chosen for a VIP purchase, followed by one trailing "add" row. The item
 * count is list size + 1, and the last position gets view type 2 (the add layout) while every
 * other position gets type 1 (a province name). Tapping a province removes it; tapping the add row
 * calls onAddClick. After a removal or updateData, updateType asks the host to re-read getType.
 * getType returns 2 when all provinces are chosen or six or more are listed, and 1 otherwise.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.bean.VipProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class VipPayProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private onProvinceClickListener onProvinceClickListener;
    private List<VipProvinceBean> beanList;
    private Context mContext;
    private int type;
    /**
     * Set through setIsAllProvince; when true, getType returns 2 whatever the list size.
     */
    private boolean isAll;

    public VipPayProvinceAdapter(Context mContext, List<VipProvinceBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 inflates a province row, and any other type inflates the add row, matching
        // getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_pay_province, parent, false);
            holder = new ProvinceViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_pay_province_add, parent, false);
            holder = new ProvinceAddViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProvinceViewHolder) {
            ProvinceViewHolder provinceViewHolder = (ProvinceViewHolder) holder;
            if (beanList != null) {
                provinceViewHolder.textView.setText(beanList.get(position).getName());
            }
        }
        // Each bind captures its own position, and notifyDataSetChanged rebinds every row after a
        // removal, so the captured positions stay current. For example, with 3 provinces position
        // 3 is the add row. Tapping position 1 removes the second province, and the add row moves
        // to position 2.
        holder.itemView.setOnClickListener(v -> {
            if (position == beanList.size()) {
                if (onProvinceClickListener != null) {
                    onProvinceClickListener.onAddClick();
                }
            } else {
                beanList.remove(position);
                notifyDataSetChanged();
                if (onProvinceClickListener != null) {
                    onProvinceClickListener.updateType();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add row. This requires beanList to be non-null, unlike the guarded
        // bind.
        return beanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == beanList.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_province_name);
        }
    }

    public class ProvinceAddViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ProvinceAddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The existing list object is refilled in place, so references already handed out by
     * getBeanList see the new contents. The argument must be a different object from beanList,
     * because clear runs before addAll.
     */
    public void updateData(List<VipProvinceBean> list) {
        if (beanList == null) {
            beanList = new ArrayList<>();
        } else {
            beanList.clear();
        }
        beanList.addAll(list);
        notifyDataSetChanged();
        if (onProvinceClickListener != null) {
            onProvinceClickListener.updateType();
        }

    }

    /**
     * @return 会员信息类型 1 单个地区 2 多地区
     */
    public int getType() {
        // For example, 5 provinces give 1, 6 give 2, and isAll gives 2 regardless of size.
        if (isAll) {
            return 2;
        }
        if (beanList.size() >= 6) {
            return 2;
        }
        return 1;

    }

    public void setIsAllProvince(boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * Returns the live internal list, so changes made through it alter the rows shown.
     */
    public List<VipProvinceBean> getBeanList() {
        if (beanList != null) {
            return beanList;
        }
        return null;
    }

    public void setOnProvinceClickListener(VipPayProvinceAdapter.onProvinceClickListener listener) {
        this.onProvinceClickListener = listener;
    }

    public interface onProvinceClickListener {
        void onAddClick();

        void updateType();
    }
}
