/*
 * Acts as a menu screen that sets its title and sends taps on three bound panels to three other
 * screens, or closes itself from the back bar. It fetches nothing and keeps no state. The bound
 * ids come from activity_analysis, so each id listed in the click handler must exist in that
 * layout.
 */
package com.dranemex.escort.mvp.activity.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.mvp.activity.analysis.trading.TradingCpnSearchActivity;
import com.dranemex.escort.mvp.activity.xiafulv.xiafulvdq.XiafuDqSearchActivity;

public class AnalysisActivity extends BaseActivity {


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.cl_monthly)
    ConstraintLayout clMonthly;
    @BindView(R.id.cl_xfl)
    ConstraintLayout clXfl;
    @BindView(R.id.cl_company)
    ConstraintLayout clCompany;

    @Override
    protected int getLayout() {
        return R.layout.activity_analysis;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, because this screen holds no data logic of its own.
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("地区数据透视");
    }

    /**
     * One handler covers all four ids. The monthly panel goes through the target's own
     * gotoActivity helper, while the other two panels build their Intents directly and pass no
     * extras.
     */
    @OnClick({R.id.rela_back, R.id.cl_monthly, R.id.cl_xfl,R.id.cl_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.cl_monthly:
                MonthlyInfoActivity.gotoActivity(mContext);
                break;
            case R.id.cl_xfl:
                startActivity(new Intent(mContext, XiafuDqSearchActivity.class));
                break;
            case R.id.cl_company:
                startActivity(new Intent(mContext, TradingCpnSearchActivity.class));
                break;
        }
    }
}
