/*
 * Shows one dishonest-list record from CmpQyxxBean as a read-only detail screen. A caller opens it
 * through gotoActivity, which puts the record into the launching Intent under the key
 * "shiXinRenBean". initData reads the record back with the same key and copies its getters into
 * the bound TextViews, one field per view. Both places must use the same key string; if they
 * differ, the extra is not found and only the title and back button are set up.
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

public class LawDetailsActivity4 extends BaseActivity {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_sxr)
    TextView tvSxr;
    @BindView(R.id.tv_id_num)
    TextView tvIdNum;
    @BindView(R.id.tv_fddbr)
    TextView tvFddbr;
    @BindView(R.id.tv_zz_fy)
    TextView tvZzFy;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_lian_time)
    TextView tvLianTime;
    @BindView(R.id.tv_an_hao)
    TextView tvAnHao;
    @BindView(R.id.tv_zxyjwh)
    TextView tvZxyjwh;
    @BindView(R.id.tv_zz_dw)
    TextView tvZzDw;
    @BindView(R.id.tv_sxflv)
    TextView tvSxflv;
    @BindView(R.id.tv_zxz_lxqk)
    TextView tvZxzLxqk;
    @BindView(R.id.tv_sxr_zz_qk)
    TextView tvSxrZzQk;
    @BindView(R.id.tv_fb_time)
    TextView tvFbTime;

    /**
     * The record being shown; it is assigned only in initData from the Intent extra and stays null
     * if the extra is absent.
     */
    private CmpQyxxBean.DishonestListBean shiXinRenBean;

    /**
     * A null context returns silently, so no screen opens and the caller gets no error.
     */
    public static void gotoActivity(Context context, CmpQyxxBean.DishonestListBean shiXinRenBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LawDetailsActivity4.class);
        intent.putExtra("shiXinRenBean", shiXinRenBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_law_details4;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed: the screen loads nothing itself and only shows the record passed
        // in.
        return null;
    }

    @Override
    protected void initData() {
        // The title and back handler are set before the null checks, so even a screen opened
        // without a record has a title and can be closed.
        tvTitleCenter.setText("失信人详情");
        relaBack.setOnClickListener(view -> finish());
        if (getIntent() != null) {
            shiXinRenBean = (CmpQyxxBean.DishonestListBean) getIntent().getSerializableExtra("shiXinRenBean");
        }
        // Without a record the method stops here, and each detail view keeps whatever text the
        // layout gives it.
        if (shiXinRenBean == null) {
            return;
        }

        // Getter values go to setText unchanged, with no placeholder or formatting; a null value
        // shows as empty text.
        tvSxr.setText(shiXinRenBean.getIname());
        tvIdNum.setText(shiXinRenBean.getCardnum());
        tvFddbr.setText(shiXinRenBean.getBusinessentity());
        tvZzFy.setText(shiXinRenBean.getCourtname());
        tvProvince.setText(shiXinRenBean.getAreaname());
        tvLianTime.setText(shiXinRenBean.getRegdate());
        tvAnHao.setText(shiXinRenBean.getCasecode());

        tvZxyjwh.setText(shiXinRenBean.getGistid());
        tvZzDw.setText(shiXinRenBean.getGistunit());
        tvSxflv.setText(shiXinRenBean.getDuty());
        tvZxzLxqk.setText(shiXinRenBean.getPerformance());
        tvSxrZzQk.setText(shiXinRenBean.getDisrupttypename());
        tvFbTime.setText(shiXinRenBean.getPublishdate());
    }
}
