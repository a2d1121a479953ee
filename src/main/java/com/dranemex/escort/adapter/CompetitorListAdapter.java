/*
 * Binds competitor company rows and handles following and unfollowing them. bindView fills in the
 * name, owner, capital and founding year, counts, first qualification, and registered and record
 * area. It also wires three taps: former names in a dialog, the row to the company screen or login
 * guide, and the follow label. updateStartState sends the add or remove request and, on success,
 * updates the label and the item's followStatus and tells the company tracking page to refresh
 * through LiveDataBus. This code sets followStatus to 20 for followed and 10 for not followed.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultModel;
import com.dranemex.escort.mvp.fragment.qiyetrack.CompanyTrackFragment;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ------------- Description -------------
 * 竞争对手企业列表
 */
public class CompetitorListAdapter extends BaseSimpleAdapter<NoticeCompanyListBean.DataBean.RowsBean, BaseViewHolder> {

    public CompetitorListAdapter(Context context, int layoutResId, List<NoticeCompanyListBean.DataBean.RowsBean> data) {
        super(context, layoutResId, data);
        this.mContext = context;
    }


    @Override
    protected void bindView(BaseViewHolder helper, final NoticeCompanyListBean.DataBean.RowsBean itemBean) {
        TextView tvNotice = helper.getView(R.id.tv_notice);
        TextView tv_company_name = helper.getView(R.id.tv_company_name);
        TextView tv_company_legal = helper.getView(R.id.tv_company_legal);
        TextView tv_company_register_info = helper.getView(R.id.tv_company_register_info);

        // Former names are joined one per line, and with none the dialog text becomes 无; the text
        // is built at bind time and captured by the click listener.
        StringBuilder builder = new StringBuilder();
        if (Lists.notEmpty(itemBean.getJgmcHis())) {
            for (int i = 0; i < itemBean.getJgmcHis().size(); i++) {
                builder.append(itemBean.getJgmcHis().get(i));
                builder.append("\n");
            }
        }
        if (StringUtil.isEmpty(builder.toString())) {
            builder.append("无");
        }
        helper.setOnClickListener(R.id.tv_former_name, view -> {
            // The dialog needs a support FragmentManager, so with a context that is not an
            // AppCompatActivity the tap is ignored.
            if (mContext instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                DialogFragmentHelper.showTextContent(activity.getSupportFragmentManager(), "曾用名", builder.toString(), 1, null);
            }
        });

        String createTIme = "-";
        // Only the first four characters are kept and followed by 年, so a value starting with four
        // year digits shows those digits plus 年; null or values shorter than five characters show
        // a dash.
        if (itemBean.getCompanyCreateTime() != null && itemBean.getCompanyCreateTime().length() >= 5) {
            createTIme = itemBean.getCompanyCreateTime().substring(0, 4) + "年";
        }
        tv_company_name.setText(StringUtil.isEmpty(itemBean.getCompanyName()) ? "-" : itemBean.getCompanyName());
        tv_company_legal.setText(StringUtil.isEmpty(itemBean.getCompanyOwner()) ? "-" : itemBean.getCompanyOwner());
        if (StringUtil.isEmpty(itemBean.getRegisteredCapital())) {
            tv_company_register_info.setText("-");
        } else {
            // 人民币 is removed from the capital text, which is then joined to the year with a bar,
            // e.g. 500万人民币 becomes 500万 followed by a bar and the year text; an empty capital
            // shows only a dash and drops the year too.
            tv_company_register_info.setText(itemBean.getRegisteredCapital().replace("人民币", "") + "|" + createTIme);
        }
        helper.setText(R.id.tv_zz_count, itemBean.getZzCounts())
                .setText(R.id.tv_person_count, itemBean.getRyCounts())
                .setText(R.id.tv_ztb_count, itemBean.getGgCounts())
        ;
        // Only the first qualification name is shown, or a dash when the list is empty.
        String zzInfo = "-";
        if (Lists.notEmpty(itemBean.getZzInfo())) {
            zzInfo = itemBean.getZzInfo().get(0).getZzmc();
        }
        StringBuilder registerArea = new StringBuilder();
        // An empty code, or one shorter than four characters, is looked up whole. Longer codes
        // give the name for their first two characters, then a dash and the name for the full code
        // if that lookup returns text. For a six-character code both lookups run, with the prefix
        // name first.
        if (!StringUtil.notEmpty(itemBean.getXzqh()) || itemBean.getXzqh().length() < 4) {
            registerArea.append(AddressUtil.getNameByCode(mContext, itemBean.getXzqh()));
        }else {
            registerArea.append(AddressUtil.getNameByCode(mContext, itemBean.getXzqh().substring(0,2)));
            if (StringUtil.notEmpty(AddressUtil.getNameByCode(mContext, itemBean.getXzqh()))){
                registerArea.append("-");
                registerArea.append(AddressUtil.getNameByCode(mContext, itemBean.getXzqh()));
            }
        }
        helper.setText(R.id.tv_company_name, itemBean.getCompanyName())
                .setText(R.id.tv_zz_info, zzInfo)
                .setText(R.id.tv_register_area, "注册地：" + registerArea)
        ;
        ExpandableTextView textView = helper.getView( R.id.tv_record_area);
        String recordArea = "备案地：" + itemBean.getRegisterArea();
        textView.setContent(recordArea);

        helper.itemView.setOnClickListener(view -> {
            // An empty user guid sends the tap to the login guide; otherwise the company screen
            // gets the name, key, current adapter position, and whether followStatus is 20.
            if (StringUtil.isEmpty(UserUtils.getUserGuid())) {
                LoginRegisterGuideActivity.gotoActivity(mContext);
            } else {
                if (itemBean.getFollowStatus() == 20) {
                    NewCompanyInfoActivity.gotoActivity(mContext, itemBean.getCompanyName(), itemBean.getCompanyKey(), helper.getAdapterPosition(), true);
                } else {
                    NewCompanyInfoActivity.gotoActivity(mContext, itemBean.getCompanyName(), itemBean.getCompanyKey(), helper.getAdapterPosition(), false);
                }
            }
        });
        if (itemBean.getFollowStatus() == 20) {//已关注
            tvNotice.setText("已关注");
            tvNotice.setSelected(true);
            tvNotice.setTextColor(Color.parseColor("#99636468"));
        } else {
            tvNotice.setText("+关注");
            tvNotice.setSelected(false);
            tvNotice.setTextColor(Color.parseColor("#f8302c"));
        }
        // The action is chosen from the label text, not from followStatus. Unfollowing asks for
        // confirmation first, while following is blocked with an upgrade prompt for users below
        // the required level.
        tvNotice.setOnClickListener(view -> {
            //取消关注
            if ("已关注".equals(tvNotice.getText().toString())) {
                new AlertDialog(mContext).builder().setCancelable(false).setTitle("是否确定取消关注?").
                        setPositiveButton("确定", view1 -> updateStartState(true, itemBean.getCompanyKey(), itemBean.getCompanyName(), tvNotice, itemBean)).setNegativeButton("取消", view12 -> {
                }).show();
            } else {
                if (UserLevelUtils.notV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                    return;
                }
                //加关注
                updateStartState(false, itemBean.getCompanyKey(), itemBean.getCompanyName(), tvNotice, itemBean);
            }
        });
    }

