/*
 * Renders one qualification entry of a staff member per row: the level, an end date, a major and a
 * licence number, each with a dash when empty. Two optional lines, the signet number and the
 * certificate number, are shown only when they have a value. A divider is drawn under every row
 * except the last.
 */
package com.dranemex.escort.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class ManageZizhiAdapter extends BaseQuickAdapter<StaffDetailsBean.DataBean.ZzInfoBean, BaseViewHolder> {

    public ManageZizhiAdapter(int layoutResId, List<StaffDetailsBean.DataBean.ZzInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffDetailsBean.DataBean.ZzInfoBean item) {
        // The divider shows only when the adapter position is not the last index of the data list.
        // With three items, positions 0 and 1 keep it and position 2 hides it.
        helper.setText(R.id.tv_level, item.getRegisterLevel())
                .setVisible(R.id.view_line, helper.getAdapterPosition() != getData().size() - 1);

        TextView tv_major = helper.getView(R.id.tv_major);
        TextView tv_LicenceNo = helper.getView(R.id.tv_LicenceNo);
        TextView tv_signetNo = helper.getView(R.id.tv_signetNo);
        TextView tv_zgzsbh = helper.getView(R.id.tv_zgzsbh);
        TextView tv_end_date = helper.getView(R.id.tv_end_date);
        // An empty or null end time gives a label followed by a dash, so the line keeps its place
        // in the row.
        if(!TextUtils.isEmpty(item.getRegisterEndTime())){
            tv_end_date.setText("到期日期: "+(item.getRegisterEndTime()));
        }else {
            tv_end_date.setText("到期日期:- ");
        }

        if(!TextUtils.isEmpty(item.getRegisterMajor())){
            tv_major.setText("注册专业: "+(item.getRegisterMajor()));
        }else {
            tv_major.setText("注册专业:-");
        }
        if(!TextUtils.isEmpty(item.getLicenceNo())){
            tv_LicenceNo.setText("证书编号: "+(item.getLicenceNo()));
        }else {
            tv_LicenceNo.setText("证书编号:-");
        }
        // Visibility is set on both branches because rows are recycled. A view hidden for an
        // earlier item would stay hidden otherwise.
        if (!StringUtil.isEmpty(item.getSignetNo())) {
            tv_signetNo.setVisibility(View.VISIBLE);
            tv_signetNo.setText("执业印章号：" + item.getSignetNo());
        } else {
            tv_signetNo.setVisibility(View.GONE);
        }
        // This line follows the same show-or-hide rule as the signet number, keyed on getZgzsbh.
        if (!StringUtil.isEmpty(item.getZgzsbh())) {
            tv_zgzsbh.setVisibility(View.VISIBLE);
            tv_zgzsbh.setText("执业资格证书号" + item.getZgzsbh());
        } else {
            tv_zgzsbh.setVisibility(View.GONE);
        }

    }
}
