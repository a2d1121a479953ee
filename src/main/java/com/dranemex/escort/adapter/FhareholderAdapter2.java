/*
 * Binds shareholder records to rows with an initial avatar, a name and the percent of the first
 * capital entry, while the post view is hidden. This mirrors FhareholderAdapter, which hides the
 * number view and shows the post instead.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.CompanyBaseInfoBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.views.CircleTextImage.CircleTextImage;

import java.util.List;

public class FhareholderAdapter2 extends BaseQuickAdapter<CompanyBaseInfoBean.ShInfoBean, BaseViewHolder> {

    public FhareholderAdapter2(Context context, int layoutResId, List<CompanyBaseInfoBean.ShInfoBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBaseInfoBean.ShInfoBean bean) {
        CircleTextImage ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPost = helper.getView(R.id.tv_post);
        TextView tvNum = helper.getView(R.id.tv_num);
        // tvNum is not touched for visibility here, so it stays as the layout or an earlier bind
        // left it.
        tvPost.setVisibility(View.GONE);
        // With an empty name the avatar text is not updated, so a recycled row keeps its earlier
        // initial.
        if (!StringUtil.isEmpty(bean.getName())) {
            ivHead.setText4CircleImage(bean.getName().substring(0, 1));

        }
        tvName.setText(bean.getName());

        if (!Lists.isEmpty(bean.getCapital())) {

            // Only the first capital entry is used; with none, the text is cleared.
            tvNum.setText(bean.getCapital().get(0).getPercent());

        } else {
            tvNum.setText("");
        }

    }
}
