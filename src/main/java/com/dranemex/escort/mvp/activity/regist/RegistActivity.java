/*
 * Collects the SMS verification code and password for a phone number passed in through the intent,
 * then hands all three to RegistPostActivity. Taps go through onClick, and a code request goes to
 * RegistPresenter, whose reply comes back through onRequestCode and starts a 60-second countdown
 * on the request button. The register tap proceeds only while clickAble is true, a flag that
 * TextViewUtil keeps in step with the two input fields. The screen also closes itself when an
 * activity_destory event carrying true arrives on LiveDataBus, and it recolours the underline
 * beneath whichever field has focus.
 */
package com.dranemex.escort.mvp.activity.regist;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.utils.CountDownTimerUtils;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;

/**
 * 描述：注册界面
 */
public class RegistActivity extends BaseActivity<RegistPresenter> implements RegistView, View.OnFocusChangeListener {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_regist_code)
    EditText tvRegistCode;
    @BindView(R.id.tv_login_btnRequestCode)
    TextView tvLoginBtnRequestCode;
    @BindView(R.id.tv_regist_pwd)
    EditText tvRegistPwd;
    @BindView(R.id.checkbox_pwd_state)
    CheckBox checkboxPwdState;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.CheckBox)
    CheckBox mCheckBox;
    /**
     * Phone number read from the intent extra phoneNum in initData; it is passed to code requests
     * and forwarded to the next screen.
     */
    private String phoneNum;
    private CountDownTimerUtils timer;
    private String requestCode = "";
    /**
     * Written only by the TextViewUtil content listener set up in initData; a register tap does
     * nothing while it is false.
     */
    private boolean clickAble = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected RegistPresenter createPresenter() {
        return new RegistPresenter();
    }

    @Override
    protected void initData() {
        // Focus goes to the code field while the soft keyboard is kept hidden on entry, so the
        // field is active but the keyboard appears only once the user taps it.
        tvRegistCode.setFocusable(true);
        tvRegistCode.setFocusableInTouchMode(true);
        tvRegistCode.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Counts down 60000 ms in 1000 ms ticks on the request-code button; it is started only
        // from onRequestCode after a successful reply.
        timer = new CountDownTimerUtils(tvLoginBtnRequestCode, 60000, 1000);
        TextViewUtil.isClickable(tvRegistCode, tvRegistPwd, tvRegist, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;
            }
        });
        //初始化checkBox点击监听
        TextViewUtil.addCheckListener(checkboxPwdState, tvRegistPwd);
        tvRegistCode.setOnFocusChangeListener(this);
        tvRegistPwd.setOnFocusChangeListener(this);
        // The observer is tied to this activity's lifecycle; a null or false value is ignored, so
        // only an explicit true closes the screen.
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean){
                finish();
            }
        });
        // If the extra is absent, phoneNum is null, and that null is what code requests and the
        // next screen receive.
        phoneNum=getIntent().getStringExtra("phoneNum");
        String phone = phoneNum;
        tvPhone.setText(phone);
    }

    @OnClick({R.id.rela_back, R.id.tv_login_btnRequestCode, R.id.tv_regist, R.id.tv_user_protocol, R.id.tv_user_yinsi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_login_btnRequestCode:  //获取验证码
                mPresenter.requestCode(phoneNum);
                break;
            case R.id.tv_regist:    //注册
                // Checks run in order: the field-content flag, then the agreement checkbox, then
                // the password rule. A false flag stops silently, while the other two failures
                // show a toast, and any failure stops before navigation.
                if (clickAble){     //按钮是否可用状态
                    if (!mCheckBox.isChecked()) {
                        ToastUtils.getInstanc().showToast("请确认您已阅读用户协议与隐私政策！");
                        return;
                    }
                    // The password is trimmed before the check, and the same trimmed value is
                    // forwarded, so leading or trailing spaces never reach the next screen.
                    String password = tvRegistPwd.getText().toString().trim();
                    if (!TextMatchUtils.checkPassword(password)) {
                        ToastUtils.getInstanc().showToast("密码不合规则");
                        return;
                    }
                    //下一步
                    Intent intent = new Intent(mContext, RegistPostActivity.class);
                    intent.putExtra("phoneNum", phoneNum);
                    intent.putExtra("code",tvRegistCode.getText().toString().trim());
                    intent.putExtra("password",password);
                    startActivity(intent);
                }
                break;
            case R.id.tv_user_protocol:
                UserLevelUtils.goUserAgreement(mContext);
                break;
            case R.id.tv_user_yinsi:
                UserLevelUtils.goPrivacyPolicy(mContext);
                break;
        }
    }

    @Override
    public void onRegist(LoginBean bean) {
        // Status 1 means success: the login data is stored through UserUtils, the next screen
        // receives only the userGuid, and this activity closes. Any other status shows the server
        // message instead.
        if (bean.getStatus() == 1) {
            // The analytics event is sent only when the base URL equals the online URL.
            if (Constant.ONLINE_URL.equals(Constant.BASE_URL)) {
                MobclickAgent.onEvent(this, "event_002");
            }
            UserUtils.handleLoginData(bean);
            //下一步
            Intent intent=new Intent(mContext,RegistPostActivity.class);
            intent.putExtra("userGuid",bean.getData().getUserGuid());
            startActivity(intent);
            finish();
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onRequestCode(RequestCodeResulBean bean) {
        // The countdown starts only when status is 1 and data is true; otherwise the server
        // message is shown and no countdown starts.
        if (bean.getStatus() == 1 && bean.getData()) {
            timer.start();
        }else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.tv_regist_code:
                if (hasFocus) {
                    line1.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line1.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            case R.id.tv_regist_pwd:
                if (hasFocus) {
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
        }
    }

}
