/*
 * Shows the company settings screen with six switches, one per news type, for the company key
 * taken from the intent. On start it asks the presenter for the type list. The switches stay
 * unclickable until that reply arrives with status 1. That reply turns the listed types off,
 * unlocks every switch and sets isLoadFinish. From then on, each toggle sends an add or a delete
 * request for its own type.
 */
package com.dranemex.escort.mvp.activity.companysetting;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyUnstartTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CompanySettingActivity extends BaseActivity<CompanySettingPresenter> implements CompanySettingView {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.sw_function_1)
    Switch swFunction1;
    @BindView(R.id.sw_function_2)
    Switch swFunction2;
    @BindView(R.id.sw_function_3)
    Switch swFunction3;
    @BindView(R.id.sw_function_4)
    Switch swFunction4;
    @BindView(R.id.sw_function_5)
    Switch swFunction5;
    @BindView(R.id.sw_function_project)
    Switch swFunctionProject;

    private long companyKey;
    private List<Switch> mSwitches = new ArrayList<>();
    /**
     * Stays false until the first list has been applied, so the setChecked(false) calls made while
     * applying it do not send update requests.
     */
    private boolean isLoadFinish = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_company_setting;
    }

    @Override
    protected CompanySettingPresenter createPresenter() {
        return new CompanySettingPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("设置");
        if (getIntent() != null) {
            // Without the extra the key stays 0, and that 0 is then sent with every request.
            companyKey = getIntent().getLongExtra("companyKey", 0);
        }
        relaBack.setOnClickListener((v) -> finish());
        mPresenter.requestStarTypes(companyKey);
        mSwitches.add(swFunction1);
        mSwitches.add(swFunction2);
        mSwitches.add(swFunction3);
        mSwitches.add(swFunction4);
        mSwitches.add(swFunction5);
        mSwitches.add(swFunctionProject);

        for (Switch s : mSwitches) {
            s.setClickable(false);
        }

        for (int i = 0; i < mSwitches.size(); i++) {
            // Switch i maps to type i + 1, so the first switch sends type 1 and the project switch
            // sends type 6.
            final int index = i;
            mSwitches.get(i).setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isLoadFinish) {
                    mPresenter.updataStarType(isChecked, index + 1, companyKey);
                }
            });
        }
    }

    @Override
    public void onUpdateStarResult(CompanyStarTypeResultBean resultBean) {
    }

    @Override
    public void onUnStarResult(CompanyUnstartTypeBean resultBean) {
        if(resultBean.getStatus() == 1){
            /*设置未收藏项*/
            if (resultBean.getData() != null) {
                for (CompanyUnstartTypeBean.DataBean bean : resultBean.getData()) {
                    // Types below 7 index the list as n - 1; for example, type 3 turns off
                    // swFunction3. Types 7 and above are skipped.
                    if (bean.getNewsType() < 7) {
                        mSwitches.get(bean.getNewsType() - 1).setChecked(false);
                    }
                }
            }
            for (Switch sw : mSwitches) {
                sw.setClickable(true);
            }
            isLoadFinish = true;
        }
    }
}
