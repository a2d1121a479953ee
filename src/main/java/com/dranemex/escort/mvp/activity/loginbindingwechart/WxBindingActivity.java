/*
 * Shows a WeChat account's avatar and nickname and asks for a phone number to bind. gotoActivity
 * passes the account as an intent extra, and initData reads it back before the views are filled. A
 * binding tap runs only while clickAble is true and the number passes TextMatchUtils. The tap then
 * sends the number to the presenter. onCheckPhoneNum routes to WxRegisterAndBindingActivity when
 * getData() is true, to WxLoginAndBindingActivity when it is false, and toasts the server message
 * when status is not 1.
 */
package com.dranemex.escort.mvp.activity.loginbindingwechart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.WXLoginInfo;
import com.dranemex.escort.mvp.activity.loginbypwdforwx.WxLoginAndBindingActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideView;
import com.dranemex.escort.mvp.activity.loginguide.LoginregisterGuidePresenter;
import com.dranemex.escort.mvp.activity.registforwx.WxRegisterAndBindingActivity;
import com.dranemex.escort.net.beans.responsebeans.CheckRegistNumBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.TextViewUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.ClearableEditText;
import com.dranemex.escort.views.GlideTransform.GlideCircleBorderTransform;

import java.util.HashMap;
import java.util.Map;

public class WxBindingActivity extends BaseActivity<LoginregisterGuidePresenter> implements View.OnClickListener, LoginRegisterGuideView {

    private WXLoginInfo wxLoginInfo;
    private LinearLayout mRelaBack;
    private ImageView mIvWxHead;
    private TextView mTvNickname;
    private ClearableEditText mEvPhone;
    private Button mTvBinding;
    /**
     * The map is reused across taps and holds only "userAccount", which each valid tap overwrites.
     */
    Map<String,Object> checkMap = new HashMap<>();
    /**
     * Starts false, so binding taps are ignored until TextViewUtil reports a usable phone through
     * onTrue.
     */
    private boolean clickAble;


    /**
     * The "wxLoginInfo" key must match the one read in initData, where the extra is taken back
     * with getSerializableExtra.
     */
    public static void gotoActivity(Context mContext, WXLoginInfo wxLoginInfo) {
        Intent intent = new Intent(mContext, WxBindingActivity.class);
        intent.putExtra("wxLoginInfo", wxLoginInfo);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected LoginregisterGuidePresenter createPresenter() {
        return new LoginregisterGuidePresenter();
    }

    @Override
    protected void initData() {
        // This is null when the extra is absent, and setData then leaves the avatar and nickname
        // untouched.
        wxLoginInfo = (WXLoginInfo) getIntent().getSerializableExtra("wxLoginInfo");
        // initView must come first, because setData writes into mIvWxHead and mTvNickname.
        initView();
        setData();
    }

    private void setData() {
        if (wxLoginInfo != null){
            // The same default icon covers loading, load errors and a null URL, which Glide treats
            // as the fallback case.
            Glide.with(mContext)
                    .load(wxLoginInfo.getHeadimgurl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.company_icon_default)
                            .error(R.mipmap.company_icon_default)
                            .fallback(R.mipmap.company_icon_default)
                            .fitCenter()
                            .circleCrop()
                            .transform(new GlideCircleBorderTransform(DensityUtil.dp2px(0.5f), Color.parseColor("#f5f5f5")))
                    )
                    .into(mIvWxHead);

            mTvNickname.setText(wxLoginInfo.getNickname());
        }
    }

    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mIvWxHead = findViewById(R.id.iv_wx_head);
        mTvNickname = findViewById(R.id.tv_nickname);
        mEvPhone = findViewById(R.id.ev_phone);
        mTvBinding = findViewById(R.id.tv_binding);

        mTvBinding.setOnClickListener(this);
        mRelaBack.setOnClickListener(this);
        TextViewUtil.isPhoneClickable(mEvPhone, mTvBinding, new TextViewUtil.OnViewContentChangedListener() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;

            case R.id.tv_binding:
                if (clickAble) {
                    // The format is checked again here, so a number TextViewUtil accepted can
                    // still be refused with a toast before any request.
                    if (!TextMatchUtils.isChinaPhoneLegal(mEvPhone.getText().toString())) {
                        ToastUtils.getInstanc().showToast("手机号格式不正确");
                        return;
                    }
                    checkMap.put("userAccount",mEvPhone.getText().toString());
                    // The reply is handled by onCheckPhoneNum below, which receives a
                    // CheckRegistNumBean.
                    mPresenter.checkPhoneNum(checkMap);
                }
                break;

            default:
                break;
        }
    }

    /**
     * LoginRegisterGuideView requires this method; this screen takes no action on it.
     */
    @Override
    public void onCheckIsBinding(LoginBean loginBean) {

    }

    @Override
    public void onCheckPhoneNum(CheckRegistNumBean checkRegistNumBean) {
        // Only status 1 is treated as success; getData() then picks the next screen.
        if (checkRegistNumBean.getStatus() == 1) {
            if (checkRegistNumBean.getData()) {
                // The phone is read from the field again when the reply arrives, so an edit made
                // meanwhile is what gets passed on.
                WxRegisterAndBindingActivity.gotoActivity(this,mEvPhone.getText().toString());
            } else {
                WxLoginAndBindingActivity.gotoActivity(this,mEvPhone.getText().toString());
            }
        } else {
            ToastUtils.getInstanc().showToast(checkRegistNumBean.getMessage());
        }
    }
}
