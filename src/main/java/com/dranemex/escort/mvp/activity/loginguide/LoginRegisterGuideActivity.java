/*
 * Runs the entry screen where a user either types a phone number or starts WeChat login. A
 * register tap on a valid number goes through the presenter and model to a server check.
 * onCheckPhoneNum then opens registration or password login. WeChat login happens in stages: an
 * auth code arrives on the "login" LiveDataBus channel, it is exchanged for a token, the profile
 * is fetched, and the server's binding check answers through onCheckIsBinding. Any post of true on
 * "activity_destory" closes the screen, and leaving it reopens the home screen when that screen is
 * absent.
 */
package com.dranemex.escort.mvp.activity.loginguide;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dranemex.escort.mvp.activity.loginbypwd.LoginByPwdActivity;
import com.dranemex.escort.mvp.activity.regist.RegistActivity;
import com.dranemex.escort.net.beans.responsebeans.CheckRegistNumBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.service.WeChartService;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.wxapi.WeChatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterGuideActivity extends BaseActivity<LoginregisterGuidePresenter> implements View.OnClickListener, LoginRegisterGuideView {
    private TextView mTextViewLogin;
    private EditText mEditTextPhoneNum;
    private LinearLayout layoutBack;
    private TextView mTextViewRegist;
    /**
     * Mirrors the last validity callback from TextViewUtil; register taps do nothing while it is
     * false.
     */
    private boolean clickAble = false;
    private View line1;
    private ImageView ivWeChatLogin;
    /**
     * Set only after the WeChat profile fetch succeeds; onCheckIsBinding needs it non-null before
     * it can open the binding screen.
     */
    private WXLoginInfo wxLoginInfo;

    public static void gotoActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginRegisterGuideActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_regist_guide;
    }

    @Override
    protected LoginregisterGuidePresenter createPresenter() {
        return new LoginregisterGuidePresenter();
    }

    @Override
    protected void initData() {
        mTextViewLogin = findViewById(R.id.tv_text_login);
        mTextViewRegist = findViewById(R.id.tv_regist);
        mEditTextPhoneNum = findViewById(R.id.tv_phone_num);
        layoutBack = findViewById(R.id.layout_back);
        line1 = findViewById(R.id.line1);
        ivWeChatLogin = findViewById(R.id.iv_weChat_login);
        mEditTextPhoneNum.setFocusable(true);
        mEditTextPhoneNum.setFocusableInTouchMode(true);
        mEditTextPhoneNum.requestFocus();
        // Keeps the soft keyboard hidden on entry even though the phone field has just been given
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The helper reports onTrue or onFalse as the phone text changes; only the clickAble flag
        // is recorded here.
        TextViewUtil.isPhoneClickable(mEditTextPhoneNum, mTextViewRegist, new TextViewUtil.OnViewContentChangedListener() {
            @Override
            public void onTrue() {
                clickAble = true;
            }

            @Override
            public void onFalse() {
                clickAble = false;
            }
        });
        mTextViewRegist.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(this);
        String s = "您好, 请注册/登录";
        mTextViewLogin.setText(s);
        // Observed with this activity as lifecycle owner, so it stops with the screen;
        // onCheckIsBinding posts true on success, which also reaches this observer.
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                finish();
            }
        });
        // Each value on this channel is treated as a WeChat auth code and starts a new token
        // exchange.
        LiveDataBus.get().with("login", String.class).observe(this, s1 -> getWXInfo(s1));
    }

    /**
     * First WeChat stage: sends the app credentials from Constant, the code and the
     * authorization_code grant type; a null result stops the flow silently, and an error shows and
     * logs the message.
     */
    private void getWXInfo(String code) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com").getWXLoginInfo(Constant.WX_APPID, Constant.WX_APPSECRET, code, "authorization_code").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObservers<>(new ObserverOnListener<WXLoginInfo>() {
            @Override
            public void onSucceed(WXLoginInfo wxLoginInfo) {
                if (wxLoginInfo != null) {
                    getWXUserInfo(wxLoginInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.getInstanc().showToast(errorMsg);

                Log.i("tag", "onError: "+errorMsg);
            }
        },this));
    }

    /**
     * Second stage: fetches the profile with the token and openid, stores it on the field and in
     * UserUtils, then sends its unionid to the binding check; failures are only logged.
     */
    private void getWXUserInfo(WXLoginInfo wxLoginInfo) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com").getWXUserInfo(wxLoginInfo.getAccess_token(), wxLoginInfo.getOpenid()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wxLoginInfo1 -> {
            this.wxLoginInfo = wxLoginInfo1;
            UserUtils.setWxLoginInfo(wxLoginInfo1);
            if (mPresenter != null && wxLoginInfo1 != null) {
                wxCheckMap.put("weiXinUnionId", wxLoginInfo1.getUnionid());
                wxCheckMap.put("loginType", 1);
                wxCheckMap.put("source", "baidu");
                mPresenter.checkIsWxBinding(wxCheckMap);
            }
        }, throwable -> Log.i("tag", "onError: " + throwable.getMessage()));
    }

    /**
     * Both maps live as long as the activity and are reused, so each request overwrites the same
     * keys instead of building a fresh map.
     */
    Map<String, Object> checkMap = new HashMap<>();
    Map<String, Object> wxCheckMap = new HashMap<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // Opens home with argument 0 only if no HomeActivity is tracked, so finishing here
                // never leaves the app without a screen.
                if (!ActivityUtils.getAppManager().haveActivity("HomeActivity")) {
                    HomeActivity.gotoActivity(mContext, 0);
                }
                finish();
                break;
            case R.id.tv_regist:
                // Two gates: the watcher's flag, then the stricter mainland phone format check,
                // which shows a format-error toast and stops.
                if (clickAble) {
                    if (!TextMatchUtils.isChinaPhoneLegal(mEditTextPhoneNum.getText().toString())) {
                        ToastUtils.getInstanc().showToast("手机号格式不正确");
                        return;
                    }
                    checkMap.put("userAccount", mEditTextPhoneNum.getText().toString());
                    mPresenter.checkPhoneNum(checkMap);
                }
                break;
            case R.id.iv_weChat_login:
                WeChatUtils.wXLogin(this);
                break;
        }
    }

    /**
     * Same behaviour as the back layout, so the system back key also restores the home screen when
     * needed.
     */
    @Override
    public void onBackPressed() {
        if (!ActivityUtils.getAppManager().haveActivity("HomeActivity")) {
            HomeActivity.gotoActivity(mContext, 0);
        }
        finish();
    }

    @Override
    public void onCheckPhoneNum(CheckRegistNumBean checkRegistNumBean) {
        // Status 1 means the check answered: data true opens RegistActivity, false opens
        // LoginByPwdActivity, both passing the current field text as "phoneNum"; any other status
        // toasts the server message.
        if (checkRegistNumBean.getStatus() == 1) {
            Intent intent;
            if (checkRegistNumBean.getData()) {
                intent = new Intent(this, RegistActivity.class);
                intent.putExtra("phoneNum", mEditTextPhoneNum.getText().toString());
                startActivity(intent);
            } else {
                intent = new Intent(this, LoginByPwdActivity.class);
                intent.putExtra("phoneNum", mEditTextPhoneNum.getText().toString());
                startActivity(intent);
            }
        } else {
            ToastUtils.getInstanc().showToast(checkRegistNumBean.getMessage());
        }
    }



    @Override
    public void onCheckIsBinding(LoginBean loginBean) {
        // Status 1 saves the login through the presenter, posts true so every observing guide
        // screen closes, toasts and finishes. Status 0 with code 1019 and a stored profile opens
        // the binding screen; other status 0 replies toast; other statuses do nothing.
        if (loginBean.getStatus() == 1) {
            mPresenter.handleData(loginBean);
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("登录成功");
            finish();
        } else if (loginBean.getStatus() == 0) {
            if (loginBean.getCode() == 1019 && wxLoginInfo != null) {
                WxBindingActivity.gotoActivity(this, wxLoginInfo);
            } else {
                ToastUtils.getInstanc().showToast(loginBean.getMessage());
            }
        }
    }
}
