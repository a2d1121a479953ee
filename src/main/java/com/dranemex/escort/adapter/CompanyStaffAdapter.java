/*
 * Binds staff entries to rows in two variants selected by the tag given to the constructor. Every
 * row shows name, category, certificate number and expiry, with a dash for empty values. Tag 0
 * also reveals and fills the seal, specialty, registered company, data source and update date
 * sections. A row tap either shows the level-upgrade prompt or opens the person detail screen.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

/**
 * ------------- Description -------------
 * 基本信息中人员列表
 */
public class CompanyStaffAdapter extends BaseQuickAdapter<StaffBean.StaffListBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; 0 selects the detailed row, and any other value leaves the
     * extra sections as the layout inflates them.
     */
    private int TAG = 0;

    public CompanyStaffAdapter(Context context, int layoutResId, List<StaffBean.StaffListBean> data, int tag) {
        super(layoutResId, data);
        this.TAG = tag;
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, StaffBean.StaffListBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(TextUtils.isEmpty(item.getName()) ? "-" : item.getName());
        TextView tv_level = helper.getView(R.id.tv_level);
        tv_level.setText(TextUtils.isEmpty(item.getZclb()) ? "-" : item.getZclb());
        TextView tv_credential = helper.getView(R.id.tv_credential);
        tv_credential.setText(TextUtils.isEmpty(item.getZsbh()) ? " - " : item.getZsbh());
        TextView tv_time = helper.getView(R.id.tv_end_time);
        tv_time.setText(TextUtils.isEmpty(item.getYouxiaoDate()) ? "-" : item.getYouxiaoDate());
        // Visibility is only ever set to VISIBLE here, so the non-zero variant relies on the
        // layout's own default for these sections.
        if (TAG == 0) {
            helper.getView(R.id.layout_yinzhang).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_major).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_registered_unit).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_data_source).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_update_date).setVisibility(View.VISIBLE);
            TextView tv_yinzhang = helper.getView(R.id.tv_yinzhang);
            tv_yinzhang.setText(TextUtils.isEmpty(item.getYzh()) ? " - " : item.getYzh());
            TextView tv_major = helper.getView(R.id.tv_major);
            tv_major.setText(TextUtils.isEmpty(item.getZhuanye()) ? " - " : item.getZhuanye());
            TextView tv_registered_unit = helper.getView(R.id.tv_registered_unit);
            tv_registered_unit.setText(TextUtils.isEmpty(item.getEntname()) ? "-" : item.getEntname());

            TextView tvSource = helper.getView(R.id.tv_data_source);
            tvSource.setText(TextUtils.isEmpty(item.getPingTai()) ? "-" : item.getPingTai());

            TextView tv_update = helper.getView(R.id.tv_update_date);
            // The update date keeps the first ten characters of the publish time; an empty time
            // shows a dash.
            String date = "-";
            if (!TextUtils.isEmpty(item.getGgStartTime())) {
                date = item.getGgStartTime().substring(0, 10);
                tv_update.setText(date);
            } else {
                tv_update.setText("-");
            }


        }
        helper.itemView.setOnClickListener(view -> {
            // The upgrade prompt is only shown when the context is an AppCompatActivity; with any
            // other context, a tap from a user below the level does nothing.
            if (UserLevelUtils.notV2()) {
                if (mContext instanceof AppCompatActivity) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                }
            } else {
                ManagerDetailActivity.gotoActivity(mContext, item.getPersonKey(), "人员详情", item.getEntname(), item.getName());
            }
        });
    }
}
