/*
 * Shows one court case registration record from CmpLawBean as a read-only detail screen.
 * gotoActivity puts the record into the Intent under the key "liAnBean", and initData reads it
 * back under that key and fills the bound TextViews. Most fields are shown as plain text, but the
 * plaintiff and defendant fields are parsed as HTML and get a "-" placeholder when empty. If the
 * record is missing, only the title and back button are set up.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.utils.StringUtil;

public class LawDetailsActivity6 extends BaseActivity {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_an_hao)
    TextView tvAnHao;
    @BindView(R.id.tv_lian_time)
    TextView tvLianTime;
    @BindView(R.id.tv_kt_time)
    TextView tvKtTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_cb_bm)
    TextView tvCbBm;
    @BindView(R.id.tv_fa_yuan)
    TextView tvFaYuan;
    @BindView(R.id.tv_cb_fg)
    TextView tvCbFg;
    @BindView(R.id.tv_fg_zl)
    TextView tvFgZl;
    @BindView(R.id.tv_aj_type)
    TextView tvAjType;
    @BindView(R.id.tv_aj_status)
    TextView tvAjStatus;
    @BindView(R.id.tv_yuan_gao)
    TextView tvYuanGao;
    @BindView(R.id.tv_bei_gao)
    TextView tvBeiGao;

    /**
     * The record being shown; it is set only in initData and stays null when the Intent carries no
     * record under "liAnBean".
     */
    private CmpLawBean.CourtRegisterListBean liAnBean;

    /**
     * A null context returns without opening the screen; the key here must match the one read in
     * initData.
     */
    public static void gotoActivity(Context context, CmpLawBean.CourtRegisterListBean liAnBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LawDetailsActivity6.class);
        intent.putExtra("liAnBean", liAnBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_law_details6;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("立案信息详情");
        // The back handler is attached before the null checks, so a screen opened without a record
        // can still be closed.
        relaBack.setOnClickListener(view -> finish());
        if (getIntent() != null) {
            liAnBean = (CmpLawBean.CourtRegisterListBean) getIntent().getSerializableExtra("liAnBean");
        }
        // With no record the method stops here, and the views keep their layout text.
        if (liAnBean == null) {
            return;
        }

        // These ten fields are set as plain text with no placeholder, so an empty or null value
        // simply shows as blank.
        tvAnHao.setText(liAnBean.getCaseNo());
        tvLianTime.setText(liAnBean.getFilingDate());
        tvKtTime.setText(liAnBean.getStartTime());
        tvEndTime.setText(liAnBean.getCloseDate());
        tvCbBm.setText(liAnBean.getDepartment());
        tvFaYuan.setText(liAnBean.getCourt());
        tvCbFg.setText(liAnBean.getAssistant());
        tvFgZl.setText(liAnBean.getJuge());
        tvAjType.setText(liAnBean.getCaseType());
        tvAjStatus.setText(liAnBean.getCaseStatus());
        // The party text may carry HTML markup, so it is rendered through Html.fromHtml; for
        // example a value of "<b>X</b>" shows X in bold. When StringUtil.isEmpty reports the value
        // as empty, "-" is shown instead, so this row is never blank.
        if (!StringUtil.isEmpty(liAnBean.getPlaintiff())) {
            tvYuanGao.setText(Html.fromHtml(liAnBean.getPlaintiff()));
        } else {
            tvYuanGao.setText("-");
        }
        // The defendant follows the same rule: HTML is rendered if there is a value, otherwise "-"
        // is shown.
        if (!StringUtil.isEmpty(liAnBean.getDefendant())) {
            tvBeiGao.setText(Html.fromHtml(liAnBean.getDefendant()));
        } else {
            tvBeiGao.setText("-");
        }

    }
}
