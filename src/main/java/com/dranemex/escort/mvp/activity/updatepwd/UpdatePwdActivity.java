/*
 * Lets the signed-in user change their password with an SMS-style verification code. Tapping the
 * code label asks the presenter for a code, and onRequestCode starts a 60-second countdown on that
 * label once the server accepts. The submit button runs updatePwd, which checks the inputs in a
 * fixed order and then, while clickAble is set, sends the account, the AES-encrypted password and
 * the code. onUpdatePwd then clears the stored login data and returns to the login screen.
 */
package com.dranemex.escort.mvp.activity.updatepwd;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.CountDownTimerUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdView {
    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter, mTvPhone, mTvCode;
    private EditText mEtCode, mEtPwd, mEtPwd2;
    private CheckBox mCheckboxPwd, mCheckboxPwd2;
    private TextView mBtn;
    /**
     * Bound to mTvCode and started only from onRequestCode after the server confirms a code was
     * sent.
     */
    private CountDownTimerUtils timer;
    /**
     * Flipped by the content-change callbacks registered in initListener; while false, updatePwd
     * passes every check but sends nothing.
     */
    private boolean clickAble = false;
    /**
     * userAccount is read once in initView and is the value handed to the login screen after a
     * successful change.
     */
    private String code, newPwd, newPwd2, userAccount;

    @Override
    protected int getLayout() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter();
    }

    @Override
    protected void initData() {
        initView();
        initListener();
        // 60000 ms total with 1000 ms ticks gives 60 ticks; it must follow initView because
        // mTvCode is assigned there.
        timer = new CountDownTimerUtils(mTvCode, 60000, 1000);
    }

    private void initListener() {
        mRelaBack.setOnClickListener(v -> finish());
        mBtn.setOnClickListener(v -> updatePwd());

        mTvCode.setOnClickListener(v -> {
            // The current account is passed as the phone number; the presenter puts it under "tel"
            // in the code request.
            mPresenter.requestCode(UserUtils.getUserAccount());
        });

        TextViewUtil.isClickable(mEtPwd, mEtPwd2, mBtn, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;
            }
        });
        // Each checkbox is paired with the password field on its own row.
        TextViewUtil.addCheckListener(mCheckboxPwd, mEtPwd);
        TextViewUtil.addCheckListener(mCheckboxPwd2, mEtPwd2);
    }

    private void initView() {
        mRelaBack = findViewById(R.id.relaBack);
        mTvTitleCenter = findViewById(R.id.tvTitleCenter);
        mTvPhone = findViewById(R.id.tv_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvCode = findViewById(R.id.tv_code);
        mEtPwd = findViewById(R.id.et_pwd);
        mCheckboxPwd = findViewById(R.id.checkbox_pwd);
        mEtPwd2 = findViewById(R.id.et_pwd2);
        mCheckboxPwd2 = findViewById(R.id.checkbox_pwd2);
        mBtn = findViewById(R.id.btn);
        mTvTitleCenter.setText("修改密码");
        mTvPhone.setText("当前账号：" + UserUtils.getUserAccount());
        userAccount = UserUtils.getUserAccount();
    }

    /**
     * Checks stop at the first failure, with a toast: each field non-empty, each password 6 to 20
     * characters, both equal, then the TextMatchUtils rule. For example "abc12" fails at the
     * length step and never reaches the rule check.
     */
    private void updatePwd() {
        code = mEtCode.getText().toString().trim();
        newPwd = mEtPwd.getText().toString().trim();
        newPwd2 = mEtPwd2.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            ToastUtils.getInstanc().showToast("请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(newPwd)) {
            ToastUtils.getInstanc().showToast("请输入密码");
            return;
        }
        if (StringUtil.isEmpty(newPwd2)) {
            ToastUtils.getInstanc().showToast("请再次输入密码");
            return;
        }

        // Length is taken after trim(), so "  abc123  " counts as 6 characters and passes.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtils.getInstanc().showToast("请输入请输入6-20位密码");
            return;
        }

        if (newPwd2.length() < 6 || newPwd2.length() > 20) {
            ToastUtils.getInstanc().showToast("请输入请输入6-20位密码");
            return;
        }

        // Both values are already trimmed, so "abc123 " and "abc123" count as equal.
        if (!newPwd.equals(newPwd2)) {
            ToastUtils.getInstanc().showToast("两次输入的密码不一致");
            return;
        }

        if (!TextMatchUtils.checkPassword(newPwd)) {
            ToastUtils.getInstanc().showToast("密码不合规则");
            return;
        }

        // Request map keys are userAccount, password (AES-encrypted) and verificationCode.
        if (clickAble) {
            Map<String, Object> map = new HashMap<>();
            map.put("userAccount", UserUtils.getUserAccount());
            try {
                map.put("password", AesUtil.aesEncryptString(newPwd));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("verificationCode", code);
            mPresenter.updatePwd(map);
        }
    }

    @Override
    public void onRequestCode(RequestCodeResulBean bean) {
        // The countdown starts only when status is 1 and data is true; any other reply shows the
        // server message and leaves the label as it is.
        if (bean.getStatus() == 1 && bean.getData()) {
            timer.start();
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onUpdatePwd(MotifyPasswordBean bean) {
        // Status 1 with data false shows nothing and keeps the user on this screen.
        if (bean.getStatus() == 1) {
            if (bean.getData()) {
                // 修改成功
                ToastUtils.getInstanc().showToast("修改成功，请重新登录");
                if (null != mBtn) {
                    // The clearing runs 500 ms later on the UI thread through mBtn's handler,
                    // after the success toast has been posted.
                    mBtn.postDelayed(() -> {
                        UserUtils.removeYouMengAlias();
                        UserUtils.removeUserInfo();
                        // Uses the saved userAccount field because the stored user info was
                        // removed on the previous line.
                        ActivityUtils.getAppManager().backToLoginActivity(this, userAccount);
                    }, 500);
                }
            }
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }
}
