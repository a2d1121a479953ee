/*
 * Shows one execution-list record from CmpQyxxBean as a read-only detail screen. gotoActivity puts
 * the record into the Intent under the key "zhiXingBean", and initData reads it back under that
 * key and fills six TextViews from its getters. If the record is missing, only the title and the
 * back button are set up.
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
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean;

public class LawDetailsActivity5 extends BaseActivity {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_bzxr)
    TextView tvBzxr;
    @BindView(R.id.tv_id_num)
    TextView tvIdNum;
    @BindView(R.id.tv_bzxd)
    TextView tvBzxd;
    @BindView(R.id.tv_zz_fy)
    TextView tvZzFy;
    @BindView(R.id.tv_lian_time)
    TextView tvLianTime;
    @BindView(R.id.tv_an_hao)
    TextView tvAnHao;

    private CmpQyxxBean.ZhixingListBean zhiXingBean;

    /**
     * A null context returns without starting anything; the extra key here must match the one read
     * in initData.
     */
    public static void gotoActivity(Context context, CmpQyxxBean.ZhixingListBean zhiXingBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LawDetailsActivity5.class);
        intent.putExtra("zhiXingBean", zhiXingBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_law_details5;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // The title and back handler come before the null checks, so the screen can always be
        // closed.
        tvTitleCenter.setText("被执行人详情");
        relaBack.setOnClickListener(view -> finish());
        if (getIntent() != null) {
            zhiXingBean = (CmpQyxxBean.ZhixingListBean) getIntent().getSerializableExtra("zhiXingBean");
        }
        // With no record the method stops, and the detail views keep their layout text.
        if (zhiXingBean == null) {
            return;
        }

        tvBzxr.setText(zhiXingBean.getPname());
        tvIdNum.setText(zhiXingBean.getPartyCardNum());
        // The amount is passed to setText as the getter returns it, so no number or currency
        // formatting is applied here.
        tvBzxd.setText(zhiXingBean.getExecMoney());
        tvZzFy.setText(zhiXingBean.getExecCourtName());
        tvLianTime.setText(zhiXingBean.getCaseCreateTime());
        tvAnHao.setText(zhiXingBean.getCaseCode());
    }
}
