/*
 * Binds each BdsBean of a project's history to a timeline row. convert builds an event heading
 * from the item's ggType, in some branches sets a content text color, and splits getFabuTime into
 * a date part and a time part. Only the row at adapter position 0 shows the tag icon. Each row is
 * bound from its own item alone, and the class keeps no fields beyond what BaseQuickAdapter holds.
 */
package com.dranemex.escort.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class ProjectDetailAdapter extends BaseQuickAdapter<ProjectDetailBean.DataBean.BdsBean, BaseViewHolder> {


    /**
     * Hands the row layout id and the initial list to BaseQuickAdapter; nothing else is stored
     * here.
     */
    public ProjectDetailAdapter(int layoutResId, List<ProjectDetailBean.DataBean.BdsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBean.DataBean.BdsBean item) {
        String ggType = item.getGgType();
        // Stays empty when StringUtil.isEmpty(ggType) is true, so the event view is set to an
        // empty heading instead of keeping a recycled row's text.
        String eventTitile = "";
        TextView content = helper.getView(R.id.tv_project_content);
        // ggType is compared against fixed strings in order and the first match wins; any
        // unmatched value falls through to the last branch, which shows ggType itself as the
        // heading.
        if (!StringUtil.isEmpty(ggType)) {
            if (ggType.equals("评标结果公告")) {
                eventTitile = "评标结果公布";
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("中标结果变更")) {
                // The changed winner from getGgInfo().getZhongbiao_hxr() goes on a second line
                // after the fixed prefix.
                eventTitile = "中标人有变更，变更后的中标人为：\n"+ item.getGgInfo().getZhongbiao_hxr();
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("复核结果公告")) {
                eventTitile = "复核结果公告";
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("中标结果") || ggType.equals("中标公告")) {
                // Two type strings share this branch; the winner line is used only when
                // getZhongbiao_hxr is non-empty, otherwise a fixed heading is shown.
                if (!StringUtil.isEmpty(item.getGgInfo().getZhongbiao_hxr())) {
                    eventTitile = "中标人为： \n" + item.getGgInfo().getZhongbiao_hxr();
                }else{
                    eventTitile = "中标公告";
                }
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("流标公告")) {
                eventTitile = "流标公告";
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("答疑公告")) {
                eventTitile = "该项目发布了变更/补遗公告，请及时查看";
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("招标公告")) {
                eventTitile = "招标公告 \n";
            } else if (ggType.equals("异常公告")) {
                eventTitile = "该项目发布了异常公告，请及时查看";
                content.setTextColor(Color.parseColor("#f8302c"));
            } else if (ggType.equals("变更公告")) {
                eventTitile = "该项目发布了变更/补遗公告，请及时查看";
                content.setTextColor(Color.parseColor("#224ae3"));
            } else if (ggType.equals("开标公告")) {
                // Starts a multi-line heading, and each of the four time fields below is appended
                // only when non-empty. Every field but the last ends in a newline, so kb_time and
                // bzj_time alone give three lines: the heading, the kb_time line and the bzj_time
                // line.
                eventTitile = "开标公告\n";

                if (!StringUtil.isEmpty(item.getGgInfo().getKb_time())) {
                    eventTitile = eventTitile + "开标时间：" + item.getGgInfo().getKb_time() + "\n";
                }
                if (!StringUtil.isEmpty(item.getGgInfo().getBm_endtime())) {
                    eventTitile = eventTitile + "报名截止时间:" + item.getGgInfo().getBm_endtime() + "\n";
                }
                if (!StringUtil.isEmpty(item.getGgInfo().getTb_endtime())) {
                    eventTitile = eventTitile + "投标截止时间:" + item.getGgInfo().getTb_endtime() + "\n";
                }
                if (!StringUtil.isEmpty(item.getGgInfo().getBzj_time())) {
                    eventTitile = eventTitile + "保证金缴纳截止时间:" + item.getGgInfo().getBzj_time();
                }
                content.setTextColor(Color.parseColor("#224ae3"));
            } else {
                eventTitile = ggType;
                content.setTextColor(Color.parseColor("#224ae3"));
            }

        }

        // getFabuTime is split at index 10: the first 10 characters go to the date view and the
        // rest to the time view. A 19-character value gives characters 0–9 and 10–18, and exactly
        // 10 characters fills the date and leaves the time empty. Null or shorter values leave
        // both empty.
        helper.setText(R.id.tv_project_date, item.getFabuTime() == null ? "" : item.getFabuTime().length() >= 10 ? item.getFabuTime().substring(0, 10) : "")
                .setText(R.id.tv_project_time, item.getFabuTime() == null ? "" : item.getFabuTime().length() > 10 ? item.getFabuTime().substring(10, item.getFabuTime().length()) : "")
                .setText(R.id.tv_project_event, eventTitile)
                .setVisible(R.id.image_first_tag_icon, helper.getAdapterPosition() == 0)
                .setTypeface(R.id.tv_project_event, Typeface.defaultFromStyle(Typeface.BOLD))
                .setText(R.id.tv_project_content, item.getGgName() == null ? "" : item.getGgName());
    }


}
