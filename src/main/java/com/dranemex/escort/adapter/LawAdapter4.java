/*
 * Binds dishonest-list entries into list rows with five labelled lines: case code, executing
 * court, performance status, registration date and publish date. The title is hidden. Tapping a
 * row opens LawDetailsActivity4 with that entry.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity4;
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class LawAdapter4 extends BaseSimpleAdapter<CmpQyxxBean.DishonestListBean, BaseViewHolder> {


    public LawAdapter4(Context context, int layoutResId, List<CmpQyxxBean.DishonestListBean> data) {
        super(context, layoutResId, data);
        // An empty list shows this no-results text through setEmpView from the base adapter.
        setEmpView("抱歉，未找到相关内容");
    }

    @Override
    protected void bindView(BaseViewHolder helper, CmpQyxxBean.DishonestListBean bean) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);
        TextView tv4 = (TextView) helper.getView(R.id.tv4);
        TextView tv5 = (TextView) helper.getView(R.id.tv5);


        // Unlike the other law adapters here, each value goes through StringUtil.emptyText before
        // its label is added, and all five text lines are filled.
        tv1.setText("案号：" + StringUtil.emptyText(bean.getCasecode()));
        tv2.setText("执行法院：" + StringUtil.emptyText(bean.getCourtname()));
        tv3.setText("履行情况：" + StringUtil.emptyText(bean.getPerformance()));
        tv4.setText("立案日期：" + StringUtil.emptyText(bean.getRegdate()));
        tv5.setText("发布日期：" + StringUtil.emptyText(bean.getPublishdate()));


        tv_title.setVisibility(View.GONE);

        helper.itemView.setOnClickListener(v -> {
            LawDetailsActivity4.gotoActivity(mContext, bean);
        });
    }

}
