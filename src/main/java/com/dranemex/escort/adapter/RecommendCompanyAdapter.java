/*
 * Binds company rows into item views sized to three quarters of the screen width, showing counts,
 * the first qualification name, region names and a follow toggle. Tapping the toggle either
 * confirms and then unfollows, or passes a user-level gate and then follows. Both paths go through
 * updateStartState, which sends the request and, on success, updates the row's bean and also the
 * toggle's look if the view still shows that bean. The toggle's view tag is what links binding to
 * the network callback. Tapping the row opens the company page, or a login guide when no user id
 * is stored.
 */
package com.dranemex.escort.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.company.CompanyInfoActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultModel;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐公司列表
 */
public class RecommendCompanyAdapter extends BaseQuickAdapter<NoticeCompanyListBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * Used only for the screen-width lookup in convert; dialogs and activity launches use the
     * adapter's own mContext.
     */
    private BaseActivity context;

    /**
     * Set through setKeyWord and read only by handleName.
     */
    private String keyWord;

    public RecommendCompanyAdapter(BaseActivity context, int layoutResId, List<NoticeCompanyListBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Returns an empty string for empty input and the plain text when no keyword is set. Otherwise
     * only the first match is coloured: key "ABCAB" with keyword "AB" gives indexOf 0 and a span
     * over [0, 2), and the second match stays plain.
     */
    private CharSequence handleName(String key) {
        if (StringUtil.isEmpty(key)) {
            return "";
        } else {
            if (!StringUtil.isEmpty(keyWord)) {
                SpannableString spannableString = new SpannableString(key);
                if (key.contains(keyWord)) {
                    int start = key.indexOf(keyWord);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f8302c"));
                    spannableString.setSpan(colorSpan, start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                return spannableString;
            } else {
                return key;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeCompanyListBean.DataBean.RowsBean item) {

        // The width uses integer arithmetic, multiplying before dividing: a 1080-pixel screen
        // gives 1080 * 3 / 4 = 810. Both sizes are set on every bind, so a recycled view does not
        // keep another row's size.
        ViewGroup.LayoutParams t = helper.itemView.getLayoutParams();
        t.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        t.width = ScreenUtil.getScreenWidth(context) * 3 / 4;
        helper.itemView.setLayoutParams(t);


        helper.setText(R.id.tv_zz_count, item.getZzCounts())
                .setText(R.id.tv_person_count, item.getRyCounts())
                .setText(R.id.tv_ztb_count, item.getGgCounts());

        // Only the first qualification's name is shown, or "-" when the list has no entries.
        String zzmc = "-";
        if (Lists.notEmpty(item.getZzInfo())) {
            zzmc = item.getZzInfo().get(0).getZzmc();
        }
        StringBuilder xzqh = new StringBuilder();
        // A code of four or more characters is shown as the name for its first two characters. If
        // the lookup of the whole code is non-empty, "-" and that name are appended. Shorter or
        // empty codes get a single lookup of the whole value.
        if (StringUtil.notEmpty(item.getXzqh()) && item.getXzqh().length() >= 4) {
            xzqh.append(AddressUtil.getNameByCode(mContext, item.getXzqh().substring(0, 2)));//省
            String shi = AddressUtil.getNameByCode(mContext, item.getXzqh());
            if (StringUtil.notEmpty(shi)) {
                xzqh.append("-");
                xzqh.append(AddressUtil.getNameByCode(mContext, item.getXzqh()));//市
            }
        } else {
            xzqh.append(AddressUtil.getNameByCode(mContext, item.getXzqh()));
        }
        helper.setText(R.id.tv_company_name, item.getCompanyName())
                .setText(R.id.tv_zz_info, zzmc)
                .setText(R.id.tv_register_area, "注册地：" + xzqh)
                .setText(R.id.tv_record_area, "备案地：" + item.getRegisterArea());

        TextView tvNotice = helper.getView(R.id.tv_notice);
        // Tagging the view with this bean lets the callback in updateStartState check that a
        // recycled view still belongs to this row before restyling it.
        tvNotice.setTag(item);

        // 20 is the status written after a successful follow, and 10 after an unfollow; any value
        // other than 20 shows the +关注 state.
        if (item.getFollowStatus() == 20) {
            tvNotice.setText("已关注");
            tvNotice.setSelected(true);
            tvNotice.setTextColor(Color.parseColor("#99636468"));
        } else {
            tvNotice.setText("+关注");
            tvNotice.setSelected(false);
            tvNotice.setTextColor(Color.parseColor("#f8302c"));
        }

        tvNotice.setOnClickListener(v -> {
            // The choice reads the label text, not item.getFollowStatus(), so it follows whatever
            // the last restyle showed. Unfollowing needs the dialog's confirm button. Following
            // skips the dialog but requires V2 level; below it, doForLevelVIP2 runs and no request
            // is sent.
            if (tvNotice.getText().toString().equals("已关注")) {
                new AlertDialog(mContext).builder().setCancelable(false)
                        .setTitle("是否确定取消关注?")
                        .setPositiveButton("确定", view -> {
                            updateStartState(true, item.getCompanyKey(), item.getCompanyName(), tvNotice, item);
                        }).setNegativeButton("取消", vv -> {
                }).show();
            } else {
                if (UserLevelUtils.notV2()) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                } else {
                    updateStartState(false, item.getCompanyKey(), item.getCompanyName(), tvNotice, item);
                }
            }
        });


        helper.itemView.setOnClickListener(view -> {
            // With no stored user id the login guide opens and the company page is not reached.
            // The boolean passed is true only for status 20, and the current adapter position is
            // forwarded with it.
            if (StringUtil.isEmpty(UserUtils.getUserGuid())) {
                LoginRegisterGuideActivity.gotoActivity(mContext);
                return;
            }
            if (item.getFollowStatus() == 20) {
                CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getCompanyKey(), helper.getAdapterPosition(), true);
            } else {
                CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getCompanyKey(), helper.getAdapterPosition(), false);
            }
        });

    }

    /**
     * isChecked true unfollows, false follows. On a status of 1 item.followStatus is set from
     * isChecked, and the label, selection and colour follow it while the view still shows item;
     * other statuses leave the view unchanged.
     */
    public void updateStartState(boolean isChecked, long companyKey, String companyName, TextView textView, NoticeCompanyListBean.DataBean.RowsBean item) {
        // Built before the request is sent. Responses whose status is not 1 are ignored, so the
        // bean and the label stay as they were.
        final HttpOnNextListener<BaseResponseBean<Object>> httpOnNextListener = new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> o) {
                if (o.getStatus() == 1) {
                    // The view is only touched while it is still bound to this item.
                    boolean bound = textView.getTag() == item;
                    if (isChecked) {
                        item.setFollowStatus(10);
                        if (bound) {
                            textView.setText("+关注");
                            textView.setSelected(false);
                            textView.setTextColor(Color.parseColor("#f8302c"));
                        }
                        ToastUtils.getInstanc().showToast("已取消关注");
                    } else {
                        item.setFollowStatus(20);
                        if (bound) {
                            textView.setText("已关注");
                            textView.setSelected(true);
                            textView.setTextColor(Color.parseColor("#99636468"));
                        }
                        ToastUtils.getInstanc().showToast("关注成功");
                    }
                }
            }
        };

        // Both requests share one parameter map, with type fixed to the string "1"; isChecked
        // alone picks unStarCompany or addStarCompany.
        Map<String, Object> params = new HashMap<>();
        params.put("userGuid", UserUtils.getUserGuid());
        params.put("entKey", companyKey);
        params.put("entName", companyName);
        params.put("type", "1");

        if (isChecked) {
            SearchResultModel.unStarCompany(params, httpOnNextListener);
        } else {
            SearchResultModel.addStarCompany(params, httpOnNextListener);
        }
    }

}
