/*
 * Second step of code login: it shows the phone number passed in the intent, asks the presenter to
 * send a verification code, and submits the phone number with the code. Button taps call
 * LoginByCodePresenter, which answers through the LoginByCodeView callbacks onRequestCode and
 * onLoginByCode. When a code request succeeds, a 60-second countdown starts on the request button.
 * When login succeeds, the result is stored, other screens are told to close through the
 * "activity_destory" channel, the home screen opens and this screen finishes. The clickAble flag
 * follows the code field's content and decides whether login taps do anything.
 */
package com.dranemex.escort.mvp.activity.loginbycode;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.utils.CountDownTimerUtils;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;

public class LoginByCodeActivity extends BaseActivity<LoginByCodePresenter> implements LoginByCodeView, View.OnFocusChangeListener {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_login_btnRequestCode)
    TextView tvLoginBtnRequestCode;
    @BindView(R.id.tv_login_code)
    EditText tvLoginCode;
    @BindView(R.id.tv_login)
    TextView tvNext;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    /**
     * Countdown tied to the request-code button. It is created in initData and started only when
     * the server confirms a code was sent.
     */
    private CountDownTimerUtils timer;
    /**
     * Set by the TextViewUtil callbacks in initData; taps on tv_login are ignored while it is
     * false.
     */
    private boolean clickAble = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected LoginByCodePresenter createPresenter() {
        return new LoginByCodePresenter();
    }

    @Override
    protected void initData() {
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // When a phone number is supplied, focus goes straight to the code field: line2, the code
        // underline, turns blue and line1 turns grey.
        if (!TextUtils.isEmpty(phoneNum)) {
            tvPhoneNum.setText(phoneNum);
            tvLoginCode.setEnabled(true);
            tvLoginCode.setFocusable(true);
            tvLoginCode.setFocusableInTouchMode(true);
            tvLoginCode.requestFocus();
            line1.setBackgroundColor(Color.parseColor("#eaecf2"));
            line2.setBackgroundColor(Color.parseColor("#224ae3"));
        }


        // Keeps the soft keyboard hidden on entry, even though the code field was just given
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 60000 ms in total with a tick every 1000 ms, so 60 one-second steps.
        timer = new CountDownTimerUtils(tvLoginBtnRequestCode, 60000L, 1000L);
        tvLoginCode.setOnFocusChangeListener(this);
        // TextViewUtil reports through onTrue/onFalse whether the code field's content enables
        // tvNext; this screen only records the answer in clickAble.
        TextViewUtil.isClickable(tvLoginCode, tvNext, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;

            }
        });
    }


    @OnClick({R.id.tv_login, R.id.tv_login_btnRequestCode,R.id.rela_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_login:
                if (clickAble) {
                    // The phone number is checked here even though it came from the intent, and
                    // the presenter checks it once more before sending.
                    if (!TextMatchUtils.isChinaPhoneLegal(tvPhoneNum.getText().toString())) {
                        ToastUtils.getInstanc().showToast("手机号格式不正确");
                        return;

                    } else {
                        mPresenter.loginByCode(tvPhoneNum.getText().toString(), tvLoginCode.getText().toString());
                    }
                }
                break;
            case R.id.tv_login_btnRequestCode:
                if (!TextMatchUtils.isChinaPhoneLegal(tvPhoneNum.getText().toString())) {
                    ToastUtils.getInstanc().showToast("手机号格式不正确");
                    return;

                } else {
                    mPresenter.requestCode(tvPhoneNum.getText().toString());
                }
                break;
        }

    }


    @Override
    public void onLoginByCode(LoginBean bean) {

        if (bean.getStatus() == 1) {
            mPresenter.handleData(bean);
            // Posting true closes any screen that observes this channel, such as
            // LoginByPwdActivity, before the home screen opens.
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("登录成功");
            HomeActivity.gotoActivity(mContext,0);
            finish();

        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }

    }

    @Override
    public void onRequestCode(RequestCodeResulBean bean) {
        // The countdown starts only when status is 1 and data is true; any other reply just shows
        // the server message.
        if (bean.getStatus() == 1 && bean.getData()) {
            timer.start();
            // Same blue as the focused underline, with alpha 0x66, so the button looks dimmed
            // while the countdown runs.
            tvLoginBtnRequestCode.setTextColor(Color.parseColor("#66224ae3"));
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("===============", "onFocusChange: ");
        // Only the code field registers this listener, so only its underline, line2, is toggled.
        switch (v.getId()) {
            case R.id.tv_login_code:
                if (hasFocus) {
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }

                break;
        }


    }
}
