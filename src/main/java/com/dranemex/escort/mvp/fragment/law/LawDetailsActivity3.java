/*
 * Shows one court announcement record passed in through gotoActivity under the key "fyGgBean".
 * initData reads it back under that same key and copies its fields straight into the text views,
 * with no formatting and no fallback text. Without a record only the title and back button are
 * set.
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

public class LawDetailsActivity3 extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_fa_yuan)
    TextView tvFaYuan;
    @BindView(R.id.tv_gg_type)
    TextView tvGgType;
    @BindView(R.id.tv_kd_time)
    TextView tvKdTime;
    @BindView(R.id.tv_kd_bm)
    TextView tvKdBm;
    @BindView(R.id.tv_ssf)
    TextView tvSsf;
    @BindView(R.id.tv_bsf)
    TextView tvBsf;
    @BindView(R.id.tv_details)
    TextView tvDetails;

    /**
     * Record read back from the intent; null when started without one.
     */
    private CmpLawBean.CourtAnnouncementListBean fyGgBean;

    public static void gotoActivity(Context context, CmpLawBean.CourtAnnouncementListBean fyGgBean) {
        // A null context starts nothing.
        if (context == null) return;
        Intent intent = new Intent(context, LawDetailsActivity3.class);
        intent.putExtra("fyGgBean", fyGgBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_law_details3;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("法院公告详情");
        relaBack.setOnClickListener(v -> finish());
        if (getIntent() != null) {
            fyGgBean = (CmpLawBean.CourtAnnouncementListBean) getIntent().getSerializableExtra("fyGgBean");
        }

        // Stops before any field is read when there is no record.
        if (fyGgBean == null) return;
        tvFaYuan.setText(fyGgBean.getCourtcode());
        tvGgType.setText(fyGgBean.getBltntypename());
        tvKdTime.setText(fyGgBean.getPublishdate());
        tvKdBm.setText(fyGgBean.getPublishpage());
        tvSsf.setText(fyGgBean.getParty1());
        tvBsf.setText(fyGgBean.getParty2());
        tvDetails.setText(fyGgBean.getContent());
    }
}
