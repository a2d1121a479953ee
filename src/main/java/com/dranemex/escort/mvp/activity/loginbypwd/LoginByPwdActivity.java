/*
 * Password login screen that also leads to code login, password reset and WeChat login. For
 * password login, the password is encrypted with AesUtil and sent through LoginByPwdPresenter, and
 * the reply comes back in onLoginByPwd. WeChat login runs asynchronously. WeChatUtils.wXLogin
 * starts it, and an authorization code arrives on the "login" LiveDataBus channel. getWXInfo
 * trades that code for an access token, getWXUserInfo fetches the profile, and the presenter
 * checks the union id, answering in onCheckIsBinding. Every successful login posts true on
 * "activity_destory", and this screen observes that channel to finish itself.
 */
package com.dranemex.escort.mvp.activity.loginbypwd;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.WXLoginInfo;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.observers.HttpObservers;
import com.dranemex.escort.http.observers.ObserverOnListener;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginbindingwechart.WxBindingActivity;
import com.dranemex.escort.mvp.activity.loginbycode.LoginByCodeActivity;
import com.dranemex.escort.mvp.activity.motifypwd.stepone.MotifyPwdActivity;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.service.WeChartService;
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.wxapi.WeChatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LoginByPwdActivity extends BaseActivity<LoginByPwdPresenter> implements LoginByPwdView, View.OnFocusChangeListener {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_phone_num)
    EditText tvPhoneNum;
    @BindView(R.id.tv_login_pwd)
    EditText tvLoginPwd;
    @BindView(R.id.checkbox_pwd_state)
    CheckBox checkboxPwdState;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login_by_code)
    TextView tvLoginByCode;
    @BindView(R.id.iv_weChat_login)
    ImageView ivWeChatLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    private TextWatcher mTextWatcher;


    private boolean clickAble = false;
    /**
     * Reused across taps: each login overwrites the same keys instead of building a new map.
     */
    private Map<String, Object> loginMap = new HashMap<>();

    /**
     * Reused in the same way for each WeChat binding check.
     */
    Map<String, Object> wxCheckMap = new HashMap<>();
    /**
     * Set when WeChat profile data arrives; onCheckIsBinding needs it to open the binding screen.
     */
    private WXLoginInfo wxLoginInfo;


    @Override
    protected int getLayout() {
        return R.layout.actiivty_login_by_pwd;
    }

    @Override
    protected LoginByPwdPresenter createPresenter() {
        return new LoginByPwdPresenter();
    }

    @Override
    protected void initData() {
        //初始在界面显示输入密码
        tvLoginPwd.setEnabled(true);
        tvLoginPwd.setFocusable(true);
        tvLoginPwd.setFocusableInTouchMode(true);
        tvLoginPwd.requestFocus();
        // Keeps the keyboard hidden on entry, even though the password field has just requested
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The phone extra is optional; if it is missing, setText receives null and the field stays
        // empty.
        if (getIntent() != null) {
            tvPhoneNum.setText(getIntent().getStringExtra("phoneNum"));
        }


        // The TextViewUtil callbacks keep clickAble in step with the phone and password fields;
        // login taps do nothing while it is false.
        TextViewUtil.isClickable(tvPhoneNum, tvLoginPwd, tvLogin, new TextViewUtil.OnViewContentChangedListener() {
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

        tvPhoneNum.setOnFocusChangeListener(this);
        tvLoginPwd.setOnFocusChangeListener(this);

        // Closes this screen when a login elsewhere, such as in LoginByCodeActivity, posts true;
        // null and false values are ignored.
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null)
                if (aBoolean) {
                    finish();
                }
        });
        // Each string posted on "login" is treated as a WeChat authorization code and starts the
        // token exchange.
        LiveDataBus.get().with("login", String.class).observe(this, s -> getWXInfo(s));

    }


    @OnClick({R.id.rela_back, R.id.iv_weChat_login, R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_login_by_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_weChat_login:
                // Only starts WeChat authorization; the code is expected to come back on the
                // "login" channel observed in initData.
                WeChatUtils.wXLogin(this);
                break;
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_forget_pwd:
                // Passes the current phone text on under "phoneNum".
                Intent i = new Intent(this, MotifyPwdActivity.class);
                i.putExtra("phoneNum", tvPhoneNum.getText().toString());
                mContext.startActivity(i);

                break;
            case R.id.tv_login:
                if (clickAble) {
                    if (!TextMatchUtils.isChinaPhoneLegal(tvPhoneNum.getText().toString())) {
                        ToastUtils.getInstanc().showToast("手机号格式不正确");
                        return;

                    } else {
                        // The map gets the account, the fixed loginType 1 and source "baidu"; the
                        // password is added only in encrypted form, never as typed.
                        loginMap.put("userAccount", tvPhoneNum.getText().toString());
                        loginMap.put("loginType", 1);
                        loginMap.put("source", "baidu");
                        try {
                            loginMap.put("password", AesUtil.aesEncryptString(tvLoginPwd.getText().toString()));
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
                        mPresenter.onLoginByPwd(loginMap);
                    }

                }

                break;
            case R.id.tv_login_by_code:
                // Hands the typed number to the code login screen, which displays it and moves
                // focus to the code field when the number is not empty.
                Intent intent = new Intent(this, LoginByCodeActivity.class);
                intent.putExtra("phoneNum", tvPhoneNum.getText().toString());
                mContext.startActivity(intent);
                break;
        }

    }

    /**
     * First WeChat step: exchanges the authorization code for an access token and openid, using
     * the app id and the grant type "authorization_code". The call runs on the io scheduler and
     * its results arrive on the main thread. A null result ends the flow without a message, and an
     * error shows its message.
     */
    private void getWXInfo(String code) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com")
                .getWXLoginInfo(Constant.WX_APPID, Constant.WX_APPSECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObservers(new ObserverOnListener<WXLoginInfo>() {
                    @Override
                    public void onSucceed(WXLoginInfo loginInfo) {
                        if (loginInfo != null)
                            getWXUserInfo(loginInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.getInstanc().showToast(msg);
                    }
                }, this));
    }

    /**
     * Second WeChat step: fetches the profile using the access token and openid. The result is
     * kept in the field and in UserUtils before the binding check, because onCheckIsBinding may
     * need it to open WxBindingActivity. A failure only shows a toast.
     */
    private void getWXUserInfo(WXLoginInfo data) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com")
                .getWXUserInfo(data.getAccess_token(), data.getOpenid())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxLoginInfo -> {
                    this.wxLoginInfo = wxLoginInfo;
                    UserUtils.setWxLoginInfo(wxLoginInfo);
                    if (mPresenter != null && wxLoginInfo != null) {
                        // The binding check is keyed by the WeChat union id; loginType and source
                        // have the same values as in the password login map.
                        wxCheckMap.put("weiXinUnionId", wxLoginInfo.getUnionid());
                        wxCheckMap.put("loginType", 1);
                        wxCheckMap.put("source", "baidu");
                        mPresenter.checkIsWxBinding(wxCheckMap);
                    }
                }, throwable -> ToastUtils.getInstanc().showToast("获取微信用户信息失败"));

    }

    @Override
    public void onLoginByPwd(LoginBean bean) {

        // On status 1, the result is stored, other login screens are told to close, the home
        // screen opens and this screen finishes; any other status only shows the server message.
        if (bean.getStatus() == 1) {
            mPresenter.handleData(bean);
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("登录成功");
            HomeActivity.gotoActivity(mContext, 0);
            finish();

        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onCheckIsBinding(LoginBean loginBean) {
        // On status 1, the result is stored, true is posted on "activity_destory" and this screen
        // finishes.
        if (loginBean.getStatus() == 1 ) {
            mPresenter.handleData(loginBean);
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("登录成功");
            finish();
        } else if (loginBean.getStatus() == 0) {
            // Within status 0, code 1019 together with stored profile data opens WxBindingActivity
            // with that data; any other status 0 reply shows its message. Statuses other than 0
            // and 1 are ignored.
            if (loginBean.getCode() == 1019&&wxLoginInfo!=null){
                WxBindingActivity.gotoActivity(this, wxLoginInfo);
            }else {
                ToastUtils.getInstanc().showToast(loginBean.getMessage());
            }

        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // line1 underlines the phone field and line2 the password field; the focused field's line
        // turns blue and an unfocused one turns grey.
        switch (v.getId()) {
            case R.id.tv_login_pwd:
                if (hasFocus) {
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            case R.id.tv_phone_num:
                if (hasFocus) {
                    line1.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line1.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
        }

    }
}
