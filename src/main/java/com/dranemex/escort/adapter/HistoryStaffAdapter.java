/*
 * Shows former staff as tiles, each with the name's first character and the full name. Tapping a
 * tile opens HistoryStaffActivity for that person. The company name given to the constructor is
 * passed along on every tap.
 */
package com.dranemex.escort.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.historystaff.HistoryStaffActivity;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.ScreenUtil;

import java.util.List;

public class HistoryStaffAdapter extends BaseQuickAdapter<StaffBean.StaffListBean, BaseViewHolder> {
    private String companyName;

    public HistoryStaffAdapter(int layoutResId, List<StaffBean.StaffListBean> data, String companyName) {
        super(layoutResId, data);
        this.companyName = companyName;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean.StaffListBean item) {


        String userName = item.getName();
        TextView firstName = helper.getView(R.id.tv_first_name);
        // Each tile is a quarter of the screen width after subtracting 24dp. On a 1080px screen
        // where 24dp converts to 72px, each tile is (1080 - 72) / 4 = 252px wide.
        int with = (ScreenUtil.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 24)) / 4;
        // The layout params are replaced on every bind, with the height wrapping the content.
        helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView allName = helper.getView(R.id.tv_name);

        // Null or empty names show the same placeholder text in both views.
        if (userName != null && !userName.isEmpty()) {
            firstName.setText(userName.subSequence(0, 1));
            allName.setText(userName);
        } else {
            allName.setText("无");
            firstName.setText("无");
        }
        helper.itemView.setOnClickListener(view -> {
            // A null name or company name is passed as an empty string.
            HistoryStaffActivity.open(mContext, item.getPersonKey(),
                    item.getName() == null ? "" : item.getName(),
                    companyName == null ? "" : companyName);
        });
    }
}
