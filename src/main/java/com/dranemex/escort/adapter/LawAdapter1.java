/*
 * Binds court-hearing announcement entries into list rows showing the case reason, case number,
 * joined plaintiff and defendant names, and hearing start time, with tv5 hidden. Tapping a row
 * opens LawDetailsActivity1 with that entry.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity1;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.utils.Lists;

import java.util.List;

public class LawAdapter1 extends BaseSimpleAdapter<CmpLawBean.KtAnnouncementListBean, BaseViewHolder> {


    public LawAdapter1(Context context, int layoutResId, List<CmpLawBean.KtAnnouncementListBean> data) {
        super(context, layoutResId, data);
        // An empty list shows this no-results text through setEmpView from the base adapter.
        setEmpView("抱歉，未找到相关内容");
    }

    @Override
    protected void bindView(BaseViewHolder helper, CmpLawBean.KtAnnouncementListBean bean) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);
        TextView tv4 = (TextView) helper.getView(R.id.tv4);
        TextView tv5 = (TextView) helper.getView(R.id.tv5);

        StringBuilder yg = new StringBuilder();
        StringBuilder bg = new StringBuilder();
        // Each name is appended with a trailing comma, then the last character is cut off:
        // plaintiffs A and B give "A,B," and then "A,B". Because this runs only when the list is
        // non-empty, substring never receives length - 1 on an empty builder.
        if (Lists.notEmpty(bean.getPlaintiff())) {
            for (int i = 0; i < bean.getPlaintiff().size(); i++) {
                CmpLawBean.KtAnnouncementListBean.PlaintiffBean plaintiffBean = bean.getPlaintiff().get(i);
                yg.append(plaintiffBean.getName());
                yg.append(",");
            }
            tv2.setText("原告/上诉人：" + yg.toString().substring(0, yg.toString().length() - 1));
        } else {
            tv2.setText("原告/上诉人：-");
        }

        // Defendants go through the same join-and-trim steps. When Lists.notEmpty is false, the
        // line shows "-" instead.
        if (Lists.notEmpty(bean.getDefendant())) {
            for (int i = 0; i < bean.getDefendant().size(); i++) {
                CmpLawBean.KtAnnouncementListBean.DefendantBean defendantBean = bean.getDefendant().get(i);
                bg.append(defendantBean.getName());
                bg.append(",");
            }
            tv3.setText("被告/被上诉人：" + bg.toString().substring(0, bg.toString().length() - 1));
        } else {
            tv3.setText("被告/被上诉人：-");
        }
        tv_title.setText(bean.getCaseReason());
        tv1.setText("案号：" + bean.getCaseNo());
        tv4.setText("开庭时间：" + bean.getStartDate());
        tv5.setVisibility(View.GONE);

        helper.itemView.setOnClickListener(v -> {
            LawDetailsActivity1.gotoActivity(mContext, bean);
        });
    }

}
