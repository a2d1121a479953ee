/*
 * Shows a list of managers in one of two row layouts, picked per item by the integer from
 * getDoubt. Type 0 fills a detailed card with registration data, an optional signet line and the
 * first linked notice. Type 1 shows only the name and project count. Every click handler first
 * checks UserLevelUtils.notV2(). If it is true, it calls UserLevelUtils.doForLevelVIP2 and returns
 * instead of opening the target screen.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity2;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.ManagerListBean;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

public class ManagerListAdapter extends BaseSimpleAdapter<ManagerListBean.ListBean, BaseViewHolder> {

    /**
     * mContext is assigned again after the base constructor so the click lambdas below have the
     * context they need.
     */
    public ManagerListAdapter(Context context, List<ManagerListBean.ListBean> data) {
        super(context, data);
        mContext = context;
        // getDoubt() is used directly as the view type. Only 0 and 1 have layouts registered, so
        // those are the only values this adapter binds.
        setMultiTypeDelegate(new MultiTypeDelegate<ManagerListBean.ListBean>() {
            @Override
            protected int getItemType(ManagerListBean.ListBean entity) {
                return entity.getDoubt();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_manager_list)
                .registerItemType(1, R.layout.item_manager_list2);
    }


    @Override
    protected void bindView(BaseViewHolder helper, ManagerListBean.ListBean item) {

        // The switch uses the view type the delegate picked. It has no default branch, so any
        // other type leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 0:
                String endTime;
                // A missing register end time shows as a dash.
                if (StringUtil.isEmpty(item.getRegisterEndTime())) {
                    endTime = "-";
                } else {
                    endTime = item.getRegisterEndTime() ;
                }

                helper.setText(R.id.tv_person_name, item.getStaffName())
                        .setText(R.id.tv_registered_unit, item.getCompanyName())
                        .setText(R.id.tv_level, item.getRegisterTypeLevel())
                        .setText(R.id.tv_credential, item.getLicenceNo())
                        .setText(R.id.tv_zb_count, item.getProjectCount())
                        .setText(R.id.tv_zz_count,item.getZz_size())
                        .setText(R.id.tv_end_time, endTime);

                // The signet block is shown or hidden on every bind so a recycled card does not
                // keep the previous item's state.
                if (StringUtil.notEmpty(item.getSignetNo())) {
                    helper.getView(R.id.ly_yinzhang).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_yinzhang, item.getSignetNo());
                } else {
                    helper.getView(R.id.ly_yinzhang).setVisibility(View.GONE);
                }

                // Only the first entry of getManagerNews() is shown. An empty or missing list
                // hides the whole notice block.
                if (Lists.notEmpty(item.getManagerNews())) {
                    helper.getView(R.id.ly_gg_content).setVisibility(View.VISIBLE);
                    ManagerListBean.ListBean.ManagerNewsBean managerNewsBean = item.getManagerNews().get(0);
                    // The publish time passes through DateUtils.substring with length 10 before
                    // display.
                    helper.setText(R.id.tv_gg_time, DateUtils.substring(managerNewsBean.getFabu_time(), 10))
                            .setText(R.id.tv_gg_name, managerNewsBean.getGg_name());
                    // A notice tap is gated by the user level. If notV2() is true, the user gets
                    // the doForLevelVIP2 flow and the notice screen does not open.
                    helper.getView(R.id.ly_gg_content).setOnClickListener(v -> {
                        if (UserLevelUtils.notV2()) {
                            UserLevelUtils.doForLevelVIP2(mContext);
                            return;
                        }
                        NoticeDetailsActivity.gotoActivity(mContext, managerNewsBean.getHtml_key(), "公告详情", null);
                    });
                } else {
                    helper.getView(R.id.ly_gg_content).setVisibility(View.GONE);
                }

                LinearLayout layoutContent = helper.getView(R.id.layout_content);
                // The card tap is gated the same way, then opens the detail screen with the staff
                // key, a fixed title, the company name and the staff name.
                layoutContent.setOnClickListener(v -> {
                    if (UserLevelUtils.notV2()) {
                        UserLevelUtils.doForLevelVIP2(mContext);
                        return;
                    }
                    ManagerDetailActivity.gotoActivity(mContext, item.getStaffKey(), "项目经理查询结果", item.getCompanyName(), item.getStaffName());
                });
                break;
            // A null staff name becomes an empty string here, and the project count is joined
            // after a fixed label.
            case 1:
                helper
                        .setText(R.id.tv_name, item.getStaffName() != null ? item.getStaffName() : "")
                        .setText(R.id.tv_project_name, "中标项目：" + item.getProjectCount());
                LinearLayout layoutContent2 = helper.getView(R.id.layout_content);
                layoutContent2.setOnClickListener(v -> {
                    if (UserLevelUtils.notV2()) {
                        UserLevelUtils.doForLevelVIP2(mContext);
                        return;
                    }
                    // The type-1 detail screen is opened through its Kotlin companion, with only
                    // the staff key and name.
                    ManagerDetailActivity2.Companion.open(mContext, item.getStaffKey(), item.getStaffName());
                });
                break;
        }
    }
}
