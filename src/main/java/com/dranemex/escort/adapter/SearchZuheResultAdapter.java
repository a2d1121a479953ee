/*
 * Binds one company row of a combined-search result list, showing former names, owner, capital,
 * dates and three counts next to a follow toggle. Row binding matches the qualification adapter,
 * with three differences: the company name is parsed as HTML, the key comes from getCompanyKey,
 * and a row tap below the V2 level goes to UserLevelUtils.doForLevelVIP2 instead of opening
 * details. updateStartState sends a star or unstar request and, on status 1, flips the label and
 * the row's follow status between 20 and 10.
 */
package com.dranemex.escort.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.company.CompanyInfoActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultModel;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchByZuheResult;
import com.dranemex.escort.utils.AmountUtils;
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

public class SearchZuheResultAdapter extends BaseQuickAdapter<SearchByZuheResult.DataBean.RowsBean, BaseViewHolder> {
    private BaseActivity context;

    public SearchZuheResultAdapter(int layoutResId, List<SearchByZuheResult.DataBean.RowsBean> datas) {
        super(layoutResId, datas);
    }

    /**
     * The stored activity is handed to updateStartState as actiityContext by the follow label's
     * click handler.
     */
    public void setContext(BaseActivity context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchByZuheResult.DataBean.RowsBean item) {
        // Former names are joined one per line, each with a trailing newline; an empty result
        // becomes 无 before the dialog shows it.
        StringBuilder oldName = new StringBuilder();
        if (Lists.notEmpty(item.getJgmcHis())) {
            for (int i = 0; i < item.getJgmcHis().size(); i++) {
                oldName.append(item.getJgmcHis().get(i));
                oldName.append("\n");
            }
        }
        if (StringUtil.isEmpty(oldName.toString())) {
            oldName.append("无");
        }
        // The dialog opens only for an AppCompatActivity context, because it needs the support
        // fragment manager.
        helper.setOnClickListener(R.id.tv_former_name, v -> {
            if (mContext instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                DialogFragmentHelper.showTextContent(activity.getSupportFragmentManager(), "曾用名", oldName.toString(), 1, null);
            }
        });

        // Html.fromHtml renders markup in the company name as styled text. For capital,
        // concatenating "" turns the value into a String before 人民币 is removed and the rest is
        // formatted.
        helper.setText(R.id.tv_com_name, Html.fromHtml(item.getCompanyName() + ""))
                .setText(R.id.tv_company_legal, item.getCompanyOwner())
                .setText(R.id.tv_registered_capital, AmountUtils.formatNum((item.getRegisteredCapital() + "").replace("人民币", "")))
                .setText(R.id.tv_registered_time, DateUtils.substring(item.getCompanyCreateTime(), 10))
                .setText(R.id.tv_lately_zb, DateUtils.substring(item.getZhongbiaoDateLatest(), 10))
                .setText(R.id.tv_zz_count, item.getZzCounts())
                .setText(R.id.tv_person_count, item.getRyCounts())
                .setText(R.id.tv_ztb_count, item.getGgCounts());

        // Label, selected state and colour follow the status: 20 gives grey 已关注, and anything else
        // gives red +关注.
        TextView mTv = helper.getView(R.id.tv_notice);
        if (item.getFollowStatus() == 20) {
            mTv.setText("已关注");
            mTv.setSelected(true);
            mTv.setTextColor(Color.parseColor("#99636468"));
        } else {
            mTv.setSelected(false);
            mTv.setText("+关注");
            mTv.setTextColor(Color.parseColor("#f8302c"));

        }
        mTv.setOnClickListener(v -> {
            // The label text decides the action, so it tracks what updateStartState last wrote.
            // Unfollowing waits for the 确定 button.
            if (mTv.getText().toString().equals("已关注")) {
                new AlertDialog(mContext).builder().setCancelable(false)
                        .setTitle("是否确定取消关注?")
                        .setPositiveButton("确定", v1 -> updateStartState(true, context, item.getCompanyKey(), item.getCompanyName(), mTv, item))
                        .setNegativeButton("取消", v12 -> {
                        }).show();
            } else {
                // Following requires the V2 level; below it the upgrade flow runs and no request
                // is sent.
                if(UserLevelUtils.notV2()){
                    UserLevelUtils.doForLevelVIP2(mContext);
                    return;
                }
                updateStartState(false, context, item.getCompanyKey(), item.getCompanyName(), mTv, item);
            }
        });
        // Below the V2 level a row tap never opens details. At or above it, details open with the
        // position and a flag that is true for status 20.
        helper.itemView.setOnClickListener(v -> {
            if(UserLevelUtils.notV2()){
                if(mContext instanceof AppCompatActivity){
                    UserLevelUtils.doForLevelVIP2(mContext);
                }
            }else {
                if (item.getFollowStatus() == 20) {
                    CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getCompanyKey(), helper.getAdapterPosition(), true);
                } else {
                    CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getCompanyKey(), helper.getAdapterPosition(), false);
                }
            }


        });
    }

    /**
     * true for isStared sends unStarCompany and false sends addStarCompany, with the same map of
     * user guid, entKey, entName and type "1".
     */
    public void updateStartState(boolean isStared, BaseActivity actiityContext, long entKey, String entName, TextView tv_notice, SearchByZuheResult.DataBean.RowsBean item) {

        HttpOnNextListener<BaseResponseBean<Object>> listener = new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> result) {
                if (result.getStatus() == 1) {
                    if (isStared) {
                        tv_notice.setText("+关注");
                        tv_notice.setSelected(false);
                        // The item's status is kept in step with the label because convert redraws
                        // from it on rebind.
                        item.setFollowStatus(10);

                        tv_notice.setTextColor(Color.parseColor("#f8302c"));
                        ToastUtils.getInstanc().showToast("已取消关注");
                    } else {
                        tv_notice.setText("已关注");
                        tv_notice.setSelected(true);
                        item.setFollowStatus(20);
                        tv_notice.setTextColor(Color.parseColor("#99636468"));
                        ToastUtils.getInstanc().showToast("关注成功");
                    }
                }
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("entKey", entKey);
        map.put("entName", entName);
        map.put("type", "1");
        if (isStared) {
            SearchResultModel.unStarCompany(map, listener);
        } else {
            SearchResultModel.addStarCompany(map, listener);
        }
    }

    @Override
    public int getItemCount() {
        // Reports exactly one row unless UserLevelUtils.isV2().
        return UserLevelUtils.isV2() ? super.getItemCount() : 1;
    }
}
