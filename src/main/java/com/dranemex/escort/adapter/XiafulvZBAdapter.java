/*
 * Shows bid-award notices grouped by project year, with a year header on the first row and
 * wherever a row's year differs from the previous row's. For V2 users it shows the discount rate
 * and amounts and opens the notice detail on tap. For other users it masks the figures, replaces
 * the content with a blurred snapshot, and shows the VIP upgrade and trial panel on the first row
 * only.
 */
package com.dranemex.escort.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.GgInfoListBean;
import com.dranemex.escort.utils.AmountUtils;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

public class XiafulvZBAdapter extends BaseQuickAdapter<GgInfoListBean, BaseViewHolder> {

    public XiafulvZBAdapter(int layoutResId, @Nullable List<GgInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GgInfoListBean bean) {
        View ly_year = helper.getView(R.id.ly_year);
        TextView tv_year = helper.getView(R.id.tv_year);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time_month = helper.getView(R.id.tv_time_month);
        TextView tv_time_year = helper.getView(R.id.tv_time_year);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_lower_rate = helper.getView(R.id.tv_lower_rate);
        // Years are read from mData by adapter position, and only when there is more than one
        // item. With a single item both stay null, and the row-0 branch handles it.
        String currentYear = null;
        String oldYear = null;
        if (mData!=null&&mData.size()>1){
           currentYear = mData.get(helper.getAdapterPosition()).getProjectYear();
           oldYear = helper.getAdapterPosition()>=1?mData.get(helper.getAdapterPosition() - 1).getProjectYear():null;
        }

        // Row 0 always shows a header. Other rows show one when either year is empty or the two
        // differ. For example, years A, A, B give headers at positions 0 and 2.
        if (helper.getLayoutPosition() == 0) {
            tv_year.setText(bean.getProjectYear());
            ly_year.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEmpty(currentYear) || StringUtil.isEmpty(oldYear) || !currentYear.equals(oldYear)) {
            tv_year.setText(bean.getProjectYear());
            ly_year.setVisibility(View.VISIBLE);
        } else {
            ly_year.setVisibility(View.GONE);
        }
        tv_title.setText(bean.getGg_name());
        tv_time_month.setText(bean.getProjectMonth() != null ? bean.getProjectMonth() : "");
        tv_time_year.setText(bean.getProjectYear() != null ? bean.getProjectYear() : "");
        if (UserLevelUtils.notV2()) {
            tv_lower_rate.setText("下浮率：**.**%");
            tv_money.setText("中标金额：****万元");
        } else {
            // xflv is a fraction, multiplied by 100 before formatting, so 0.05 becomes 5.0 ahead
            // of keep2decimal. Zero is shown as "暂无".
            if (bean.getXflv() != 0) {
                tv_lower_rate.setText("下浮率：" + AmountUtils.keep2decimal(bean.getXflv() * 100) + "%");
            } else {
                tv_lower_rate.setText("下浮率：暂无");
            }
            // Dividing by 10000.0 does not change the sign, so each test means a positive amount.
            // The award price is preferred, then kzj, then a no-data label.
            if (bean.getZhongbiaojia() / 10000.0 > 0) {
                tv_money.setText("中标金额：" + AmountUtils.formatPrice(bean.getZhongbiaojia()));
            } else if (bean.getKzj() / 10000.0 > 0) {
                tv_money.setText("招标金额：" + AmountUtils.formatPrice(bean.getKzj()));
            } else {
                tv_money.setText("暂无数据");
            }
        }

        if (UserLevelUtils.isV2()) {
            helper.itemView.setOnClickListener(v -> {
                NoticeDetailsActivity.gotoActivity(mContext, bean.getHtml_key(), "招标公告", "招标公告");
            });
        }

        //高斯模糊处理
        ImageView imageBlur = helper.getView(R.id.image_blur);
        //被模糊的内容部分
        View layoutContent = helper.getView(R.id.layout_content);
        View ly_vip = helper.getView(R.id.ly_vip);View btn_vip = helper.getView(R.id.btn_vip);
        View btn_apply = helper.getView(R.id.btn_apply);
        // Content is reset to visible and unblurred on every bind, because a recycled row may
        // still hold the previous blur.
        layoutContent.setVisibility(View.VISIBLE);
        imageBlur.setVisibility(View.GONE);
        // Posting with zero delay defers the snapshot until after the pending layout, so the
        // captured view shows the newly bound text. The level is checked again when the task runs.
        layoutContent.postDelayed(() -> {
            if (UserLevelUtils.notV2()&&Lists.notEmpty(getData())) {
                //得到要被模糊的部分的截图
                Bitmap bitmap = BitmapUtils.getViewShot(layoutContent);
                imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));
                layoutContent.setVisibility(View.INVISIBLE);
                imageBlur.setVisibility(View.VISIBLE);
            }
        }, 0);
        // The upgrade and trial panel appears only above the first row, and only for users who are
        // not V2.
        if (UserLevelUtils.notV2() && helper.getAdapterPosition() == 0) {
            ly_vip.setVisibility(View.VISIBLE);
            btn_vip.setOnClickListener(v -> {
                UserLevelUtils.doForLevelVIP2(mContext);
            });
            btn_apply.setOnClickListener(v -> {
                UserLevelUtils.applyProbation(mContext);
            });
        }else {
            ly_vip.setVisibility(View.GONE);
        }
    }

}
