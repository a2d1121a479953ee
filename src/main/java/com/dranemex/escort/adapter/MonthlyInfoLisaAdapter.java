/*
 * Shows a list of articles with a cover image, title and a shortened date. Tapping a row opens a
 * web page built from the item's id, but only for users that UserLevelUtils.notV2() does not
 * block. Blocked users get the doForLevelVIP2 flow instead.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.net.beans.responsebeans.MonthlyInfoBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

/**
 * 月刊期刊适配器
 */
public class MonthlyInfoLisaAdapter extends BaseSimpleAdapter<MonthlyInfoBean.ListBean, BaseViewHolder> {


    public MonthlyInfoLisaAdapter(Context context, int layoutResId, List<MonthlyInfoBean.ListBean> data) {
        super(context, layoutResId, data);
        // mContext is assigned again here because the Glide call and the click lambda in bindView
        // use it.
        mContext = context;
    }

    @Override

    protected void bindView(BaseViewHolder helper, MonthlyInfoBean.ListBean item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        // The same default icon is used as the placeholder while loading, on error, and as Glide's
        // fallback when the image path resolves to null.
        Glide.with(mContext).load(Constant.getImagePath(item.getImage()))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default)
                        .error(R.mipmap.icon_default)
                        .fallback(R.mipmap.icon_default)
                        .fitCenter())
                .into(iv_cover);

        tv_title.setText(item.getArticleName());
        // A time longer than 10 characters is cut to its first 10. A 19-character timestamp, for
        // example, keeps only characters 0 to 9, while shorter text is shown whole. An empty value
        // shows a dash.
        if (!StringUtil.isEmpty(item.getModifyTimeText())) {
            if (item.getModifyTimeText().length() > 10) {
                tv_time.setText("发布日期：" + item.getModifyTimeText().substring(0, 10));
            } else {
                tv_time.setText("发布日期：" + item.getModifyTimeText());
            }

        } else {
            tv_time.setText("发布时间：-");
        }
        helper.itemView.setOnClickListener(v -> {
            // Users below the level are sent to the doForLevelVIP2 flow, and the return stops the
            // web page from opening.
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
                return;
            }
            // The page URL is Constant.WEB_URL followed by a fixed path and the item's id as the
            // query value.
            String url = Constant.WEB_URL + "middle/index?id=" + item.getId();
            WebViewActivity.goWebViewActivity(mContext, url, "详情", false);
        });
    }


}
