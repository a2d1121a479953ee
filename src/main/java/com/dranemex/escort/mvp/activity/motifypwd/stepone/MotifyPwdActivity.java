/*
 * First step of the password change flow: shows the phone number passed in the launching intent,
 * lets the user request a verification code for it, and checks the typed code with the server.
 * Taps go to MotifyPwdPresenter, which answers through onRequestCode and onVerificationCode. A
 * verified code opens CreateNewPwdActivity with the phone number and code. This screen stays open
 * underneath and closes itself once step two posts true on the shared
 * "activity_motify_pwd_destroy" bus key.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepone;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dranemex.escort.mvp.activity.motifypwd.stepsecond.CreateNewPwdActivity;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.net.beans.responsebeans.VerificationCodeResultBean;
import com.dranemex.escort.utils.CountDownTimerUtils;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MotifyPwdActivity extends BaseActivity<MotifyPwdPresenter> implements MotifyPwdView, View.OnFocusChangeListener {
    @BindView(R.id.relaBack)
    LinearLayout relaBack;
    @BindView(R.id.tv_motify_pwd_phone_num)
    TextView tvMotifyPwdPhoneNum;
    @BindView(R.id.tv_motify_pwd_code)
    EditText tvMotifyPwdCode;
    @BindView(R.id.tv_login_btnRequestCode)
    TextView tvLoginBtnRequestCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    private TextWatcher mTextWatcher;
    /**
     * Countdown bound to the request-code button; it is created in initData and started only after
     * a successful code request.
     */
    private CountDownTimerUtils timer;
    private String requestCode = "";
    /**
     * Gate for the next button, kept in step by the TextViewUtil callbacks set up in initData;
     * taps on tv_next do nothing while it is false.
     */
    private boolean clickAble = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_motify_pwd;
    }

    @Override
    protected MotifyPwdPresenter createPresenter() {
        return new MotifyPwdPresenter();
    }

    @Override
    protected void initData() {
        line1.setBackgroundColor(Color.parseColor("#eaecf2"));
        // When the phoneNum extra is missing or empty, the number view keeps its layout text and
        // the code field is neither enabled nor focused here.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            tvMotifyPwdPhoneNum.setText(phoneNum);
            tvMotifyPwdCode.setEnabled(true);
            tvMotifyPwdCode.setFocusable(true);
            tvMotifyPwdCode.setFocusableInTouchMode(true);
            tvMotifyPwdCode.requestFocus();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Arguments 60000 and 1000 go to the countdown helper; nothing starts it until
        // onRequestCode sees a successful reply.
        timer = new CountDownTimerUtils(tvLoginBtnRequestCode, 60000, 1000);
        TextViewUtil.isClickable(tvMotifyPwdCode, tvNext, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;
            }
        });
        tvMotifyPwdCode.setOnFocusChangeListener(this);
        // Observed with this activity as the lifecycle owner; CreateNewPwdActivity posts true here
        // after a successful password change, which finishes this step as well.
        LiveDataBus.get().with("activity_motify_pwd_destroy", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                finish();
            }
        });
    }

    @OnClick({R.id.relaBack, R.id.tv_login_btnRequestCode, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relaBack:
                finish();
                break;
            case R.id.tv_login_btnRequestCode:
                // The number is checked here and again in the presenter; a malformed number only
                // shows a toast and sends nothing.
                if (!TextMatchUtils.isChinaPhoneLegal(tvMotifyPwdPhoneNum.getText().toString())) {
                    ToastUtils.getInstanc().showToast("手机号格式不正确");
                    return;
                }
                mPresenter.requestCode(tvMotifyPwdPhoneNum.getText().toString());
                break;
            case R.id.tv_next:
                // clickAble is the first guard; beyond it the code must be exactly 4 characters,
                // so "123" or "12345" are dropped without any message.
                if (clickAble) {
                    String code = tvMotifyPwdCode.getText().toString();
                    String phoneNum = tvMotifyPwdPhoneNum.getText().toString();
                    if (!TextMatchUtils.isChinaPhoneLegal(phoneNum)) {
                        ToastUtils.getInstanc().showToast("手机号格式不正确");
                        return;
                    }
                    if (code != null && code.length() == 4) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("verificationCode", code);
                        map.put("tel", phoneNum);
                        // messageType 3 matches the value the presenter sends when requesting the
                        // code, so both calls refer to the same kind of message.
                        map.put("messageType", 3);
                        mPresenter.verificationCode(map);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestCode(RequestCodeResulBean bean) {
        // Only status 1 together with a true data flag starts the countdown; any other combination
        // shows the server's message instead.
        if (bean.getStatus() == 1 && bean.getData()) {
            timer.start();
        }else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }

    }

    @Override
    public void onVerificationCode(VerificationCodeResultBean bean) {
        if (bean.getStatus() == 1 && bean.getData()) {
            // Step two reads these same extra keys, "phoneNum" and "VerificationCode"; this
            // activity is not finished here, so it stays on the back stack.
            Intent intent = new Intent(mContext, CreateNewPwdActivity.class);
            intent.putExtra("phoneNum", tvMotifyPwdPhoneNum.getText().toString());
            intent.putExtra("VerificationCode", tvMotifyPwdCode.getText().toString());
            mContext.startActivity(intent);
        }else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the code field registers this listener, so only line2 changes; line1 keeps the
        // color set in initData.
        switch (v.getId()) {
            case R.id.tv_motify_pwd_code:
                if (hasFocus) {
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            default:
                break;
        }
    }
}
