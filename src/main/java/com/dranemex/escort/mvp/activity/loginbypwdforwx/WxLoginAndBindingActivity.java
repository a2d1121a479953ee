/*
 * Screen that links a phone account with the stored weiXin profile. It shows the phone number it
 * was given and takes a password. The login button sends the AES-encrypted password plus the
 * weiXin ids through WxLoginPresenter, and the reply comes back in onWxLogin. On success the login
 * data is handled, true is posted on the "activity_destory" bus key and the screen finishes. A
 * 1020 failure opens a dialog whose confirm falls back to pwdLogin, and that reply arrives in
 * onLoginByPwd. The clickAble flag, set from the TextViewUtil callbacks, gates both requests.
 */
package com.dranemex.escort.mvp.activity.loginbypwdforwx;

import android.content.Context;
import android.content.Intent;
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
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Function:微信授权登录  && 绑定
 */
public class WxLoginAndBindingActivity extends BaseActivity<WxLoginPresenter>
        implements WxLoginView , View.OnFocusChangeListener {

    @BindView(R.id.relaBack)
    LinearLayout relaBack;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_login_pwd)
    EditText tvLoginPwd;
    @BindView(R.id.checkbox_pwd_state)
    CheckBox checkboxPwdState;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.CheckBox)
    CheckBox mCheckBox;
    private TextWatcher mTextWatcher;
    /**
     * Written only by the TextViewUtil.isClickable callbacks in initData. While it is false,
     * onClick and pwdLogin do nothing, so the button stays visible but inert.
     */
    private boolean clickAble = false;//登录按钮默认不可点击
    /**
     * Request bodies are kept across clicks and each send overwrites the same keys. An entry that
     * is not rewritten on a later attempt therefore keeps its earlier value.
     */
    private Map<String, Object> wxLoginMap = new HashMap<>();
    private Map<String, Object> pwdLoginMap = new HashMap<>();

    /**
     * The phone number passed here is shown in tvPhoneNum, and both requests read userAccount back
     * from that view.
     */
    public static void gotoActivity(Context context,String phoneNum){
        Intent intent=new Intent(context,WxLoginAndBindingActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_binding_and_login;
    }

    @Override
    protected WxLoginPresenter createPresenter() {
        return new WxLoginPresenter();
    }

    @Override
    protected void initData() {
        // Focus goes to the password field while the soft input state is set hidden, so the cursor
        // waits there without the keyboard popping up.
        tvLoginPwd.setEnabled(true);
        tvLoginPwd.setFocusable(true);
        tvLoginPwd.setFocusableInTouchMode(true);
        tvLoginPwd.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // If the extra is absent, getStringExtra yields null and the phone field shows nothing.
        if (getIntent() != null){
            tvPhoneNum.setText(getIntent().getStringExtra("phoneNum"));
        }

        // The utility's verdict on the password field is copied into clickAble through these two
        // callbacks.
        TextViewUtil.isClickable(tvLoginPwd, tvLoginPwd, tvLogin, new TextViewUtil.OnViewContentChangedListener() {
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

        // Both fields report to onFocusChange, which recolors the underline beneath each one.
        tvPhoneNum.setOnFocusChangeListener(this);
        tvLoginPwd.setOnFocusChangeListener(this);
        //绑定成功,finish()页面
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, aBoolean -> {
            // Observed with this activity as lifecycle owner, and null or false values are
            // ignored.
            if (aBoolean != null && aBoolean) {
                finish();
            }
        });
        tvPhoneNum.setText(getIntent().getStringExtra("phoneNum"));
    }

    @OnClick({R.id.relaBack,R.id.tv_login,R.id.tv_user_protocol,R.id.tv_user_yinsi})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.relaBack:
                finish();
                break;
            case R.id.tv_login:
                // The agreement box is checked only after clickAble passes. While clickAble is
                // false, a tap gives no feedback at all.
                if (clickAble){
                    if (!mCheckBox.isChecked()){
                        ToastUtils.getInstanc().showToast("请确认您已阅读用户协议与隐私政策！");
                        return;
                    }
                    wxLoginMap.put("userAccount", tvPhoneNum.getText().toString());
                    // loginType 1 is sent in both the weiXin request and the password request.
                    wxLoginMap.put("loginType", 1);
                    wxLoginMap.put("weiXinOpenId", UserUtils.getOpenid());
                    wxLoginMap.put("weiXinNickName", UserUtils.getWxNickName());
                    wxLoginMap.put("weiXinHeadImgUrl", UserUtils.getWxHeadimgurl());
                    wxLoginMap.put("weiXinUnionId", UserUtils.getUnionid());
                    wxLoginMap.put("source", "baidu");
                    // On any encryption exception the stack trace is printed and the request below
                    // is still sent. The password entry is left as the map held it before, which
                    // is absent on the first attempt.
                    try {
                        wxLoginMap.put("password", AesUtil.aesEncryptString(tvLoginPwd.getText().toString()));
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
                    // The reply comes back asynchronously through the presenter's wxLoginListener
                    // into onWxLogin.
                    mPresenter.wxLogin(wxLoginMap);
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

    /**
     * 登录返回
     * @param bean
     */
    @Override
    public void onWxLogin(LoginBean bean) {
        // Status 1 is success. Status 0 with code 1020 offers the password fallback, and other
        // status 0 codes show the server message. Any other status is ignored.
        if (bean.getStatus() == 1){
            mPresenter.handleData(bean);
            // Posting true also reaches this screen's own bus observer, which calls finish as
            // well; the finish below runs either way.
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("关联成功");
            finish();
        }else if (bean.getStatus() == 0){
            if (bean.getCode() == 1020){
                // Confirming the dialog retries as a plain password login with the same phone
                // number and password.
                DialogFragmentHelper.wxLoginByPwd(getSupportFragmentManager(), new DialogFragmentHelper.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        pwdLogin();
                    }
                });
            }else {
                ToastUtils.getInstanc().showToast(bean.getMessage());
            }
        }
    }

    /**
     * 密码登录
     */
    private void pwdLogin(){
        // Reached only from the 1020 dialog, and clickAble is read again at confirm time.
        if (clickAble) {
            // Unlike the weiXin path, this one validates the phone format first. A failing number
            // stops here with a toast and no request is sent.
            if (!TextMatchUtils.isChinaPhoneLegal(tvPhoneNum.getText().toString())) {
                ToastUtils.getInstanc().showToast("手机号格式不正确");
                return;
            }
            // Only account, type and password are sent, without any weiXin fields.
            pwdLoginMap.put("userAccount", tvPhoneNum.getText().toString());
            pwdLoginMap.put("loginType", 1);

            try {
                pwdLoginMap.put("password", AesUtil.aesEncryptString(tvLoginPwd.getText().toString()));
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
            // The reply arrives in onLoginByPwd via the presenter's pwdLoginListener.
            mPresenter.onLoginByPwd(pwdLoginMap);
        }
    }

    /**
     * 登录返回
     * @param loginBean
     */
    @Override
    public void onLoginByPwd(LoginBean loginBean) {
        // Same success steps as onWxLogin, but every status other than 1 shows the server message.
        if (loginBean.getStatus() == 1){
            mPresenter.handleData(loginBean);
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("登录成功");
            finish();
        }else {
            ToastUtils.getInstanc().showToast(loginBean.getMessage());
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused field's underline gets the highlight color and losing focus restores the
        // idle color. Views with other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_phone_num:
                if (hasFocus){
                    line1.setBackgroundColor(Color.parseColor("#224ae3"));
                }else {
                    line1.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            case R.id.tv_login_pwd:
                if (hasFocus){
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                }else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
        }
    }

}
