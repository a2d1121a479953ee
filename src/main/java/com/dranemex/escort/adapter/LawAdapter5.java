/*
 * Binds one execution-record item into a shared multi-line row layout, showing four labelled
 * fields and hiding the title line and the fifth line. Tapping a row opens LawDetailsActivity5
 * with that item.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity5;
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class LawAdapter5 extends BaseSimpleAdapter<CmpQyxxBean.ZhixingListBean, BaseViewHolder> {
    public LawAdapter5(Context context,int layoutResId, List<CmpQyxxBean.ZhixingListBean> data) {
        super(context,layoutResId, data);
        // The base class receives this fixed message through setEmpView when it is built.
        setEmpView("抱歉，未找到相关内容");
    }

    @Override
    protected void bindView(BaseViewHolder helper, CmpQyxxBean.ZhixingListBean bean) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        // Every value goes through StringUtil.emptyText before the fixed label is added, so each
        // of the four lines always starts with its label.
        tv1.setText("案号：" + StringUtil.emptyText(bean.getCaseCode()));
        tv2.setText("执行法院：" + StringUtil.emptyText(bean.getExecCourtName()));
        tv3.setText("执行标的：" + StringUtil.emptyText(bean.getExecMoney()));
        tv4.setText("立案日期：" + StringUtil.emptyText(bean.getCaseCreateTime()));
        // tv5 and tv_title are hidden on every bind, so the shared layout shows only tv1 to tv4
        // for this list.
        tv5.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        // The lambda captures this row's bean, so a recycled row that is bound again gets a new
        // listener for its new item.
        helper.itemView.setOnClickListener(v->LawDetailsActivity5.gotoActivity(mContext,bean));
    }
}
