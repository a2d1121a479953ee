/*
 * Binds person search rows and gates their detail page on user level. Below V2 the adapter reports
 * a single row, so at most one position is bound, and a tap runs doForLevelVIP2 instead of opening
 * ManagerDetailActivity. At V2 every loaded row is shown and opens the detail page with the row's
 * staff key, company and staff name.
 */
package com.dranemex.escort.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.SearchByPersonResult;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

public class SearchResultPersonAdapter extends BaseQuickAdapter<SearchByPersonResult.DataBean.RowsBean, BaseViewHolder> {

    public SearchResultPersonAdapter(int layoutResId, List<SearchByPersonResult.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    private BaseActivity context;

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchByPersonResult.DataBean.RowsBean item) {

        // An empty end time is shown as "-" rather than left blank.
        String registerEndTime;
        if (StringUtil.isEmpty(item.getRegisterEndTime())) {
            registerEndTime = "-";
        } else {
            registerEndTime = item.getRegisterEndTime();
        }

        helper.setText(R.id.tv_person_name, item.getStaffName())
                .setText(R.id.tv_registered_unit, item.getCompanyName())
                .setText(R.id.tv_level, item.getRegisterTypeLevel())
                .setText(R.id.tv_credential, item.getLicenceNo())
                .setText(R.id.tv_zb_count, item.getProjectCount())
                .setText(R.id.tv_zz_count, item.getZz_size())
                .setText(R.id.tv_end_time, registerEndTime);

        // Visibility is set in both branches, so a recycled holder does not keep the seal row from
        // a previous item.
        if (StringUtil.notEmpty(item.getSignetNo())) {
            helper.getView(R.id.ly_yinzhang).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_yinzhang, item.getSignetNo());
        } else {
            helper.getView(R.id.ly_yinzhang).setVisibility(View.GONE);
        }

        // The level is checked at tap time, not bind time, so a level change takes effect without
        // rebinding.
        helper.itemView.setOnClickListener(view -> {
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
            } else {
                ManagerDetailActivity.gotoActivity(mContext, item.getStaffKey(), "人员详情", item.getCompanyName(), item.getStaffName());
            }
        });

    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    private String staffName;
    private String licenceNo;


    @Override
    public int getItemCount() {
        // Below V2 this returns 1 whatever super would count; for example, 20 loaded rows still
        // report 1.
        if (UserLevelUtils.isV2()) {
            return super.getItemCount();
        } else {
            return 1;
        }
    }

}
