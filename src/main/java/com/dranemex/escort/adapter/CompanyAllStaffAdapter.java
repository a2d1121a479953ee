/*
 * Binds each registered-person entry to a list row, showing name, category, certificate number,
 * specialty, expiry and registered company, with placeholder text when the certificate number or
 * specialty is missing. Tapping a row either shows the membership-level prompt or opens the
 * person's detail screen, as UserLevelUtils decides.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.CompanyBaseInfoBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

/**
 * ------------- Description -------------
 * 人员注册信息列表
 */
public class CompanyAllStaffAdapter extends BaseQuickAdapter<CompanyBaseInfoBean.QyZcriesBean, BaseViewHolder> {

    public CompanyAllStaffAdapter(Context context, int layoutResId, List<CompanyBaseInfoBean.QyZcriesBean> data) {
        super(layoutResId, data);
        // The click handler in convert reads this inherited field to show the level prompt or to
        // start the detail screen.
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CompanyBaseInfoBean.QyZcriesBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_level = helper.getView(R.id.tv_level);
        TextView tv_credential = helper.getView(R.id.tv_credential);
        TextView tv_duty = helper.getView(R.id.tv_major);
        TextView tv_time = helper.getView(R.id.tv_end_time);
        TextView tv_registered_unit = helper.getView(R.id.tv_registered_unit);
        tv_name.setText(item.getName());
        tv_level.setText(item.getZclb());
        // An empty certificate number shows 暂无 after the label instead of a blank; the expiry and
        // company lines below have no such fallback.
        if (!StringUtil.isEmpty(item.getZsbh())) {
            tv_credential.setText("证书编号：" + item.getZsbh());
        } else {
            tv_credential.setText("证书编号：暂无");
        }
        tv_duty.setText("注册专业：" + (StringUtil.isEmpty(item.getZhuanye()) ? "-" : item.getZhuanye()));
        tv_time.setText("到期时间：" + item.getYouxiaoDate());
        tv_registered_unit.setText("注册单位：" + item.getEntname());

        helper.itemView.setOnClickListener(view -> {
            // Users below the required level only get the upgrade prompt; the detail screen
            // receives the person key, a fixed title, and the company and person names.
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
            } else {
                ManagerDetailActivity.gotoActivity(mContext, item.getPersonKey(), "人员详情", item.getEntname(), item.getName());
            }
        });

    }
}
