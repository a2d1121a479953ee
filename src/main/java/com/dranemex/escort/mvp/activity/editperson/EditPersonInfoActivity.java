/*
 * Lets the user edit their name and avatar, open password change, see an account-deletion notice,
 * and link or unlink a WeChat account. Most work goes to EditPersonInfoPresenter, which answers
 * through onUpdateUserData, onBindWeChart and onUnBindWeChart. For an avatar change, an image
 * result reaches onActivityResult and goes to a crop screen. The crop result (request 102) becomes
 * headBase64, which goSave sends together with the name. For linking, doWxInfo starts a WeChat
 * login, and the code that arrives on the "login" LiveDataBus channel is exchanged for a token,
 * then for user info, and then bound.
 */
package com.dranemex.escort.mvp.activity.editperson;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.dranemex.escort.mvp.activity.updatepwd.UpdatePwdActivity;
import com.dranemex.escort.mvp.activity.vipExplain.VipExplainActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.UpdateUserBean;
import com.dranemex.escort.net.service.WeChartService;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.wxapi.WeChatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditPersonInfoActivity extends BaseActivity<EditPersonInfoPresenter> implements EditPersonInfoView {

    @BindView(R.id.activity_setting_iconHead)
    ImageView head;
    @BindView(R.id.activity_setting_edtName)
    TextView edtName;
    @BindView(R.id.tv_button_save)
    TextView btnSave;
    @BindView(R.id.ly_update_pwd)
    LinearLayout lyUpdatePwd;
    @BindView(R.id.tv_title_center)
    TextView content;
    @BindView(R.id.ly_vip_privilege)
    LinearLayout lyVipPrivilege;
    @BindView(R.id.ly_wx_info)
    View lyWxInfo;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Created when the avatar change is clicked and read back for request 1005, so it must stay
     * set until that result arrives.
     */
    private File tempFile;
    /**
     * Stays empty until a crop result is handled, so saving without choosing an image passes "" to
     * goSave.
     */
    private String headBase64 = "";

    /**
     * These maps are reused across calls; each call overwrites the same keys.
     */
    private Map<String, Object> bindWeChartMap = new HashMap<>();
    private Map<String, Object> unBindWeChartMap = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_person_info;
    }

    @Override
    protected EditPersonInfoPresenter createPresenter() {
        return new EditPersonInfoPresenter();
    }

    @Override
    protected void initData() {
        content.setText("编辑资料");
        btnSave.setText("保存");
        mPresenter.setHead(edtName, mContext, head);
        // Only a logged-in user (non-empty guid) gets WeChat state text; otherwise tvState keeps
        // its layout text.
        if (!StringUtil.isEmpty(UserUtils.getUserGuid())) {
            if (UserUtils.isBindWeixin()) {
                tvState.setText(UserUtils.getWxNickName());
            } else {
                tvState.setText("去关联");
            }
        }
        //隐藏vip权益说明页面入口
        lyVipPrivilege.setVisibility(View.GONE);

        // Receives the authorization code from the WeChat login started in doWxInfo; with this
        // activity as owner, delivery follows its lifecycle.
        LiveDataBus.get().with("login", String.class).observe(this, s -> {
            getWXInfo(s);
        });
    }

    @OnClick({R.id.rl_back, R.id.activity_setting_tvExitLogin, R.id.activity_setting_tvChangeHead, R.id.ly_update_pwd, R.id.tv_button_save, R.id.activity_motify_username, R.id.ly_logout, R.id.ly_vip_privilege, R.id.ly_wx_info})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.activity_setting_tvExitLogin:
                mPresenter.exitLogin(mContext);
                break;
            case R.id.activity_setting_tvChangeHead:
                // The file is created before the picker opens so that request 1005 can read the
                // image from it.
                tempFile = mPresenter.createFile();
                mPresenter.openGallery(this, tempFile);
                break;
            case R.id.ly_logout:
                // Only the first button acts, showing a notice that directs the user to customer
                // support; the second is empty.
                DialogFragmentHelper.logout(getSupportFragmentManager(), new DialogFragmentHelper.OnTowClickListener() {
                    @Override
                    public void onClick1() {
                        DialogFragmentHelper.showContentCentered(getSupportFragmentManager(), R.mipmap.icon_tips_error,
                                "请联系人工客服人员进行账户注销操作，我司工作人员将在1个工作日内为您注销账户!", null);
                    }

                    @Override
                    public void onClick2() {

                    }
                });
                break;
            case R.id.ly_update_pwd:
                Intent intent = new Intent(this, UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_button_save:
                // Sends the current name text and whatever headBase64 holds at this moment.
                mPresenter.goSave(edtName, headBase64);
                break;
            case R.id.activity_motify_username:
                mPresenter.showMotifyUserNameDialog(mContext, edtName);
                break;
            case R.id.ly_vip_privilege:
                VipExplainActivity.gotoActivity(mContext);
                break;
            case R.id.ly_wx_info:
                doWxInfo();
                break;
        }
    }

    /**
     * Does nothing without a user guid. If WeChat is already linked, the user confirms before the
     * presenter unlinks with bindOrNot false. Otherwise a WeChat login starts, and its code later
     * reaches getWXInfo through LiveDataBus.
     */
    private void doWxInfo() {
        if (!StringUtil.isEmpty(UserUtils.getUserGuid())) {
            if (UserUtils.isBindWeixin()) {
                unBindWeChartMap.put("userGuid", UserUtils.getUserGuid());
                unBindWeChartMap.put("bindOrNot", false);
                DialogFragmentHelper.cancelOrConfirm(getSupportFragmentManager(), () -> mPresenter.unBindWeChart(unBindWeChartMap));
            } else {
                WeChatUtils.wXLogin(this);
            }
        }
    }

    /**
     * First step of linking: exchanges the login code for an access token and openid using the
     * authorization_code grant. A null result ends the flow silently; errors show the returned
     * message.
     */
    private void getWXInfo(String code) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com")
                .getWXLoginInfo(Constant.WX_APPID, Constant.WX_APPSECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObservers<>(new ObserverOnListener<WXLoginInfo>() {
                    @Override
                    public void onSucceed(WXLoginInfo wxLoginInfo) {
                        if (wxLoginInfo != null) {
                            getWXUserInfo(wxLoginInfo);
                        }
                    }

                    @Override
                    public void onError(int e, String message) {
                        ToastUtils.getInstanc().showToast(message);
                    }

                }, this));
    }

    /**
     * Second step: turns the token and openid into the WeChat profile. The profile is stored in
     * UserUtils before binding, so onBindWeChart can show its nickname. Any error shows a
     * link-failed toast.
     */
    private void getWXUserInfo(WXLoginInfo loginInfo) {
        HttpRetrofit.createApi(WeChartService.class, "https://api.weixin.qq.com")
                .getWXUserInfo(loginInfo.getAccess_token(), loginInfo.getOpenid())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(wxLoginInfo -> {
                    if (wxLoginInfo != null) {
                        UserUtils.setWxLoginInfo(wxLoginInfo);
                        //绑定微信
                        bindWeChartMap.put("userGuid", UserUtils.getUserGuid());
                        bindWeChartMap.put("bindOrNot", true);
                        bindWeChartMap.put("weiXinOpenId", wxLoginInfo.getOpenid());
                        bindWeChartMap.put("weiXinNickName", wxLoginInfo.getNickname());
                        bindWeChartMap.put("weiXinHeadImgUrl", wxLoginInfo.getHeadimgurl());
                        bindWeChartMap.put("weiXinUnionId", wxLoginInfo.getUnionid());
                        mPresenter.bindWeChart(bindWeChartMap);
                    }
                }, throwable -> ToastUtils.getInstanc().showToast("关联失败"));
    }

    /**
     * Requests 2, 1005 and 1006 each send an image Uri to the crop screen on RESULT_OK; 1005 uses
     * tempFile instead of the intent data. Request 102 is the crop result, and it goes to
     * handleHead without a resultCode check here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri mImageCaptureUri = data.getData();
                    mPresenter.openClipActivity(mImageCaptureUri, this);
                }
                break;
            case 102:
                headBase64 = mPresenter.handleHead(resultCode, data, mContext, head);
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    mPresenter.openClipActivity(Uri.fromFile(tempFile), this);
                }
                break;
            case 1006:
                if (resultCode == RESULT_OK) {
                    mPresenter.openClipActivity(data.getData(), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUserData(UpdateUserBean bean) {
        // The presenter interprets the update result.
        mPresenter.handleUpdateUser(bean, mContext);
    }

    @Override
    public void onBindWeChart(BaseResponseBean<Integer> baseResponseBean) {
        // Linking counts as done only when both status and data are 1. Status 0 shows the server
        // message, and other statuses are ignored.
        if (baseResponseBean.getStatus() == 1) {
            if (baseResponseBean.getData() != null && baseResponseBean.getData() == 1) {
                ToastUtils.getInstanc().showToast("关联成功");
                tvState.setText(UserUtils.getWxNickName());
                UserUtils.setBindWeixin(true);
            }
        } else if (baseResponseBean.getStatus() == 0) {
            ToastUtils.getInstanc().showToast(baseResponseBean.getMessage());
        }
    }

    @Override
    public void onUnBindWeChart(BaseResponseBean<Integer> baseResponseBean) {
        // Only success changes anything; on any other status the screen stays as it was and shows
        // no message.
        if (baseResponseBean.getStatus() == 1) {
            if (baseResponseBean.getData() != null && baseResponseBean.getData() == 1) {
                ToastUtils.getInstanc().showToast("取消关联成功");
                tvState.setText("去关联");
                UserUtils.setBindWeixin(false);
            }
        }
    }

}
