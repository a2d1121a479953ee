/*
 * Binds each notice (BdsBean) of a project's detail into a timeline row with its publish date,
 * type tag, title and a body that depends on getGgType(). A bid-opening table shows up to ten rows
 * in a nested ProjectBiddingDetailAdapter, with a "more" link to OpenBiddingActivity when there
 * are more than ten. Three other notice types build a multi-line text summary, and any other type
 * shows no body. The project name, code and tbr values come from the setters and are read only
 * when the "more" link is tapped. Tapping the row opens NoticeDetailsActivity for VIP users and
 * otherwise runs the VIP1 level prompt.
 */
package com.dranemex.escort.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.OpenBiddingActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新项目详情项目时间适配器
 */
public class NewProjectDetailAdapter extends BaseQuickAdapter<ProjectDetailBean.DataBean.BdsBean, BaseViewHolder> {
    /**
     * These three values are only forwarded to OpenBiddingActivity from the "more" link, and stay
     * null until their setters are called.
     */
    private String projectName;
    private String projectCode;
    private String projectTbr;

    public NewProjectDetailAdapter(int layoutResId, List<ProjectDetailBean.DataBean.BdsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBean.DataBean.BdsBean item) {
        RecyclerView recyclerView = helper.getView(R.id.rl_detail);
        TextView tv_project_event = helper.getView(R.id.tv_project_event);
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ly_content = helper.getView(R.id.ly_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        StringBuilder eventTitle = new StringBuilder();

        // The row is reset to its default state before branching, because a recycled view may
        // still show the table, the more link or an old adapter from a previous bind.
        ly_content.setVisibility(View.GONE);
        tv_more.setVisibility(View.GONE);
        tv_project_event.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(null);
        //开标一览表
        if ("开标一览表".equals(item.getGgType()) && item.getGgInfo() != null) {

            // The table takes the place of the text body, so the event text view is hidden in this
            // branch.
            ly_content.setVisibility(View.VISIBLE);
            tv_project_event.setVisibility(View.GONE);

            List<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean> lisInfo = item.getGgInfo().getTbDetail();
            // Only the first ten rows are shown inline: with 15 rows, 10 appear here and the more
            // link opens all 15.
            if (lisInfo.size() > 10) {
                tv_more.setVisibility(View.VISIBLE);
                // The copy is made before lisInfo is narrowed to a subList view, so the click
                // handler passes the full list rather than the first ten.
                List<ProjectDetailBean.DataBean.BdsBean.GgInfoBean.TbDetailBean> beanList = new ArrayList<>(lisInfo);

                tv_more.setOnClickListener(view -> {
                    // Passes the first ten characters of the publish time, or an empty string when
                    // it is null or shorter than ten.
                    String data = "";
                    if (item.getFabuTime() != null && item.getFabuTime().length() >= 10) {
                        data = item.getFabuTime().substring(0, 10);
                    }
                    String type = item.getGgType();
                    OpenBiddingActivity.Companion.open(mContext, beanList, projectName, projectCode, projectTbr, data, type);
                });
                lisInfo = lisInfo.subList(0, 10);
            }

            ProjectBiddingDetailAdapter adapter = new ProjectBiddingDetailAdapter(R.layout.item_project_bidding_detail, lisInfo);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        //招标公告
        if ("招标公告".equals(item.getGgType()) && item.getGgInfo() != null) {
            // The type checks compare against distinct strings, so at most one text branch appends
            // to eventTitle, and each empty field is shown as a dash.
            eventTitle.append("招标人：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getZbr()) ? "-" : item.getGgInfo().getZbr());
            eventTitle.append("\n");
            eventTitle.append("招标代理机构：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getZbdl()) ? "-" : item.getGgInfo().getZbdl());
            eventTitle.append("\n");
            eventTitle.append("招标控制价（元）：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getKzj()) ? "-" : item.getGgInfo().getKzj());
            tv_project_event.setText(eventTitle);
            ly_content.setVisibility(View.VISIBLE);
        }

        //中标候选公告
        if ("中标候选公告".equals(item.getGgType()) && item.getGgInfo() != null) {
            eventTitle.append("中标候选人：");
            // The candidate and winner branches read the same getters, getZhongbiao_hxr and
            // getZhongbiaojia, and differ only in their labels and the extra certificate line.
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getZhongbiao_hxr()) ? "-" : item.getGgInfo().getZhongbiao_hxr());
            eventTitle.append("\n");
            eventTitle.append("投标价（元）/费率：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getZhongbiaojia()) ? "-" : item.getGgInfo().getZhongbiaojia());
            eventTitle.append("\n");
            eventTitle.append("项目经理：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getXmjl()) ? "-" : item.getGgInfo().getXmjl());
            tv_project_event.setText(eventTitle);
            ly_content.setVisibility(View.VISIBLE);
        }

        //中标公告
        if ("中标公告".equals(item.getGgType()) && item.getGgInfo() != null) {
            eventTitle.append("中标人：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getZhongbiao_hxr()) ? "-" : item.getGgInfo().getZhongbiao_hxr());
            eventTitle.append("\n");
            eventTitle.append("中标价（元）/费率：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getZhongbiaojia()) ? "-" : item.getGgInfo().getZhongbiaojia());
            eventTitle.append("\n");
            eventTitle.append("项目经理：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getXmjl()) ? "-" : item.getGgInfo().getXmjl());
            eventTitle.append("\n");
            eventTitle.append("项目经理证书编号：");
            eventTitle.append(StringUtil.isEmpty(item.getGgInfo().getXmjl_zsbh()) ? "-" : item.getGgInfo().getXmjl_zsbh());
            tv_project_event.setText(eventTitle);
            ly_content.setVisibility(View.VISIBLE);
        }

        // The date shows the first ten characters of getFabuTime(), or blank when it is null or
        // shorter; the first-tag icon is visible only for the row at adapter position 0.
        helper.setText(R.id.tv_time, item.getFabuTime() == null || item.getFabuTime().length() < 10 ? "" : item.getFabuTime().substring(0, 10))
                .setText(R.id.tv_tag, item.getGgType())
                .setVisible(R.id.image_first_tag_icon, helper.getAdapterPosition() == 0 ? true : false)
                .setText(R.id.tv_project_content, item.getGgName() == null ? "" : item.getGgName());

        helper.itemView.setOnClickListener(view -> {
            // Notice details open only for VIP users; everyone else gets the level prompt instead.
            if (UserLevelUtils.isVip()) {
                NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), item.getGgName(), item.getGgType());
            } else {
                UserLevelUtils.doForLevelVIP1(mContext);
            }
        });
    }

    /**
     * The click handler reads the field when it fires, so a later call here also affects rows that
     * are already bound.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectTbr(String projectTbr) {
        this.projectTbr = projectTbr;
    }
}
