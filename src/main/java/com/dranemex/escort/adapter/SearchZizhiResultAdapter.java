/*
 * Binds one company row of a qualification-search result list and gives it a follow toggle. The
 * row shows former names, the first matched qualification, owner, capital, creation date and
 * qualification count. A tap on the follow label goes through updateStartState, which sends a star
 * or unstar request through SearchResultModel. When the response status is 1, it flips the label
 * and the row's follow status in place: 20 means followed, 10 unfollowed. Unless
 * UserLevelUtils.isV2() holds, getItemCount reports a single row, and following is handed to
 * UserLevelUtils.doForLevelVIP2 instead.
 */
package com.dranemex.escort.adapter;

import android.graphics.Color;
import android.view.View;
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
import com.dranemex.escort.net.beans.responsebeans.SearchByZizhiResult;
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

public class SearchZizhiResultAdapter extends BaseQuickAdapter<SearchByZizhiResult.DataBean.RowsBean, BaseViewHolder> {
    private BaseActivity context;
    int height;

    public SearchZizhiResultAdapter(int layoutResId, List<SearchByZizhiResult.DataBean.RowsBean> datas) {
        super(layoutResId, datas);
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchByZizhiResult.DataBean.RowsBean item) {
        // Each former name is followed by a newline, so a list of A and B gives "A\nB\n". An
        // absent or empty list leaves the builder empty, and the next check writes 无 in its place.
        StringBuilder oldName = new StringBuilder();
        if (Lists.notEmpty(item.getJgmc_his())) {
            for (int i = 0; i < item.getJgmc_his().size(); i++) {
                oldName.append(item.getJgmc_his().get(i));
                oldName.append("\n");
            }
        }
        if (StringUtil.isEmpty(oldName.toString())) {
            oldName.append("无");
        }
        // The dialog needs a support fragment manager, so it opens only when the adapter's context
        // is an AppCompatActivity; otherwise the tap does nothing.
        helper.setOnClickListener(R.id.tv_former_name, v -> {
            if (mContext instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) mContext;
                DialogFragmentHelper.showTextContent(activity.getSupportFragmentManager(), "曾用名", oldName.toString(), 1, null);
            }
        });

        // Only the first matched qualification is shown, cast to String; with none matched the
        // certification view is hidden.
        if (Lists.notEmpty(item.getMatch_zz())) {
            setText(helper, R.id.tv_certification,R.id.tv_certification, (String) item.getMatch_zz().get(0));
        } else {
            helper.getView(R.id.tv_certification).setVisibility(View.GONE);
        }

        // A dash is shown when capital is missing; otherwise the 人民币 currency word is dropped, so
        // 500万人民币 becomes 500万.
        String registerText = "-";
        if (StringUtil.notEmpty(item.getRegisteredCapital())) {
            registerText = item.getRegisteredCapital().replace("人民币", "");
        }

        helper.setText(R.id.tv_com_name, item.getCompanyName())
                .setText(R.id.tv_company_legal, item.getCompanyOwner())
                .setText(R.id.tv_registered_capital, registerText)
                .setText(R.id.tv_registered_time, DateUtils.substring(item.getCompanyCreateTime(), 10))
                .setText(R.id.tv_certification_count, item.getZzCounts() + "");


        // Label text, selected state and colour all follow the status: 20 shows 已关注 in grey, and
        // any other value shows +关注 in red.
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
            // The branch reads the label text rather than the item's status, which stays in step
            // because updateStartState rewrites the label on success. Unfollowing asks for
            // confirmation first; following does not.
            if (mTv.getText().toString().equals("已关注")) {
                new AlertDialog(mContext).builder().setCancelable(false)
                        .setTitle("是否确定取消关注?")
                        .setPositiveButton("确定", v1 -> updateStartState(true, item.getEnt_key(), item.getCompanyName(), mTv, item))
                        .setNegativeButton("取消", v12 -> {
                        }).show();
            } else {
                // Below the V2 level the user is sent to UserLevelUtils.doForLevelVIP2 and no
                // follow request is made.
                if(UserLevelUtils.notV2()){
                    UserLevelUtils.doForLevelVIP2(mContext);
                    return ;
                }
                updateStartState(false, item.getEnt_key(), item.getCompanyName(), mTv, item);
            }
        });
        // Opens company details with the row position and a flag that is true when the status is
        // 20. Below the V2 level, taps at positions above 0 are ignored, which matches the single
        // row getItemCount reports.
        helper.itemView.setOnClickListener(v -> {
            if (UserLevelUtils.notV2()) {
                if (helper.getAdapterPosition() > 0) {
                    return;
                } else {
                    if (item.getFollowStatus() == 20) {
                        CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getEnt_key(),helper.getAdapterPosition(), true);
                    } else {
                        CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getEnt_key(),helper.getAdapterPosition(), false);
                    }
                }
            } else {
                if (item.getFollowStatus() == 20) {
                    CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getEnt_key(),helper.getAdapterPosition(), true);
                } else {
                    CompanyInfoActivity.gotoActivity(mContext, item.getCompanyName(), item.getEnt_key(),helper.getAdapterPosition(), false);
                }
            }
        });
    }

    /**
     * Shows the view id and writes value into textId when value is non-empty, and hides id
     * otherwise; convert passes the same id for both.
     */
    public void setText(BaseViewHolder helper, int id,int textId, String value) {
        if (StringUtil.notEmpty(value)) {
            helper.getView(id).setVisibility(View.VISIBLE);
            helper.setText(textId, value);
        } else {
            helper.getView(id).setVisibility(View.GONE);
        }
    }

    /**
     * isStared names the current state: true sends an unstar request and false a star request,
     * both with user guid, entKey, entName and type "1". A response whose status is not 1 leaves
     * the label and the item unchanged.
     */
    public void updateStartState(boolean isStared, long entKey, String entName, TextView tv_notice, SearchByZizhiResult.DataBean.RowsBean item) {

        HttpOnNextListener<BaseResponseBean<Object>> listener = new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> result) {
                if (result.getStatus() == 1) {
                    // The direction of the flip follows isStared, the request that was sent.
                    if (isStared) {
                        tv_notice.setText("+关注");
                        tv_notice.setSelected(false);
                        // The item's status is updated together with the label because convert
                        // redraws from it when the row is rebound.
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
        // Reports exactly one row unless UserLevelUtils.isV2(), whatever the list holds.
        return UserLevelUtils.isV2() ? super.getItemCount() : 1;
    }
}
