/*
 * Shows coupon records as rows, each with an amount, name, expiry date, area text and an
 * expandable detail section, plus an action button in mode 1. The mode comes from the constructor:
 * 0 hides the button, and 1 drives it from each record's type and coupon type. Expand state is
 * stored on each record through setVisible, so it survives row recycling. One confirm dialog,
 * built in the constructor, is reused for every redeem tap. On confirm it calls the listener given
 * to setOnConvetClickListener, which must be set by then.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.net.beans.responsebeans.DiscountListBean;
import com.dranemex.escort.utils.CommomExtKt;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.views.PersonAlertDialog;

import java.util.List;

public class DiscountListAdapter extends BaseQuickAdapter<DiscountListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Receives the user coupon guid and the row position once the user confirms in the dialog.
     */
    private onConvetClickListener onConvetClickListener;
    /**
     * 0 hides the action button, and 1 sets the button from each record. Other values leave the
     * button as the layout defines it.
     */
    private int type = 0;
    /**
     * Shared by every row, so each tap reconfigures and shows the same dialog instance.
     */
    private PersonAlertDialog alertDialog;

    public DiscountListAdapter(Context context, int layoutResId, List<DiscountListBean.DataBean.RecordsBean> data, int type) {
        super(layoutResId, data);
        this.mContext = context;
        this.type = type;
        // mContext must already be assigned on the line above, because the dialog is built from
        // it.
        alertDialog = new PersonAlertDialog().builder(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscountListBean.DataBean.RecordsBean dataBean) {
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        Button btn = (Button) holder.getView(R.id.btn);
        // Only mode 0 hides the button here. In mode 1 the block below sets it visible for every
        // record type.
        if(type==0)
            btn.setVisibility(View.GONE);
        TextView tvTips = (TextView) holder.getView(R.id.tv_use_rute);

        TextView tvBottomTips = holder.getView(R.id.tv_bottom_tips);
        View extendLayout = holder.getView(R.id.layout_extend);
        TextView extendText = holder.getView(R.id.tv_extend);

        // Restores the expand state stored on the record, since the row view may have shown
        // another record before.
        extendLayout.setVisibility(dataBean.getVisible() ? View.VISIBLE : View.GONE);
        List<DiscountListBean.DataBean.RecordsBean.CouponDetailListBean> detailList = dataBean.getCouponDetailList();
        // With a null detail list, setText is skipped and the extend view keeps whatever text it
        // already had.
        if (detailList != null) {
            StringBuilder detail = new StringBuilder();
            for (DiscountListBean.DataBean.RecordsBean.CouponDetailListBean couponDetailListBean : detailList) {
                switch (dataBean.getCouponType()) {
                    case 10: {
                        detail.append(detailList.indexOf(couponDetailListBean) + 1);
                        detail.append(":");
                        detail.append(couponDetailListBean.getVipServiceName());
                        detail.append(",有效期");
                        detail.append(couponDetailListBean.getDayNums());
                        detail.append("天");
                        detail.append("\n");
                    }
                    break;
                    case 20: {
                        detail.append(detailList.indexOf(couponDetailListBean) + 1);
                        detail.append(":");
                        detail.append(couponDetailListBean.getVipInfoName());
                        detail.append("\n");
                    }
                    break;

                    case 30: {
                        detail.append(detailList.indexOf(couponDetailListBean) + 1);
                        detail.append(":");
                        detail.append(couponDetailListBean.getVipServiceName());
                        detail.append(",次数");
                        detail.append(couponDetailListBean.getNums());
                        detail.append("次,有效期");
                        detail.append(couponDetailListBean.getDayNums());
                        detail.append("天");
                        detail.append("\n");
                    }
                    break;

                }
            }



            extendText.setText(detail.toString());
        }
        // The toggle flips both the view and the record's flag, so the state restored on the next
        // bind matches the user's last choice.
        holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getVisible()) {
                    extendLayout.setVisibility(View.GONE);
                } else {
                    extendLayout.setVisibility(View.VISIBLE);
                }
                dataBean.setVisible(!dataBean.getVisible());
            }
        });
        // Only the last row shows the bottom tip, found by comparing the adapter position with the
        // data size. An empty list hides it.
        if (Lists.notEmpty(getData())) {
            if (holder.getAdapterPosition() == getData().size() - 1) {
                tvBottomTips.setVisibility(View.VISIBLE);
            } else {
                tvBottomTips.setVisibility(View.GONE);
            }
        } else {
            tvBottomTips.setVisibility(View.GONE);
        }
        // In mode 1, record type 1 gets a live, fully opaque button. Any other type dims the row
        // to half alpha and clears the click handler. Type 2 also switches the label and sets a
        // grey background.
        if (type == 1) {
            if (dataBean.getType() == 1) {
                btn.setText(dataBean.getCouponType()==20?"使用":"兑换");
                // Alpha is reset to 1 because a recycled row may have been dimmed for another
                // record.
                holder.getView(R.id.cl_discount).setAlpha(1);
              btn.setVisibility(View.VISIBLE);

                if (dataBean.getCouponType()==20) {
                    // Coupon type 20 opens VipWebActivity directly. Types 10 and 30 go through the
                    // confirm dialog, and other coupon types set no handler here.
                    btn.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, VipWebActivity.class)));
                } else if(dataBean.getCouponType()==10 || dataBean.getCouponType() == 30){
                    // The adapter position is captured at bind time and handed to the listener
                    // later, on confirm.
                    showTimeUserTips(btn, dataBean, holder.getAdapterPosition(), dataBean.getCouponType());
                }
            } else {
                if (dataBean.getType() == 2) {
                    btn.setText(dataBean.getCouponType()==20?"已使用":"已兑换");
                    btn.setBackgroundResource(R.drawable.shape_45dp_grey);
                }
                holder.getView(R.id.cl_discount).setAlpha(0.5f);
                btn.setOnClickListener(null);
                btn.setVisibility(View.VISIBLE);
            }
        }

        // A zero or negative amount hides the money view; a positive amount shows it again, since
        // rows are recycled.
        if (dataBean.getCouponAmount() > 0) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(dataBean.getCouponAmount() + "元");
        } else {
            tvMoney.setVisibility(View.GONE);
        }
        tvTime.setText("有效期:" + DateUtils.getTimeByType(dataBean.getCouponEndTime(), "yyyy-MM-dd"));
        tvName.setText(dataBean.getCouponName());
        // The numeric area code is turned into a string by concatenation before
        // CommomExtKt.getAreaByCode looks it up.
        tvTips.setText(CommomExtKt.getAreaByCode(mContext, "" + dataBean.getAreaCode()));
    }


    /**
     * Installs the redeem button's click handler. Coupon type 10 picks one label word, and any
     * other type picks the other. A tap shows the shared dialog with a question built from that
     * word. Confirming passes the record's user coupon guid and the captured position to the
     * listener.
     */
    private void showTimeUserTips(Button btn, DiscountListBean.DataBean.RecordsBean dataBean, int position, int type) {
        String tag;
        if (type == 10) {
            tag = "时长";
        } else {
            tag = "次数";
        }
        // tag is assigned in two branches, so it is not effectively final. Copying it into s lets
        // the lambda capture it.
        String s = tag;
        btn.setOnClickListener(v -> {
            final String[] tips = new String[1];
            tips[0] = "是否确认使用该"+s+"体验券？";
            boolean showdialog = true;
            if (showdialog)
                alertDialog
                        .setIcon(R.mipmap.dialog_coupon)
                        .setTitle(null).setSubtitle(tips[0]).show()
                        .setOnDatermineListener(v1 -> onConvetClickListener.onConvetClick(dataBean.getUserCouponGuid(), position));
        });

    }

    /**
     * Callback fired by the dialog's confirm button with the coupon's guid and the row position
     * captured at bind time.
     */
    public interface onConvetClickListener {
        public void onConvetClick(String UserGuid, int potisiton);
    }

    public void setOnConvetClickListener(DiscountListAdapter.onConvetClickListener onConvetClickListener) {
        this.onConvetClickListener = onConvetClickListener;
    }

}
