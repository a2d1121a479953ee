/*
 * Screen for a user's push preferences: it shows the stored email, the email and WeChat push
 * switches, the WeChat binding and the push times, reading each from UserUtils. Switch toggles and
 * the email dialog go through MyPushPresenter, and its replies come back through the MyPushView
 * callbacks, which write them into UserUtils and the views. WeChat binding runs as a chain.
 * bindWeChat starts the WeChat login, and the authorization code arrives on the "login"
 * LiveDataBus event. getWXInfo swaps the code for a token and open id, getWXUserInfo fetches the
 * profile, and the presenter sends the bind request, whose answer reaches onBindWeChart.
 */
package com.dranemex.escort.mvp.activity.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;
import com.dranemex.escort.net.service.WeChartService;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.wxapi.WeChatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MyPushActivity extends BaseActivity<MyPushPresenter> implements MyPushView {

    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.cl_email)
    View clEmail;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.switch_email_push)
    Switch switchEmailPush;
    @BindView(R.id.cl_wechat)
    View clWeChat;
    @BindView(R.id.switch_wechat_push)
    Switch switchWeChatPush;
    @BindView(R.id.tv_wechat_name)
    TextView tvWeChatName;
    @BindView(R.id.t_push_time)
    TextView tPushTime;

    /**
     * Set true for dialog saves and false for switch toggles; onSaveResult uses it only to choose
     * which success toast to show.
     */
    private boolean isSaveEmail = false;

    /**
     * Reused across binds; each profile fetch overwrites the same six keys, so a repeated bind
     * sends the latest values.
     */
    private Map<String, Object> bindWeChartMap = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_email;
    }

    @Override
    protected MyPushPresenter createPresenter() {
        return new MyPushPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("推送设置");

        if (!TextUtils.isEmpty(UserUtils.getEmail())) {
            tvEmail.setText(UserUtils.getEmail());
        } else
            tvEmail.setText("未填写");

        if (UserUtils.getEnableEmail()) {
            switchEmailPush.setChecked(true);
        } else
            switchEmailPush.setChecked(false);

        if (UserUtils.getEnableWeChartPush()) {
            switchWeChatPush.setChecked(true);
        } else
            switchWeChatPush.setChecked(false);

        // With no stored user guid, the WeChat label keeps whatever text the layout gives it.
        if (!StringUtil.isEmpty(UserUtils.getUserGuid())) {
            if (UserUtils.isBindWeixin()) {
                tvWeChatName.setText(UserUtils.getWxNickName());
            } else {
                tvWeChatName.setText("未关联");
            }
        }

        // Listeners are attached only after the stored states are applied above, so restoring them
        // sends no request. After that, every change of checked state sends one, whether it comes
        // from the user or from setChecked in onSaveResult. A toggle passes an empty email with
        // isSave false, so only the enable flag is saved.
        switchEmailPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isSaveEmail = false;
            mPresenter.saveMail((MyPushActivity) mContext, "", isChecked, false);
        });

        switchWeChatPush.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.enableWeiChartPush(isChecked));

        // The "login" event delivers the WeChat authorization code
        LiveDataBus.get().with("login", String.class).observe(this, s -> getWXInfo(s));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in initData so the label is refreshed whenever the screen returns
        // to the front, for example after the time screen opened from cl_time closes. Frequencies
        // 2 to 5 each pick a fixed list of that many times; any other value leaves the text
        // unchanged.
        switch (UserUtils.getPushFrequency()) {
            case 2:
                tPushTime.setText("9:00/15:00");
                break;
            case 3:
                tPushTime.setText("9:00/15:00/21:00");
                break;
            case 4:
                tPushTime.setText("9:00/15:00/18:00/21:00");
                break;
            case 5:
                tPushTime.setText("9:00/12:00/15:00/18:00/21:00");
                break;
        }
    }

    @OnClick({R.id.rela_back, R.id.cl_email, R.id.cl_wechat,R.id.cl_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.cl_email:
                // The soft keyboard is toggled 300 ms later, once the email dialog has had time to
                // appear.
                tvEmail.postDelayed(() -> {
                    InputMethodManager inManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inManager != null)
                        inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }, 300);
                // The flag is set before the request so the reply shows the save toast. The switch
                // state is passed along, but the presenter sends only the email on this path.
                DialogFragmentHelper.updateEmail(getSupportFragmentManager(), UserUtils.getEmail()
                        , mEmail -> {
                            isSaveEmail = true;
                            mPresenter.saveMail((MyPushActivity) mContext, mEmail, switchEmailPush.isChecked(), true);
                        });
                break;
            case R.id.cl_wechat:
                bindWeChat();
                break;
            case R.id.cl_time:
                PushTimeActivity.gotoActivity(mContext);
                break;
        }
    }

    /**
     * An account that is already bound gets a toast and never re-enters the binding chain from
     * here.
     */
    private void bindWeChat() {
        if (!UserUtils.isBindWeixin()) {
            WeChatUtils.wXLogin(this);
        } else {
            ToastUtils.getInstanc().showToast("您的账号已绑定微信！");
        }
    }

    /**
     * Exchanges the login code for an access token and open id, using the app id and secret from
     * Constant and the authorization_code grant type. The request runs on the io scheduler and its
     * result arrives on the main thread. A null payload ends the chain quietly, and an error shows
     * its message.
     */
    private void getWXInfo(String code) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com")
                .getWXLoginInfo(Constant.WX_APPID, Constant.WX_APPSECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObservers<>(new ObserverOnListener<WXLoginInfo>() {
                    @Override
                    public void onSucceed(WXLoginInfo data) {
                        if (data != null) {
                            getWXUserInfo(data);
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        ToastUtils.getInstanc().showToast(message);
                    }
                }, this));
    }

    /**
     * Fetches the WeChat profile with the token and open id from getWXInfo and stores it in
     * UserUtils. It then sends the bind request with the user guid, bindOrNot true and the
     * profile's open id, nickname, avatar URL and union id. Any failure only shows a toast.
     */
    @SuppressLint("CheckResult")
    private void getWXUserInfo(WXLoginInfo wxLoginInfo) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com")
                .getWXUserInfo(wxLoginInfo.getAccess_token(), wxLoginInfo.getOpenid())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxLoginInfo1 -> {
                    if (wxLoginInfo1 != null) {
                        UserUtils.setWxLoginInfo(wxLoginInfo1);
                        bindWeChartMap.put("userGuid", UserUtils.getUserGuid());
                        bindWeChartMap.put("bindOrNot", true);
                        bindWeChartMap.put("weiXinOpenId", wxLoginInfo1.getOpenid());
                        bindWeChartMap.put("weiXinNickName", wxLoginInfo1.getNickname());
                        bindWeChartMap.put("weiXinHeadImgUrl", wxLoginInfo1.getHeadimgurl());
                        bindWeChartMap.put("weiXinUnionId", wxLoginInfo1.getUnionid());
                        mPresenter.bindWeChart(bindWeChartMap);
                    }
                }, throwable -> ToastUtils.getInstanc().showToast("获取微信信息失败"));
    }

    /**
     * Handles replies to both switch toggles and dialog saves. With status 1 and data, the
     * server's email and enable flag overwrite UserUtils and the views, and an email StringUtil
     * treats as empty is stored as an empty string. Any other status shows the server message.
     */
    @Override
    public void onSaveResult(SaveEmailResultBean bean) {
        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                tvEmail.setText(bean.getData().getEmail());
                if (!StringUtil.isEmpty(bean.getData().getEmail())) {
                    UserUtils.setEmail(bean.getData().getEmail());
                } else
                    UserUtils.setEmail("");
                UserUtils.setEnableEmail(bean.getData().isEnableEmail());
                if (UserUtils.getEnableEmail()) {
                    switchEmailPush.setChecked(true);
                } else
                    switchEmailPush.setChecked(false);
            }
            if (isSaveEmail) {
                ToastUtils.getInstanc().showToast("保存成功");
            } else {
                ToastUtils.getInstanc().showToast("更新成功");
            }
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onBindWeChart(BaseResponseBean<Integer> responseBean) {
        // Only status 1 with data equal to 1 counts as bound: the label then shows the stored
        // nickname, and the bound flag makes bindWeChat refuse later attempts. Status 0 shows the
        // server message; any other reply changes nothing.
        if (responseBean.getStatus() == 1) {
            if (responseBean.getData() != null) {
                if (responseBean.getData() == 1) {
                    ToastUtils.getInstanc().showToast("关联成功");
                    tvWeChatName.setText(UserUtils.getWxNickName());
                    UserUtils.setBindWeixin(true);
                }
            }
        } else if (responseBean.getStatus() == 0) {
            ToastUtils.getInstanc().showToast(responseBean.getMessage());
        }
    }

    @Override
    public void onWeiChartPush(BaseResponseBean<Boolean> responseBean) {

    }
}