    // 关注公司状态的改变
    public void updateStartState(boolean isStar, long companyKey, String companyName, TextView textView, NoticeCompanyListBean.DataBean.RowsBean itemBean) {
        // isStar true means the company is currently followed and the request removes it. The row
        // is updated only when code is 0 and status is 1; a non-zero code shows the server
        // message, and code 0 with any other status changes nothing.
        HttpOnNextListener<BaseResponseBean<Object>> updateStateListener = new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> resultBean) {
                if (resultBean.getCode() == 0) {
                    if (resultBean.getStatus() == 1) {
                        // The request sent picks the direction, so a second tap before the reply
                        // cannot flip the row back.
                        if (isStar) {//已关注，取消关注
                            textView.setText("+关注");
                            textView.setSelected(false);
                            // followStatus changes together with the label, so later binds of this
                            // row and the row tap see the new state.
                            itemBean.setFollowStatus(10);
                            textView.setTextColor(Color.parseColor("#f8302c"));
                            ToastUtils.getInstanc().showToast("已取消关注");
                        } else {//未关注，关注
                            textView.setText("已关注");
                            textView.setSelected(true);
                            itemBean.setFollowStatus(20);
                            textView.setTextColor(Color.parseColor("#99636468"));
                            ToastUtils.getInstanc().showToast("关注成功");
                        }
                    }
                    // The tracking page is told to refresh only after a successful change, by
                    // posting 1 on the CompanyTrackFragment.refresh channel.
                    if (resultBean.getStatus() == 1) {//通知企业跟踪页刷新
                        LiveDataBus.get().with(CompanyTrackFragment.refresh).postValue(1);
                    }
                } else {
                    ToastUtils.getInstanc().showToast(resultBean.getMessage());
                }
            }
        };
        // Both requests share this map, with type and guid always the string 1; only the model
        // method chosen below differs.
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("entKey", companyKey);
        map.put("entName", companyName);
        map.put("type", "1");
        map.put("guid", "1");
        if (isStar) {//取消关注
            SearchResultModel.unStarCompany(map, updateStateListener);
        } else {//加关注
            SearchResultModel.addStarCompany(map, updateStateListener);
        }

    }
}
