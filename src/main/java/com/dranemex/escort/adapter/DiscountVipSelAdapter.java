/*
 * Shows selectable coupons as rows, dimming those the record marks as unavailable and writing a
 * usage rule line. The rule joins three limits from the record into one sentence: a new/old user
 * limit, a member-level limit and a purchase-level limit.
 */
package com.dranemex.escort.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class DiscountVipSelAdapter extends BaseQuickAdapter<DiscountListBean.DataBean.RecordsBean, BaseViewHolder> {

    public DiscountVipSelAdapter(int layoutResId, List<DiscountListBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountListBean.DataBean.RecordsBean dataBean) {
        TextView tvTitle = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvTips = helper.getView(R.id.tv_use_rute);
        // Alpha is set in both branches so a recycled row never keeps the other state.
        if (dataBean.getAvailable()) {//可用
            helper.getView(R.id.ConstraintLayout).setAlpha(1f);
        } else {//不可用
            helper.getView(R.id.ConstraintLayout).setAlpha(0.5f);
        }
        // A negative amount leaves the money text as it was. Zero is still shown, with the
        // currency sign prefix.
        if (dataBean.getCouponAmount() >= 0) {
            tvMoney.setText("\u00A5" + dataBean.getCouponAmount());
        }
        tvTitle.setText(dataBean.getCouponName());
        tvTime.setText("有效期至" + DateUtils.getTimeByType(dataBean.getCouponEndTime(), "yyyy-MM-dd"));
        showTips(dataBean, tvTips);
    }

    private void showTips(DiscountListBean.DataBean.RecordsBean dataBean, TextView tvTips) {
        if (dataBean == null) {
            return;
        }
        String newOldText = "";
        // Only the values new and old add text. The value all, any other value or an empty limit
        // leaves it empty.
        if (!StringUtil.isEmpty(dataBean.getUseTypeLimit())) {
            switch (dataBean.getUseTypeLimit()) {
                case "all":
                    break;
                case "new":
                    newOldText = "新用户;";
                    break;
                case "old":
                    newOldText = "老用户;";
                    break;
            }
        }
        String vipLevel = "";
        StringBuilder vipText = new StringBuilder();
        // The level values are joined into one string and then searched by digit, so order and
        // duplicates do not matter. For example, levels [0, 2] give "02", which adds the labels
        // for 0 and 2.
        if (dataBean.getUseLevelLimit() != null && dataBean.getUseLevelLimit().size() > 0) {
            for (int i = 0; i < dataBean.getUseLevelLimit().size(); i++) {
                vipLevel = vipLevel + String.valueOf(dataBean.getUseLevelLimit().get(i));
            }
        }
        if (!StringUtil.isEmpty(vipLevel)) {
            if (vipLevel.contains("0")) {
                vipText.append("普通用户,");
            }
            if (vipLevel.contains("1")) {
                vipText.append("VIP1,");
            }
            if (vipLevel.contains("2")) {
                vipText.append("VIP2,");
            }
            if (vipLevel.contains("3")) {
                vipText.append("VIP3,");
            }
        }
        String buyLevel = "";
        StringBuilder buyText = new StringBuilder();
        if (dataBean.getCouponUseLevel() != null && dataBean.getCouponUseLevel().size() > 0) {
            for (int i = 0; i < dataBean.getCouponUseLevel().size(); i++) {
                buyLevel = buyLevel + String.valueOf(dataBean.getCouponUseLevel().get(i));
            }
        }
        if (!StringUtil.isEmpty(buyLevel)) {
            // A -1 anywhere in the joined purchase levels adds all three VIP labels. Otherwise 1,
            // 2 and 3 are each checked separately.
            if (buyLevel.contains("-1")) {
                buyText.append("VIP1,VIP2,VIP3,");
            } else {
                if (buyLevel.contains("1")) {
                    buyText.append("VIP1,");
                }
                if (buyLevel.contains("2")) {
                    buyText.append("VIP2,");
                }
                if (buyLevel.contains("3")) {
                    buyText.append("VIP3,");
                }
            }

            // Drops the trailing comma, so "VIP1,VIP2," becomes "VIP1,VIP2".
            if (buyText.length() > 1) {
                buyText.deleteCharAt(buyText.length() - 1);
            }
        }
        String text;
        text = newOldText + vipText.toString();
        text.trim();
        // Removes the final separator left by whichever part was added last. That is the semicolon
        // when only the new/old text is present, and the comma otherwise.
        if (text.length() > 0){
            text = text.substring(0, text.length() - 1);
        }
        String finalText = text;
        if ("".equals(newOldText) && "".equals(vipText.toString()) && "all".equals(buyText.toString())) {
            tvTips.setText("全场通用");
        } else {
            // The sentence is a fixed prefix, the user limit text, a fixed word, the purchase
            // levels and a fixed suffix, so empty parts leave the fixed words adjacent.
            tvTips.setText("仅限" + finalText + "购买" + buyText + "可用");
        }


    }
}
