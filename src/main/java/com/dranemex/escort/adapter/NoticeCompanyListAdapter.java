/*
 * Binds one followed-company row per item and handles its clicks. Binding fills in the name (with
 * keyword highlight), owner, capital, founding year, counts, the first news entry, the
 * recommendation reason, an unread badge and the follow button. Header, news and follow clicks
 * first pass a membership check through UserLevelUtils, then open a screen or call
 * updateStartState. updateStartState sends the follow or unfollow request and, on success, updates
 * the item's followStatus and the button and posts a refresh on LiveDataBus. View tags carry
 * shared state: the badge instance, and which item the follow button currently belongs to.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseSimpleAdapter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultModel;
import com.dranemex.escort.mvp.fragment.qiyetrack.CompanyTrackFragment;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean.DataBean.RowsBean;
import com.dranemex.escort.utils.DateUtils;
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

import q.rorbin.badgeview.QBadgeView;

/**
 * 关注列表
 */
public class NoticeCompanyListAdapter extends BaseSimpleAdapter<NoticeCompanyListBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Text to colour inside company names; null or empty turns highlighting off.
     */
    private String keyWord;

    public NoticeCompanyListAdapter(Context context, int layoutResId, List<RowsBean> data) {
        super(context, layoutResId, data);
        // The context is kept in mContext, which the click handlers use for dialogs and navigation
        // and which bindView uses to create badges.
        this.mContext = context;

    }

    /**
     * Only rows bound after this call pick up the new keyword.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Returns "" for an empty name and the plain name when there is no keyword. Otherwise it
     * colours only the first case-sensitive match, e.g. name "ABCAB" with keyword "AB" colours
     * characters 0 to 2 and leaves the second "AB" plain.
     */
    private CharSequence handleName(String name) {
        if (!StringUtil.isEmpty(name)) {
            if (StringUtil.isEmpty(keyWord)) {
                return name;
            }
            SpannableString spannableString = new SpannableString(name);
            if (name.contains(keyWord)) {
                int index = name.indexOf(keyWord);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f8302c")), index, index + keyWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        }
        return "";
    }

    @Override
    protected void bindView(BaseViewHolder helper, final RowsBean item) {
        TextView tvNotice = helper.getView(R.id.tv_notice);

        TextView tv_company_name = helper.getView(R.id.tv_company_name);
        TextView tv_company_legal = helper.getView(R.id.tv_company_legal);
        TextView tv_company_register_money = helper.getView(R.id.tv_company_register_money);
        TextView tv_reason = helper.getView(R.id.tv_reason);
        final View cl_new = helper.getView(R.id.cl_new);
        View tv_title = helper.getView(R.id.tv_title);
        final TextView tv_gg_name = helper.getView(R.id.tv_gg_name);
        final TextView tv_gg_type = helper.getView(R.id.tv_gg_type);
        final TextView tv_gg_industry = helper.getView(R.id.tv_gg_industry);
        final TextView tv_gg_area = helper.getView(R.id.tv_gg_area);

        // Collects former names one per line, each followed by a newline; "无" is used when the
        // list is null or empty.
        StringBuilder builder = new StringBuilder();


        if (Lists.notEmpty(item.getJgmcHis())) {
            for (int i = 0; i < item.getJgmcHis().size(); i++) {
                builder.append(item.getJgmcHis().get(i));
                builder.append("\n");
            }
        }
        if (StringUtil.isEmpty(builder.toString())) {
            builder.append("无");
        }
        // The dialog needs a FragmentManager, so the click does nothing when mContext is not an
        // AppCompatActivity.
        helper.setOnClickListener(R.id.tv_former_name, v -> {
            if (mContext instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                DialogFragmentHelper.showTextContent(activity.getSupportFragmentManager(), "曾用名", builder.toString(), 1, null);
            }
        });


        String createTIme;
        // Keeps the first four characters as the year, e.g. "2015-06-01" becomes "2015年"; strings
        // shorter than five characters, including a bare "2015", show "-".
        if (item.getCompanyCreateTime() != null && item.getCompanyCreateTime().length() >= 5) {
            createTIme = item.getCompanyCreateTime().substring(0, 4) + "年";
        } else {
            createTIme = "-";
        }
        tv_company_name.setText(StringUtil.isEmpty(item.getCompanyName()) ? "-" : handleName(item.getCompanyName()));
        tv_company_legal.setText(StringUtil.isEmpty(item.getCompanyOwner()) ? "-" : item.getCompanyOwner());
        if (StringUtil.isEmpty(item.getRegisteredCapital())) {
            tv_company_register_money.setText("-");
        } else {
            // Removes the currency word, e.g. "500万人民币" becomes "500万".
            tv_company_register_money.setText(item.getRegisteredCapital().replace("人民币", ""));
        }


        helper.setText(R.id.tv_zz_count, item.getZzCounts())
                .setText(R.id.tv_person_count, item.getRyCounts())
                .setText(R.id.tv_ztb_count, item.getGgCounts())
                .setText(R.id.tv_company_register_time, createTIme);
        // Only the first news entry is shown; the list is also captured for the click handler
        // below.
        final List<RowsBean.CompanyNewsBean> companyNews = item.getCompanyNews();
        if (Lists.isEmpty(companyNews)) {
            helper.getView(R.id.layout_content).setVisibility(View.GONE);
        } else {
            RowsBean.CompanyNewsBean ggBean = companyNews.get(0);
            helper.getView(R.id.layout_content).setVisibility(View.VISIBLE);
            tv_gg_name.setText(ggBean.getGgName());
            helper.setText(R.id.tv_gg_time, DateUtils.substring(ggBean.getFaBuTime(), 10));
            // Each optional label is explicitly hidden when its value is empty, so a recycled row
            // never keeps the previous item's label.
            if (StringUtil.notEmpty(ggBean.getGgType())) {
                tv_gg_type.setVisibility(View.VISIBLE);
                tv_gg_type.setText(ggBean.getGgType());
            } else {
                tv_gg_type.setVisibility(View.GONE);
            }
            if (StringUtil.notEmpty(ggBean.getHyType())) {
                tv_gg_industry.setVisibility(View.VISIBLE);
                tv_gg_industry.setText(ggBean.getHyType());
            } else {
                tv_gg_industry.setVisibility(View.GONE);
            }
            if (StringUtil.notEmpty(ggBean.getDiQu())) {
                tv_gg_area.setVisibility(View.VISIBLE);
                tv_gg_area.setText(ggBean.getDiQu());
            } else {
                tv_gg_area.setVisibility(View.GONE);
            }
        }
        //判断是否需要显示new
        QBadgeView qBadgeView = (QBadgeView) cl_new.getTag();


        // The reason is parsed as HTML and shown only for recommended items.
        if (item.isRecomend()) {
            tv_reason.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(item.getReason())) {
                tv_reason.setText(Html.fromHtml(item.getReason()));
            }
        } else {
            tv_reason.setVisibility(View.GONE);
        }

        // The badge is created once per row view and kept in cl_new's tag, so later binds of a
        // recycled view reuse it instead of stacking new ones.
        if (qBadgeView == null) {
            qBadgeView = new QBadgeView(mContext);
            cl_new.setTag(qBadgeView);

        }

        qBadgeView.bindTarget(tv_title)
                .setBadgeNumber(item.getUnreadCount())
                .setBadgeTextSize(10, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setShowShadow(false)
                .setGravityOffset(0, 8, true);
        // Once the item's news has been opened, its click flag overrides the unread count with 0;
        // this takes effect on the next bind.
        if (item.isClick()) {

            qBadgeView.setBadgeNumber(0);

        } else {
            qBadgeView.setBadgeNumber(item.getUnreadCount());
        }


        // The membership check comes before the login check. Logged-in members open the company
        // page with its name, key, adapter position, and whether followStatus is 20 (followed).
        helper.setOnClickListener(R.id.layout_header_content, v -> {
            if (!UserLevelUtils.isV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
            } else {
                if (StringUtil.isEmpty(UserUtils.getUserGuid())) {
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                } else {
                    //企业信息
                    if (item.getFollowStatus() == 20) {
                        NewCompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getCompanyKey(), helper.getAdapterPosition(), true);
                    } else {
                        NewCompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getCompanyKey(), helper.getAdapterPosition(), false);
                    }
                }
            }
        });

        // When the news list is empty the layout is already hidden, so the guard only covers stray
        // clicks.
        helper.setOnClickListener(R.id.layout_content, view -> {
            if (Lists.isEmpty(companyNews)) {
                return;
            }
            if (UserLevelUtils.notV2()) {
                UserLevelUtils.doForLevelVIP2(mContext);
            } else {
                //企业动态
                NewCompanyDynamicActivity.Companion.open(mContext, item.getCompanyKey(), item.getCompanyName());
                // Sets the flag that clears this row's badge the next time it is bound.
                item.setClick(true);

            }
        });


        final TextView view = tvNotice;

        // Only 20 counts as followed; any other status shows the follow action.
        if (item.getFollowStatus() == 20) {
            tvNotice.setText("已关注");
            tvNotice.setSelected(true);
            tvNotice.setTextColor(Color.parseColor("#99636468"));
        } else {
            tvNotice.setText("+关注");
            tvNotice.setSelected(false);
            tvNotice.setTextColor(Color.parseColor("#f8302c"));
        }
        // The tag lets updateStartState check that this button still shows this item when the
        // response arrives.
        tvNotice.setTag(item);
        tvNotice.setOnClickListener(v -> {

            // The choice is made from the button's current text, not from followStatus.
            // Unfollowing asks for confirmation without a level check, while following requires
            // the V2 level.
            if ("已关注".equals(view.getText().toString())) {
                new AlertDialog(mContext).builder().setCancelable(false).
                        setTitle("是否确定取消关注?").
                        setPositiveButton("确定", v1 -> updateStartState(true, item.getCompanyKey(), item.getCompanyName(), view, item)).
                        setNegativeButton("取消", v2 -> {
                        }).show();

            } else {
                if (UserLevelUtils.notV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                } else {
                    updateStartState(false, item.getCompanyKey(), item.getCompanyName(), view, item);
                }
            }
        });
    }

    /**
     * state true sends an unfollow, false a follow, for the given company. The listener treats
     * code 0 with status 1 as success. A non-zero code shows the server message, and code 0 with
     * any other status changes nothing.
     */
    public void updateStartState(boolean state, long companyKey, String companyName, final TextView textView, final RowsBean item) {
        HttpOnNextListener<BaseResponseBean<Object>> updateStateListener = new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> resultBean) {
                if (resultBean.getCode() == 0) {
                    if (resultBean.getStatus() == 1) {
                        // The result follows the request sent: unfollow gives "+关注" with
                        // followStatus 10, follow gives "已关注" with 20. The button is updated only
                        // while it is still bound to this item.
                        if (state) {
                            if (textView.getTag() == item) {
                                textView.setText("+关注");
                                textView.setSelected(false);
                                textView.setTextColor(Color.parseColor("#f8302c"));
                            }
                            item.setFollowStatus(10);
                            ToastUtils.getInstanc().showToast("已取消关注");
                        } else {
                            if (textView.getTag() == item) {
                                textView.setText("已关注");
                                textView.setSelected(true);
                                textView.setTextColor(Color.parseColor("#99636468"));
                            }
                            item.setFollowStatus(20);
                            ToastUtils.getInstanc().showToast("关注成功");
                        }
                    }
                    // Success in either direction posts 1 to the company-track refresh channel so
                    // that screen reloads its list.
                    if (resultBean.getStatus() == 1) {
                        LiveDataBus.get().with(CompanyTrackFragment.refresh).postValue(1);
                    }

                } else {

                    ToastUtils.getInstanc().showToast(resultBean.getMessage());
                }
            }
        };
        // Request body: current user guid, company key and name, and type "1", shared by both
        // calls.
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("entKey", companyKey);
        map.put("entName", companyName);
        map.put("type", "1");
        if (state) {
            SearchResultModel.unStarCompany(map, updateStateListener);
        } else {
            SearchResultModel.addStarCompany(map, updateStateListener);
        }
    }

}
