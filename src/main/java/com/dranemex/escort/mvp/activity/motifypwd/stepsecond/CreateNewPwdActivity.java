/*
 * Second step of the password change: takes the phone number and verification code from the
 * intent, has the user type the new password twice, and sends the encrypted password with the
 * account and code through CreateNewPwdPresenter. On success it posts true on the
 * "activity_motify_pwd_destroy" bus key, which makes MotifyPwdActivity finish, and then finishes
 * itself. Focus changes on the two password fields recolor their underline views. Each checkbox is
 * linked to one field through TextViewUtil.
 */
package com.dranemex.escort.mvp.activity.motifypwd.stepsecond;

import android.graphics.Color;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CreateNewPwdActivity extends BaseActivity<CreateNewPwdPresenter> implements CreateNewPwdView, View.OnFocusChangeListener {

    @BindView(R.id.relaBack)
    LinearLayout relaBack;
    @BindView(R.id.tv_login_pwd)
    EditText tvLoginPwd;
    @BindView(R.id.checkbox_pwd_state)
    CheckBox checkboxPwdState;
    @BindView(R.id.tv_new_pwd)
    EditText tvNewPwd;
    @BindView(R.id.checkbox_new_pwd_state)
    CheckBox checkboxNewPwdState;
    @BindView(R.id.tv_motify_datermine)
    TextView tvMotifyDatermine;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    private TextWatcher mTextWatcher;
    /**
     * Set by the TextViewUtil callbacks that watch both password fields; after the rule check, the
     * submit tap does nothing while it is false.
     */
    private boolean clickAble = false;
    /**
     * Both strings are replaced in initData from the intent extras written by MotifyPwdActivity;
     * an absent extra leaves null.
     */
    private String phoneNum = "";
    private String code = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_create_newpwd;
    }

    @Override
    protected CreateNewPwdPresenter createPresenter() {
        return new CreateNewPwdPresenter();
    }

    @Override
    protected void initData() {
        tvNewPwd.setFocusable(true);
        tvNewPwd.setFocusableInTouchMode(true);
        tvNewPwd.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        phoneNum = getIntent().getStringExtra("phoneNum");
        code = getIntent().getStringExtra("VerificationCode");
        tvLoginPwd.setOnFocusChangeListener(this);
        tvNewPwd.setOnFocusChangeListener(this);
        // One listener covers both fields and the submit view; its onTrue and onFalse only flip
        // clickAble.
        TextViewUtil.isClickable(tvLoginPwd, tvNewPwd, tvMotifyDatermine, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;
            }
        });
        TextViewUtil.addCheckListener(checkboxPwdState, tvLoginPwd);
        TextViewUtil.addCheckListener(checkboxNewPwdState, tvNewPwd);
    }

    @OnClick({R.id.relaBack, R.id.tv_motify_datermine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relaBack:
                finish();
                break;
            case R.id.tv_motify_datermine:
                // The rule check runs before clickAble is read, so a new password that breaks the
                // rules shows its toast whatever the state of clickAble.
                if (!TextMatchUtils.checkPassword(tvNewPwd.getText().toString())) {
                    ToastUtils.getInstanc().showToast("密码不合规则");
                    return;
                }
                if (clickAble) {
                    // The comparison uses the raw text while the sent value is trimmed, so "abc123
                    // " and "abc123" count as different and show the mismatch toast.
                    if (tvLoginPwd.getText().toString().equals(tvNewPwd.getText().toString())) {
                        Map<String, Object> map = new HashMap<>();
                        // The phone number from step one serves as the account identifier.
                        map.put("userAccount", phoneNum);
                        try {
                            // Only the trimmed new password is encrypted and sent; the other field
                            // is used solely for the comparison above.
                            map.put("password", AesUtil.aesEncryptString(tvNewPwd.getText().toString().trim()));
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
                        // The code already checked in step one is sent again together with the new
                        // password.
                        map.put("verificationCode", code);
                        mPresenter.MotifyPassword(map);
                    } else {
                        ToastUtils.getInstanc().showToast("两次输入结果不一致");
                    }
                }
                break;
        }
    }

    @Override
    public void onMotifyPassword(MotifyPasswordBean result) {
        // Status 1 with a false data flag does nothing, with no toast and no finish; any other
        // status shows the server's message.
        if (result.getStatus() == 1) {
            if (result.getData()) {
                // Posting true makes the step-one observer finish MotifyPwdActivity as well, so
                // both screens of the flow close.
                LiveDataBus.get().with("activity_motify_pwd_destroy").postValue(true);
                finish();
            }
        }else {
            ToastUtils.getInstanc().showToast(result.getMessage());
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on tv_login_pwd recolors line2 and focus on tv_new_pwd recolors line1; keep this
        // mapping in step with the layout if either changes.
        switch (v.getId()) {
            case R.id.tv_login_pwd:
                if (hasFocus) {
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            case R.id.tv_new_pwd:
                if (hasFocus) {
                    line1.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line1.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            default:
                break;
        }
    }
}
