/*
 * Shows the details of one court-hearing announcement record passed in through gotoActivity. The
 * caller serialises the record into the intent under the key "ktGgBean", and initData reads it
 * back under that same key, so the two strings must stay equal. initData sets the title and back
 * button, then copies the record's fields into the bound text views. Plaintiff and defendant names
 * are joined with commas, and "-" is shown when a list is empty.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.utils.Lists;

public class LawDetailsActivity1 extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_an_you)
    TextView tvAnYou;
    @BindView(R.id.tv_an_hao)
    TextView tvAnHao;
    @BindView(R.id.tv_yuan_gao)
    TextView tvYuanGao;
    @BindView(R.id.tv_bei_gao)
    TextView tvBeiGao;
    @BindView(R.id.tv_kt_time)
    TextView tvKtTime;
    @BindView(R.id.tv_pq_time)
    TextView tvPqTime;
    @BindView(R.id.tv_dsr)
    TextView tvDsr;
    @BindView(R.id.tv_cb_bm)
    TextView tvCbBm;
    @BindView(R.id.tv_zs)
    TextView tvZs;
    @BindView(R.id.tv_fa_yuan)
    TextView tvFaYuan;
    @BindView(R.id.tv_fa_ting)
    TextView tvFaTing;

    /**
     * Record read back from the intent; null when the activity was started without one.
     */
    private CmpLawBean.KtAnnouncementListBean ktGgBean;

    public static void gotoActivity(Context context, CmpLawBean.KtAnnouncementListBean ktGgBean) {
        // A null context starts nothing and throws nothing.
        if (context == null) return;
        Intent intent = new Intent(context, LawDetailsActivity1.class);
        intent.putExtra("ktGgBean", ktGgBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_law_details1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("开庭公告详情");
        relaBack.setOnClickListener(v -> finish());
        if (getIntent() != null) {
            ktGgBean = (CmpLawBean.KtAnnouncementListBean) getIntent().getSerializableExtra("ktGgBean");
        }

        // With no record, only the title and back button are set and every detail field keeps its
        // layout text.
        if (ktGgBean == null) return;
        tvAnHao.setText(ktGgBean.getCaseNo());
        tvAnYou.setText(ktGgBean.getCaseReason());

        StringBuilder yg = new StringBuilder();
        StringBuilder bg = new StringBuilder();
        // Lists.notEmpty guards the join below; an empty or missing list shows "-" instead.
        if (Lists.notEmpty(ktGgBean.getPlaintiff())) {
            for (int i = 0; i < ktGgBean.getPlaintiff().size(); i++) {
                yg.append(ktGgBean.getPlaintiff().get(i).getName());
                yg.append(",");
            }
            // Every name is followed by a comma, so the last character is cut: names A and B build
            // "A,B," and show "A,B". The notEmpty check ensures at least one comma, so the end
            // index is never negative.
            tvYuanGao.setText(yg.toString().substring(0, yg.toString().length() - 1));
        } else {
            tvYuanGao.setText("-");
        }
        if (Lists.notEmpty(ktGgBean.getDefendant())) {
            for (int i = 0; i < ktGgBean.getDefendant().size(); i++) {
                bg.append(ktGgBean.getDefendant().get(i).getName());
                bg.append(",");
            }
            tvBeiGao.setText(bg.toString().substring(0, bg.toString().length() - 1));
        } else {
            tvBeiGao.setText("-");
        }
        tvKtTime.setText(ktGgBean.getStartDate());
        // Always "-": the record has no field that fills this view.
        tvPqTime.setText("-");
        tvDsr.setText(ktGgBean.getLitigant());
        tvCbBm.setText(ktGgBean.getContractors());
        tvZs.setText(ktGgBean.getJudge());
        tvFaYuan.setText(ktGgBean.getCourt());
        tvFaTing.setText(ktGgBean.getCourtroom());
    }
}
