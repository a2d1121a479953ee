/*
 * Binds one purchase order per list row, showing the paying and linked accounts, the purchased
 * level and duration, the order time, the amount, the recommend-code rebate and, for some orders,
 * an uploaded payment voucher. It then picks at most one of five action buttons from the amount,
 * pay type, order status and invoice status. Click handlers on those buttons open the invoice,
 * invoice-detail, repayment or web pages, or show a dialog. Rows are recycled, so every view is
 * set on every bind, including the hidden and reset states.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.http.MapUtils;
import com.dranemex.escort.mvp.activity.invoice.InvoiceActivity;
import com.dranemex.escort.mvp.activity.invoice.InvoiceDetailActivity;
import com.dranemex.escort.mvp.activity.invoice.InvoiceListActivity;
import com.dranemex.escort.mvp.activity.vip.bank.AgainBankPayActivity;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.net.beans.responsebeans.OrderInfoBean;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each row is one OrdersBean, bound by convert; the layout id comes from the caller.
 */
public class OrderInfoAdapter extends BaseQuickAdapter<OrderInfoBean.OrdersBean, BaseViewHolder> {

    /**
     * The context is kept in the inherited mContext and used for the phone grid, Glide, dialogs
     * and starting activities.
     */
    public OrderInfoAdapter(Context context, int layoutResId, List<OrderInfoBean.OrdersBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.OrdersBean bean) {//方法名不可改动
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvVipName = helper.getView(R.id.tv_vip_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tv_order_number = helper.getView(R.id.tv_order_number);
        ImageView ivLevel = helper.getView(R.id.iv_level);
        Button btn = helper.getView(R.id.btn);
        Button btn2 = helper.getView(R.id.btn2);
        Button btn3 = helper.getView(R.id.btn3);
        Button btn4 = helper.getView(R.id.btn4);
        Button btn5 = helper.getView(R.id.btn5);

        RecyclerView rl_phone = helper.getView(R.id.rl_phone);

        TextView view = helper.getView(R.id.tv_check_reason);
        TextView tv_remark = helper.getView(R.id.tv_remark);
        TextView tv_remark_tips = helper.getView(R.id.tv_remark_tips);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        View cl_voucher = helper.getView(R.id.cl_voucher);
        TextView tv_recommend_code = helper.getView(R.id.tv_recommend_code);
        TextView tv_jf = helper.getView(R.id.tv_jf);
        TextView tv_sub_money = helper.getView(R.id.tv_sub_money);

        // These three stay hidden for every row; the recommend-code texts below are still written
        // into them.
        tv_recommend_code.setVisibility(View.GONE);
        tv_jf.setVisibility(View.GONE);
        tv_sub_money.setVisibility(View.GONE);

        //绑定的手机号
        List<String> phoneList = new ArrayList<>();
        // The paying account goes first, so PayPhoneAdapter, created with isColor true, draws it
        // in the dark colour at position 0.
        phoneList.add(bean.getUserAccount());

        // A new two-column grid and adapter are built on every bind, so a recycled row never shows
        // the previous order's accounts.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rl_phone.setLayoutManager(layoutManager);
        PayPhoneAdapter adapter = new PayPhoneAdapter(mContext, R.layout.item_pay_phone, phoneList, true);
        rl_phone.setAdapter(adapter);

        // phoneList was handed to the adapter above, so appending to it and notifying redraws the
        // grid; for example "a,b" adds two entries after the paying account.
        if (!StringUtil.isEmpty(bean.getOtherAccounts())) {
            String[] split = bean.getOtherAccounts().split(",");
            phoneList.addAll(Arrays.asList(split));
            rl_phone.getAdapter().notifyDataSetChanged();
        }


        tv_order_number.setText(bean.getOrderNo());

        StringBuilder month = new StringBuilder();
        month.append("购买");
        // A vipTime of 12 gives "购买12个月"; zero or less leaves just "购买".
        if (bean.getVipTime() > 0) {
            month.append(bean.getVipTime() + "个月");
        }

        tvName.setText(month.toString());
        tvVipName.setText(MapUtils.getLevelName(bean.getVipGuid()));
        // The pay time is shown when it is set (greater than 0); otherwise it falls back to the
        // creation time.
        if (bean.getPayTime() > 0) {
            tvTime.setText("下单时间：" + DateUtils.getTimeByType(bean.getPayTime(), "yyyy-MM-dd HH:mm"));
        } else {
            tvTime.setText("下单时间：" + DateUtils.getTimeByType(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }

        tvMoney.setText(bean.getPayAmount() + "元");


        if (!StringUtil.isEmpty(bean.getRecommendCode())) {

            tv_recommend_code.setText("推荐码：" + bean.getRecommendCode());
            // Rebate type 1 fills in the points earned and type 2 the amount taken off; a
            // non-positive rebate number shows "-".
            if (bean.getRebateType() == 1) {
                if (bean.getRebateNum() > 0) {
                    tv_jf.setText("获取积分：" + bean.getRebateNum());
                } else {
                    tv_jf.setText("获取积分：-");
                }
                tv_sub_money.setText("推荐码减免金额：-");
            } else if (bean.getRebateType() == 2) {
                if (bean.getRebateNum() > 0) {
                    tv_sub_money.setText("推荐码减免金额：" + bean.getRebateNum());
                } else {
                    tv_sub_money.setText("推荐码减免金额：-");
                }
                tv_jf.setText("获取积分：-");
            }
        } else {
            tv_recommend_code.setText("推荐码：-");
            tv_jf.setText("获取积分：-");
            tv_sub_money.setText("推荐码减免金额：-");
        }


        // The voucher block appears only for pay type 5 with a positive amount and a non-empty
        // voucher image id.
        if (bean.getPayType() == 5 && bean.getPayAmount() > 0 && !TextUtils.isEmpty(bean.getPaymentCertGuid())) {
            cl_voucher.setVisibility(View.VISIBLE);
            // The remark views are hidden first and shown again only when a note exists, so a
            // recycled row cannot keep an earlier note.
            tv_remark.setVisibility(View.GONE);
            tv_remark_tips.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(bean.getPaymentNote())) {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark_tips.setVisibility(View.VISIBLE);
                tv_remark.setText(bean.getPaymentNote());
            }
            // The same default icon covers loading, a failed load and a null path.
            Glide.with(mContext).load(Constant.getImagePath(bean.getPaymentCertGuid()))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_default)//占位图
                            .error(R.drawable.icon_default)//加载异常时占位图
                            .fallback(R.drawable.icon_default))
                    .into(iv_icon);
        } else {
            cl_voucher.setVisibility(View.GONE);
        }
        bean.getShenHeStatus();
        int orderStatus = bean.getOrderStatus();
        int payType = bean.getPayType();
        int invoiceType = bean.getInvoiceType();

        // showView(vlist, x) shows only x and hides the other four; passing null hides all five,
        // which is the starting state for this row.
        View[] vlist = new View[]{btn, btn2, btn3, btn4, btn5};
        showView(vlist, null);

        // A zero or negative amount keeps every button hidden; any status and invoice combination
        // not listed below does the same.
        if (bean.getPayAmount() <= 0) {
            //表示是0元购买
            showView(vlist, null);
        } else {
            // For pay type 5, status 30 shows btn3 and status 60 shows btn4 "重新提交". Statuses 50
            // and 20 use the invoice table, and status 40 shows either "不可开票" or "查看发票".
            if (payType == 5) {
                if (orderStatus == 30) {
                    btn3.setText("未确认");
                    showView(vlist, btn3);
                } else if (orderStatus == 60) {//待支付
                    btn4.setText("重新提交");
                    showView(vlist, btn4);
                } else if (orderStatus == 50 || orderStatus == 20) {
                    // Invoice table: 10 shows btn, 20 shows btn2 "开票中", 30 shows btn3 "开票失败", 40
                    // or 50 shows btn2 "查看发票", 60 shows nothing, 70 shows btn5 and 80 shows btn3
                    // "不可开票".
                    if (invoiceType == 10) {
                        btn.setText("开发票");
                        showView(vlist, btn);
                    } else if (invoiceType == 20) {
                        btn2.setText("开票中");
                        showView(vlist, btn2);
                    } else if (invoiceType == 30) {
                        btn3.setText("开票失败");
                        showView(vlist, btn3);
                    } else if (invoiceType == 40 || invoiceType == 50) {
                        btn2.setText("查看发票");
                        showView(vlist, btn2);
                    } else if (invoiceType == 60) {
                        //不可开票，所以所有按钮都不用显示
                    } else if (invoiceType == 70) {
                        btn5.setText("已线下开票");
                        showView(vlist, btn5);
                    } else if (invoiceType == 80) {
                        btn3.setText("不可开票");
                        showView(vlist, btn3);
                    }
                } else if (orderStatus == 40) {
                    if (invoiceType == 10 || invoiceType == 60 || invoiceType == 80) {
                        btn3.setText("不可开票");
                        showView(vlist, btn3);
                    } else {
                        btn2.setText("查看发票");
                        showView(vlist, btn2);
                    }
                }
            } else {
                // Other pay types use the same invoice table, but only for status 50; status 20
                // shows nothing here, and status 60 shows btn4 labelled "待支付".
                if (orderStatus == 50) {
                    if (invoiceType == 10) {
                        btn.setText("开发票");
                        showView(vlist, btn);
                    } else if (invoiceType == 20) {
                        btn2.setText("开票中");
                        showView(vlist, btn2);
                    } else if (invoiceType == 30) {
                        btn3.setText("开票失败");
                        showView(vlist, btn3);
                    } else if (invoiceType == 40 || invoiceType == 50) {
                        btn2.setText("查看发票");
                        showView(vlist, btn2);
                    } else if (invoiceType == 60) {
                        //不可开票，所以所有按钮都不用显示
                    } else if (invoiceType == 70) {
                        btn5.setText("已线下开票");
                        showView(vlist, btn5);
                    } else if (invoiceType == 80) {
                        btn3.setText("不可开票");
                        showView(vlist, btn3);
                    }
                } else if (orderStatus == 40) {
                    if (invoiceType == 10 || invoiceType == 60 || invoiceType == 80) {
                        btn3.setText("不可开票");
                        showView(vlist, btn3);
                    } else {
                        btn2.setText("查看发票");
                        showView(vlist, btn2);
                    }
                } else if (orderStatus == 60) { //待支付
                    btn4.setText("待支付");
                    showView(vlist, btn4);
                }

            }
        }
        ivLevel.setImageResource(MapUtils.getLevelIcon(bean.getVipGuid()));
        // Listeners are replaced on every bind, so each one reads the current row's bean; btn3
        // gets no listener, so its labels only show status.
        btn.setOnClickListener(v -> {
            if (bean.getInvoiceType() == 80) {
                ToastUtils.getInstanc().showToast("开票时间为自购买成功当日起30日内!");
            } else {
                // Only the account that paid may open the invoice form. If no user account is
                // stored, nothing happens.
                if (!StringUtil.isEmpty(UserUtils.getUserAccount())) {
                    if (UserUtils.getUserAccount().equals(bean.getUserAccount())) {
                        InvoiceActivity.gotoactivity(mContext, bean.getPayAmount(), bean.getPayType(), bean.getOrderNo());
                    } else {
                        if (mContext instanceof AppCompatActivity) {
                            AppCompatActivity appCompatActivity = (AppCompatActivity) mContext;
                            String message = "本订单由" + bean.getUserAccount() + "付款支付\n仅支持" + bean.getUserAccount() + "账号开发票";
                            SpannableString spannableString = new SpannableString(message);
                            // Only the first occurrence of the account is coloured, though the
                            // message holds it twice; SPAN_EXCLUSIVE_INCLUSIVE also colours text
                            // typed right after the span.
                            if (message.contains(bean.getUserAccount())) {
                                int startIndex = message.indexOf(bean.getUserAccount());
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB35A")),
                                        startIndex, startIndex + bean.getUserAccount().length(),
                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            // The dialog needs a FragmentManager, so with a non-AppCompatActivity
                            // context the click does nothing.
                            DialogFragmentHelper.showContent(appCompatActivity.getSupportFragmentManager(), R.mipmap.icon_tips_error, spannableString, null);
                        }
                    }
                }
            }
        });
        btn2.setOnClickListener(v -> {
            // The amount must be strictly above 10000 to open the invoice list, so 12000 opens the
            // list and 10000 opens the single invoice detail.
            if (bean.getPayAmount() > 10000) {
                InvoiceListActivity.gotoActivity(mContext, bean.getOrderNo());
            } else {
                InvoiceDetailActivity.gotoActivity(mContext, bean.getPayAmount(), bean.getOrderNo());
            }

        });
        btn4.setOnClickListener(v -> {
            // This uses the payType and orderStatus captured at bind time. A non-5 pay type with
            // status 60 opens the VIP web page; otherwise, in practice pay type 5 at status 60,
            // the order goes to bank-card repayment.
            if (payType != 5 && orderStatus == 60) {
                mContext.startActivity(new Intent(mContext, VipWebActivity.class));
            } else {
                //银行卡
                AgainBankPayActivity.gotoActivity(mContext, bean);
            }
        });

        // Like btn, this dialog is shown only when the context is an AppCompatActivity.
        btn5.setOnClickListener(v -> {
            if (mContext instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) mContext;
                DialogFragmentHelper.showTextContent(appCompatActivity.getSupportFragmentManager(), "", "该订单已通过线下渠道开票，详情请致电400-0000-000咨询", -10, null);
            }
        });
    }

    /**
     * Comparison is by reference, so view must be one of the vlist entries or null; with null, all
     * entries become GONE.
     */
    private void showView(View[] vlist, View view) {
        for (View v : vlist) {
            if (v == view) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }
}
