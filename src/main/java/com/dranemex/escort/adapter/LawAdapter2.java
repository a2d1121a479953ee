/*
 * Binds lawsuit entries into list rows with the title, case number, cause, submit date and one
 * combined line for both parties, with tv5 hidden. Tapping a row opens LawDetailsActivity2 with
 * that entry.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.fragment.law.LawDetailsActivity2;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;

import java.util.List;

public class LawAdapter2 extends BaseSimpleAdapter<CmpLawBean.LawSuitListBean, BaseViewHolder> {


    public LawAdapter2(Context context, int layoutResId, List<CmpLawBean.LawSuitListBean> data) {
        super(context, layoutResId, data);
        // An empty list shows this no-results text through setEmpView from the base adapter.
        setEmpView("抱歉，未找到相关内容");
    }

    @Override
    protected void bindView(BaseViewHolder helper, CmpLawBean.LawSuitListBean bean) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);
        TextView tv4 = (TextView) helper.getView(R.id.tv4);
        TextView tv5 = (TextView) helper.getView(R.id.tv5);


        tv_title.setText(bean.getTitle());
        tv1.setText("案号：" + bean.getCaseno());
        tv2.setText("案由：" + bean.getCasereason());
        tv3.setText("发布日期：" + bean.getSubmittime());
        // The plaintiff and defendant values go into one line exactly as the bean returns them,
        // with no joining or trimming.
        tv4.setText("案件身份：原告-" + bean.getPlaintiffs() + "，被告-" + bean.getDefendants());
        tv5.setVisibility(View.GONE);

        helper.itemView.setOnClickListener(v -> {
            LawDetailsActivity2.gotoActivity(mContext, bean);
        });
    }

}
