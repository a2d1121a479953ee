/*
 * Binds company staff records to rows with an initial avatar, a name and a post, and hides the
 * number views the layout also carries. The post shows only the first entry of the record's join
 * list.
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

public class FhareholderAdapter extends BaseQuickAdapter<CompanyBaseInfoBean.StaffInfoBean, BaseViewHolder> {

    public FhareholderAdapter(Context context, int layoutResId, List<CompanyBaseInfoBean.StaffInfoBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBaseInfoBean.StaffInfoBean bean) {
        CircleTextImage ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPost = helper.getView(R.id.tv_post);
        TextView tvNum = helper.getView(R.id.tv_num);
        tvPost.setVisibility(View.VISIBLE);
        // The avatar takes the first character of the name. With an empty name the avatar is not
        // updated, so a recycled row keeps its old letter.
        if (!StringUtil.isEmpty(bean.getName())) {
            ivHead.setText4CircleImage(bean.getName().substring(0, 1));

        }
        tvName.setText(bean.getName());

        tvNum.setVisibility(View.GONE);
        // Only the first join entry is shown. With none, the post text stays as it was last set.
        if (!Lists.isEmpty(bean.getTypeJoin())) {
            tvPost.setText(bean.getTypeJoin().get(0));
        }
        helper.getView(R.id.ly_num).setVisibility(View.GONE);
    }
}
