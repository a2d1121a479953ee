/*
 * Binds one provider's bidding rows into a year-grouped timeline. type picks between the
 * zhaobiao_type and toubiao_type labels and the detail title. convert shows a year header only
 * where a row's year differs from the row above. For users UserLevelUtils.notV2() reports, it also
 * shows a VIP panel on the first row and masks the rate and amount with asterisks. Clicking a row
 * opens NoticeDetailsActivity with the row's htmlKey and a fixed title for the type.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.CpnDelBidding;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

public class ProviderBiddingAdapter extends BaseQuickAdapter<CpnDelBidding.RowsBean, BaseViewHolder> {


    /**
     * Values for the constructor's type argument, matched by the switch in convert.
     */
    public static final int zhaobiao_type = 1;
    public static final int toubiao_type = 2;

    private int type;

    /**
     * Sets the inherited mContext, which the click handlers and UserLevelUtils calls use.
     */
    public ProviderBiddingAdapter(Context context, int layoutResId, List<CpnDelBidding.RowsBean> data, int type) {
        super(layoutResId, data);
        this.mContext = context;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, CpnDelBidding.RowsBean bean) {

        View ly_year = helper.getView(R.id.ly_year);
        TextView tv_year = helper.getView(R.id.tv_year);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time_month = helper.getView(R.id.tv_time_month);
        TextView tv_time_year = helper.getView(R.id.tv_time_year);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_lower_rate = helper.getView(R.id.tv_lower_rate);
        View cl_content = helper.getView(R.id.cl_content);
        View ly_vip = helper.getView(R.id.ly_vip);
        View btn_vip = helper.getView(R.id.btn_vip);
        View btn_apply = helper.getView(R.id.btn_apply);

        // The upgrade and probation panel appears only on the first row and only when notV2();
        // every other row hides it so recycled views do not carry it.
        if (UserLevelUtils.notV2() && helper.getAdapterPosition() == 0) {
            ly_vip.setVisibility(View.VISIBLE);
            btn_vip.setOnClickListener(v -> UserLevelUtils.doForLevelVIP2(mContext));
            btn_apply.setOnClickListener(v -> UserLevelUtils.applyProbation(mContext));
        } else {
            ly_vip.setVisibility(View.GONE);
        }

        String currentYear = null;
        String oldYear = null;
        // With zero or one row both years stay null, and the first row never gets an oldYear, so
        // those cases are settled by the layout-position check or fall to showing the header.
        if (mData != null && mData.size() > 1) {
            currentYear = mData.get((helper.getAdapterPosition())).getProjectYear();
            if (helper.getAdapterPosition() >= 1) {
                oldYear = mData.get(helper.getAdapterPosition() - 1).getProjectYear();
            }
        }

        // The first row always shows the header, and later rows hide it only when both years are
        // non-empty and equal. For example, years 2020, 2020, 2019 give header, no header, header,
        // and an empty year on either side shows the header.
        if (helper.getLayoutPosition() == 0) {
            tv_year.setText(bean.getProjectYear());
            ly_year.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(currentYear) && !StringUtil.isEmpty(oldYear) && currentYear.equals(oldYear)) {
            ly_year.setVisibility(View.GONE);
        } else {
            tv_year.setText(bean.getProjectYear());
            ly_year.setVisibility(View.VISIBLE);
        }

        tv_title.setText(bean.getGgName());

        tv_time_month.setText(bean.getProjectMonth());
        tv_time_year.setText(bean.getProjectYear());
        // The details block is hidden only when both the rate and the amount are exactly 0.
        if (bean.getXflv() == 0 && bean.getZhongbiaojia() == 0) {
            cl_content.setVisibility(View.GONE);
        } else {
            cl_content.setVisibility(View.VISIBLE);
        }

        // For notV2 users the rate is always shown masked. Otherwise getXflv is multiplied by 100
        // and passed to AmountUtils.keep2decimal (0.5 is passed as 50.0), and the view is hidden
        // when the rate is 0.
        if (UserLevelUtils.notV2()) {
            tv_lower_rate.setVisibility(View.VISIBLE);
            tv_lower_rate.setText("下浮率：**.**%");
        } else {
            if (bean.getXflv() != 0) {
                tv_lower_rate.setVisibility(View.VISIBLE);
                tv_lower_rate.setText("下浮率：" + AmountUtils.keep2decimal(bean.getXflv() * 100) + "%");
            } else {
                tv_lower_rate.setVisibility(View.GONE);
            }
        }

        // Both cases apply the same masking rule and differ only in the label text and the detail
        // title passed on click.
        switch (type) {
            case toubiao_type:

                if (UserLevelUtils.notV2()) {
                    tv_money.setVisibility(View.VISIBLE);
                    tv_money.setText("中标金额：****万元");
                } else {
                    // Only a positive getZhongbiaojia is shown, formatted by
                    // AmountUtils.formatPrice; zero or negative hides the view.
                    if (bean.getZhongbiaojia() > 0) {
                        tv_money.setVisibility(View.VISIBLE);
                        tv_money.setText("中标金额：" + AmountUtils.formatPrice(bean.getZhongbiaojia()));
                    } else {
                        tv_money.setVisibility(View.GONE);
                    }
                }

                helper.itemView.setOnClickListener(v -> {
                    NoticeDetailsActivity.gotoActivity(mContext, bean.getHtmlKey(), "中标公告", bean.getGgType());
                });
                break;

            case zhaobiao_type:


                if (UserLevelUtils.notV2()) {
                    tv_money.setVisibility(View.VISIBLE);
                    tv_money.setText("预算金额：****万元");
                } else {
                    // The budget label reads the same getZhongbiaojia field as the award label.
                    if (bean.getZhongbiaojia() > 0) {
                        tv_money.setVisibility(View.VISIBLE);
                        tv_money.setText("预算金额：" + AmountUtils.formatPrice(bean.getZhongbiaojia()));
                    } else {
                        tv_money.setVisibility(View.GONE);
                    }
                }
                helper.itemView.setOnClickListener(v -> {
                    NoticeDetailsActivity.gotoActivity(mContext, bean.getHtmlKey(), "招标公告", bean.getGgType());
                });

                break;
        }


    }
}
