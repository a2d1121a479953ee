/*
 * Runs the screen where a user, whose phone number arrives in the Intent, enters an SMS code and a
 * password to register and link the stored weiXin fields. initData wires the focus underlines, a
 * 60-second countdown for the code button, a listener that sets clickAble, and an observer on the
 * "activity_destory" bus channel. Taps on the code and register buttons go to WxRegisterPresenter,
 * which answers through onRequestCode and onWxRegister. phoneNum, clickAble and bindingMap are
 * fields shared by initData, onClick and those callbacks, so initData must run before any tap.
 */
package com.dranemex.escort.mvp.activity.registforwx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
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
import com.dranemex.escort.utils.AesUtil;
import com.dranemex.escort.utils.CountDownTimerUtils;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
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

public class WxRegisterAndBindingActivity extends BaseActivity<WxRegisterPresenter> implements WxRegisterView, View.OnFocusChangeListener {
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
     * Created in initData and started only from onRequestCode after the server confirms a code was
     * sent.
     */
    private CountDownTimerUtils timer;
    private String requestCode = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_regist_for_we_chart;
    }

    @Override
    protected WxRegisterPresenter createPresenter() {
        return new WxRegisterPresenter();
    }

    @Override
    protected void initData() {
        //获取焦点
        tvRegistCode.setFocusable(true);
        tvRegistCode.setFocusableInTouchMode(true);
        tvRegistCode.requestFocus();
        //键盘弹出隐藏
        Window window = getWindow();
        // Keeps the soft keyboard hidden on entry even though the code field has just taken focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //获取验证码倒计时
        timer = new CountDownTimerUtils(tvLoginBtnRequestCode, 60000, 1000);
        //监听文本输入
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
        //EditText和CheckBox监听
        TextViewUtil.addCheckListener(checkboxPwdState, tvRegistPwd);
        // Both fields share onFocusChange below, which recolours the underline that belongs to
        // each field.
        tvRegistCode.setOnFocusChangeListener(this);
        tvRegistPwd.setOnFocusChangeListener(this);
        //销毁本Activity LiveDataBus
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                finish();
            }
        });
        // getStringExtra returns null when gotoActivity was not used, and that null is then shown
        // and sent as-is in both requests.
        phoneNum = getIntent().getStringExtra("phoneNum");
        tvPhone.setText(phoneNum);
    }

    @OnClick({R.id.tv_regist, R.id.tv_login_btnRequestCode, R.id.rela_back
            , R.id.tv_user_protocol, R.id.tv_user_yinsi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_login_btnRequestCode:
                // No local check on the number; the countdown starts only if onRequestCode later
                // reports success.
                mPresenter.requestCode(phoneNum);
                break;
            case R.id.tv_regist:
                // When clickAble is false the tap is dropped silently, with no toast.
                if (clickAble) {
                    // The password rule is checked before the agreement box, so an invalid
                    // password is reported first even when the box is unchecked.
                    if (!TextMatchUtils.checkPassword(tvRegistPwd.getText().toString().trim())) {
                        ToastUtils.getInstanc().showToast("密码不合规则");
                        return;
                    }
                    if (!mCheckBox.isChecked()) {
                        ToastUtils.getInstanc().showToast("请确认您已阅读用户协议与隐私政策！");
                        return;
                    }
                    //注册
                    bindingMap.put("userAccount", phoneNum);
                    bindingMap.put("loginType", 1);
                    bindingMap.put("verificationCode", tvRegistCode.getText().toString().trim());
                    bindingMap.put("weiXinOpenId", UserUtils.getOpenid());
                    bindingMap.put("weiXinNickName", UserUtils.getWxNickName());
                    bindingMap.put("weiXinHeadImgUrl", UserUtils.getWxHeadimgurl());
                    bindingMap.put("weiXinUnionId", UserUtils.getUnionid());
                    bindingMap.put("source", "baidu");
                    try {
                        bindingMap.put("password", AesUtil.aesEncryptString(tvRegistPwd.getText().toString().trim()));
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
                    // The response comes back through the presenter's listener into onWxRegister.
                    mPresenter.wxRegister(bindingMap);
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

    //关联
    @Override
    public void onWxRegister(LoginBean loginBean) {
        // Status 1 means success; any other status shows the server's message and leaves the
        // screen open so the user can retry.
        if (loginBean.getStatus() == 1) {
            // The analytics event is sent only when BASE_URL equals ONLINE_URL.
            if(Constant.ONLINE_URL.equals(Constant.BASE_URL)){//正式环境上报注册数
                MobclickAgent.onEvent(this,"event_002");
            }
            //绑定成功
            //存储登录信息
            UserUtils.handleLoginData(loginBean);
            //发送登录成功的广播
            LiveDataBus.get().with("activity_destory").postValue(true);
            ToastUtils.getInstanc().showToast("关联成功");
            finish();
        } else {
            ToastUtils.getInstanc().showToast(loginBean.getMessage());
        }
    }

    @Override
    public void onRequestCode(RequestCodeResulBean requestCodeResulBean) {
        // Both a status of 1 and a true data flag are needed before the countdown starts;
        // otherwise the button stays usable and the message is shown.
        if (requestCodeResulBean.getStatus() == 1 && requestCodeResulBean.getData()) {
            //请求成功
            //开始倒计时
            timer.start();
        } else {
            //请求失败
            ToastUtils.getInstanc().showToast(requestCodeResulBean.getMessage());
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.tv_regist_code:
                if (b) {
                    line1.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line1.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
            case R.id.tv_regist_pwd:
                if (b) {
                    line2.setBackgroundColor(Color.parseColor("#224ae3"));
                } else {
                    line2.setBackgroundColor(Color.parseColor("#eaecf2"));
                }
                break;
        }
    }

    //验证码和密码是否都已输入
    private boolean clickAble = false;
    //手机号
    private String phoneNum;
    /**
     * Created once per activity and filled again on each valid register tap.
     */
    private Map<String, Object> bindingMap = new HashMap<>();
    /**
     * Stores the number under the "phoneNum" key that initData reads back.
     */
    public static void gotoActivity(Context context, String phoneNum) {
        Intent intent = new Intent(context, WxRegisterAndBindingActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        context.startActivity(intent);
    }
}
