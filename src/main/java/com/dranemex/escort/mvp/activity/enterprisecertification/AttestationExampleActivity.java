/*
 * Shows a demo screen for the enterprise recommendation feature and sends the user on to
 * certification. gotoActivity puts an isPass flag in the intent, and initData reads it back. The
 * button then opens the login/register guide when no user guid is stored, or opens
 * EnterpriseCertificationActivity with the same flag. The back control just finishes the screen.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.utils.UserUtils;

/*企业推荐功能演示界面，从这里进入企业认证
 * */
public class AttestationExampleActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    private boolean isPass;


    /**
     * Returns without doing anything when context is null, so callers do not crash on a missing
     * context.
     */
    public static void gotoActivity(Context context,boolean isPass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AttestationExampleActivity.class);
        intent.putExtra("isPass",isPass);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_attestation_example;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created because this screen makes no network calls.
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("企业推荐功能演示");
        if (getIntent() != null){
            // The flag defaults to false when the extra is absent, so it is true only when the
            // caller passed true.
            isPass = getIntent().getBooleanExtra("isPass",false);
        }

    }

    @OnClick({R.id.rela_back, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            // An empty user guid counts as logged out and routes to the login guide. A non-empty
            // one carries isPass through to the certification screen.
            case R.id.btn:
                //企业认证---btn
                if (TextUtils.isEmpty(UserUtils.getUserGuid())){
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                }else {
                    //已登录，进入企业认证
                    EnterpriseCertificationActivity.gotoActivity(mContext,isPass);
                }

                break;
        }
    }
}
