/*
 * Binds one court-register item into the same multi-line row layout used by the other law
 * adapters, filling only the first two lines. Tapping a row opens LawDetailsActivity6 with that
 * item.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity6;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;

import java.util.List;

public class LawAdapter6 extends BaseSimpleAdapter<CmpLawBean.CourtRegisterListBean, BaseViewHolder> {
    public LawAdapter6(Context context,int layoutResId, List<CmpLawBean.CourtRegisterListBean> data) {
        super(context,layoutResId, data);
        setEmpView("抱歉，未找到相关内容");
    }

    @Override
    protected void bindView(BaseViewHolder helper, CmpLawBean.CourtRegisterListBean bean) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        // The getter result is joined straight onto the label, with no StringUtil.emptyText pass
        // as in LawAdapter5.
        tv1.setText("案号：" + bean.getCaseNo());
        tv2.setText("立案日期：" + bean.getFilingDate());
        // tv3, tv4, tv5 and tv_title are hidden on every bind, so only tv1 and tv2 remain.
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        tv5.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        // mContext is the context the base class keeps, and it is used to start the details screen
        // for the bean this row was bound to.
        helper.itemView.setOnClickListener(v->LawDetailsActivity6.gotoActivity(mContext,bean));
    }
}
