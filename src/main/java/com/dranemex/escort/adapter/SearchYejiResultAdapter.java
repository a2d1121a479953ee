/*
 * Binds announcement search rows and gates their detail page on user level. Below V2 only one row
 * is reported, and a tap prompts for the upgrade only when the host is SearchResultActivity. At V2
 * all rows show, and a tap opens NoticeDetailsActivity with the row's html key.
 */
package com.dranemex.escort.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultActivity;
import com.dranemex.escort.net.beans.responsebeans.GgBean;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

public class SearchYejiResultAdapter extends BaseQuickAdapter<GgBean, BaseViewHolder> {

    private BaseActivity context;

    public SearchYejiResultAdapter(int layoutResId, List<GgBean> data) {
        super(layoutResId, data);
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GgBean item) {

        GgBean.InfoBean info = item.getInfo();
        // Manager and winner fields are only set when info exists; otherwise they are cleared so
        // a recycled holder does not keep its old text.
        if (info != null) {
            helper.setText(R.id.tv_manager, info.getXmjl())
                    .setText(R.id.tv_zb_unit, info.getZhongbiaoren());
        } else {
            helper.setText(R.id.tv_manager, "")
                    .setText(R.id.tv_zb_unit, "");
        }

        // The name goes through Html.fromHtml so markup in it renders. The price is formatted by
        // AmountUtils, and the publish time is cut by DateUtils.substring with length 10.
        helper.setText(R.id.tv_gg_name, Html.fromHtml(item.getGgName()))
                .setText(R.id.tv_zb_money, AmountUtils.formatPrice(item.getPrice()))
                .setText(R.id.tv_zb_time, DateUtils.substring(item.getFabuTime(), 10))
                .setText(R.id.tv_zb_area, item.getDiqu());

        // Each bind installs a new listener that captures the current item, so a recycled view
        // opens its new row.
        helper.itemView.setOnClickListener(v -> checkVip(item));
    }

    /**
     * Below V2, a tap from any host other than SearchResultActivity does nothing.
     */
    private void checkVip(GgBean item) {
        if (UserLevelUtils.notV2()) {
            if (mContext instanceof SearchResultActivity) {
                UserLevelUtils.doForLevelVIP2(mContext);
            }
        } else {
            NoticeDetailsActivity.gotoActivity(mContext, item.getHtmlKey(), "公告详情", null);
        }
    }

    private List<String> keyWords;

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public int getItemCount() {
        // Below V2, exactly 1 is returned whatever the loaded count.
        if (UserLevelUtils.isV2()) {
            return super.getItemCount();
        } else {
            return 1;
        }
    }
}
