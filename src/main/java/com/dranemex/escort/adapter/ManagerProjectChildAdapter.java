/*
 * Lists a staff member's notice projects grouped by year. The year label is shown only where the
 * year changes from the row above. For users that UserLevelUtils.notV2() reports as not unlocked,
 * each row's content is captured as a blurred bitmap and drawn over the hidden content, and an
 * unlock prompt shows on the first row only. Unlocked users see plain rows that open the notice
 * details.
 */
package com.dranemex.escort.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.SystemUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.List;

public class ManagerProjectChildAdapter extends BaseQuickAdapter<StaffDetailsBean.DataBean.GgInfoBean, BaseViewHolder> {
    /**
     * These two fields hold the years of the row being bound and the row above. They are
     * reassigned in every convert call and are only meaningful inside that call.
     */
    private String currentYear = "";
    private String lastYear = "";

    public ManagerProjectChildAdapter(int layoutResId, List<StaffDetailsBean.DataBean.GgInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * This override only delegates to the superclass.
     */
    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffDetailsBean.DataBean.GgInfoBean item) {
        // Empty name, year or month values become empty strings before they are set.
        helper.setText(R.id.tv_project_name, StringUtil.isEmpty(item.getGg_name()) ? "" : item.getGg_name())
                .setText(R.id.tv_project_year, StringUtil.isEmpty(item.getProjectYear()) ? "" : item.getProjectYear())
                .setText(R.id.tv_project_date, StringUtil.isEmpty(item.getProjectMonth()) ? "" : item.getProjectMonth()).
                setOnClickListener(R.id.layout_unlock, v -> {
                    // The unlock tap does something only for users below the level. For others the
                    // listener does nothing.
                    if (UserLevelUtils.notV2()) {
                        UserLevelUtils.doForLevelVIP2(mContext);
                    }
                }).setOnClickListener(R.id.layout_content, v -> NoticeDetailsActivity.gotoActivity(mContext, item.getHtml_key(), item.getGg_name(), "中标项目"));
        TextView tv_project_year = helper.getView(R.id.tv_project_year);
        TextView tv_project_name = helper.getView(R.id.tv_project_name);
        TextView tv_project_date = helper.getView(R.id.tv_project_date);
        // The years come from getData() at the adapter position and the one before it. Position 0
        // has no row above, so lastYear is reset to an empty string.
        if (null != getData() && getData().size() > 0) {
            currentYear = getData().get(helper.getAdapterPosition()).getProjectYear();
            if (helper.getAdapterPosition() > 0) {
                lastYear = getData().get(helper.getAdapterPosition() - 1).getProjectYear();
            } else {
                lastYear = "";
            }
        }

        LinearLayout layoutUnLock = helper.getView(R.id.layout_unlock);
        ImageView imageBlur = helper.getView(R.id.image_blur);
        LinearLayout layoutContent = helper.getView(R.id.layout_content);
        // The texts are set first and the widths fixed to SystemUtil.Width() before the snapshot.
        // That way the blurred bitmap holds this item's text. INVISIBLE, unlike GONE, keeps the
        // content's space so the blur image sits over the same area.
        if (UserLevelUtils.notV2()) { // 未解锁
            tv_project_year.setWidth(SystemUtil.Width());
            tv_project_date.setWidth(SystemUtil.Width());
            tv_project_name.setWidth(SystemUtil.Width());
            imageBlur.setVisibility(View.VISIBLE);
            // Only the first row carries the unlock prompt, and every later locked row just shows
            // its blur.
            layoutUnLock.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            Bitmap originBitmap = BitmapUtils.getBlurBitmap(layoutContent);
            imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, originBitmap));
            layoutContent.setVisibility(View.INVISIBLE);
        } else {
            imageBlur.setVisibility(View.GONE);
            layoutUnLock.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
        }
        // The year label is hidden only when both years are non-empty and equal. For years X, X,
        // Y, positions 0 and 2 show the label and position 1 hides it.
        if (helper.getAdapterPosition() == 0) {
            tv_project_year.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(currentYear) && !TextUtils.isEmpty(lastYear) && currentYear.equals(lastYear)) {
                tv_project_year.setVisibility(View.GONE);
            } else {
                tv_project_year.setVisibility(View.VISIBLE);
            }
        }

    }
}
