/*
 * Binds court announcement entries into list rows with the party, announcing court code, bulletin
 * type and publish date. The title and tv5 are hidden. Tapping a row opens LawDetailsActivity3
 * with that entry.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity3;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;

import java.util.List;

public class LawAdapter3 extends BaseSimpleAdapter<CmpLawBean.CourtAnnouncementListBean, BaseViewHolder> {


    public LawAdapter3(Context context, int layoutResId, List<CmpLawBean.CourtAnnouncementListBean> data) {
        super(context, layoutResId, data);
        // An empty list shows this no-results text through setEmpView from the base adapter.
        setEmpView("抱歉，未找到相关内容");
    }

    @Override
    protected void bindView(BaseViewHolder helper, CmpLawBean.CourtAnnouncementListBean bean) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);
        TextView tv4 = (TextView) helper.getView(R.id.tv4);
        TextView tv5 = (TextView) helper.getView(R.id.tv5);

        tv1.setText("当事人：" + bean.getParty2());
        tv2.setText("公告人：" + bean.getCourtcode());
        tv3.setText("公告类型：" + bean.getBltntypename());
        tv4.setText("刊登日期：" + bean.getPublishdate());
        tv5.setVisibility(View.GONE);
        // With the title hidden, the party line is the first line shown. Both views are hidden
        // again on every bind.
        tv_title.setVisibility(View.GONE);

        helper.itemView.setOnClickListener(v -> {
            LawDetailsActivity3.gotoActivity(mContext, bean);
        });
    }

}
