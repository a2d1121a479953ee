/*
 * Binds company rows into a list: the company name, the contact, phone, registration time and
 * region labels, and a round badge showing the first two characters of the name. Tapping a row
 * opens CompanyInfoActivity when the row has a positive entKey. UserLevelUtils.doBlurForView then
 * decides, from the whole data list and the isV2 flag, whether the row content is blurred.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.mvp.activity.company.CompanyInfoActivity;
import com.dranemex.escort.net.beans.responsebeans.TradingCpnBean;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.CircleTextImage.CircleTextImageUtil;

import java.util.List;

public class TradingCpnListAdapter extends BaseSimpleAdapter<TradingCpnBean.RowsBean, BaseViewHolder> {
    public TradingCpnListAdapter(Context context, int layoutId, List<TradingCpnBean.RowsBean> data) {
        super(context, layoutId, data);
    }


    @Override
    protected void bindView(final BaseViewHolder helper, final TradingCpnBean.RowsBean item) {
        helper.setText(R.id.tv_name_company, item.getEntname())
                .setText(R.id.tv_name, "联系人:" + item.getLxr())
                .setText(R.id.tv_phone, "联系方式:" + item.getPhone())
                .setText(R.id.tv_time, "注册时间:" + item.getRegistrationTime())
                .setText(R.id.tv_diqu, "注册地区：" + item.getDiqu());
        TextView tv_icon = helper.getView(R.id.tv_icon);
        // Names shorter than two characters skip this block, so the badge keeps whatever text and
        // colour the recycled view last had. A name such as "AB Co" shows "AB".
        if (!StringUtil.isEmpty(item.getEntname())&&item.getEntname().length()>=2){
            tv_icon.setText(item.getEntname().substring(0,2));
            // The cast requires tv_icon's background to be a GradientDrawable. A colour is picked
            // again on every bind, so a row can change colour when it scrolls back into view.
            GradientDrawable myGrad = (GradientDrawable)tv_icon.getBackground();
            myGrad.setColor(Color.parseColor(CircleTextImageUtil.getRandomColor()));
        }
        helper.itemView.setOnClickListener(v -> {
            // A key of zero or less means there is no detail page, and the tap does nothing. The
            // position is read when the tap happens, not when the row is bound.
            if (item.getEntKey() > 0) {
                CompanyInfoActivity.gotoActivity(mContext,item.getEntname(), item.getEntKey(), helper.getAdapterPosition(), false);
            }
        });

        //高斯模糊处理
        ImageView imageBlur = helper.getView(R.id.image_blur);
        //被模糊的内容部分
        LinearLayout layoutContent = helper.getView(R.id.layout_content);
        UserLevelUtils.doBlurForView(helper,getData(),layoutContent,imageBlur,mContext,UserLevelUtils.isV2());
    }

}
