/*
 * Drives the personal profile screen. On every resume or re-show it first clears the profile,
 * notice-project and coupon views, then either shows logged-out placeholders or asks the presenter
 * for person info, the latest notice project and the unused coupon count. The presenter's replies
 * come back through onPersonInfoBack, onRequestDynamic and onGetNoUserDiscount, which fill the
 * views. They also set htmlKey, title, ggtype and isPass, which later clicks read. For logged-in
 * users a separate discount check may show a coupon guide overlay at most once per day window, and
 * isShowGuideView blocks new checks while it is up. Clicks open other activities, mostly gated on
 * a non-empty user guid or VIP status.
 */
package com.dranemex.escort.mvp.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.MapUtils;
import com.dranemex.escort.http.observers.HttpObservers;
import com.dranemex.escort.http.observers.ObserverOnListener;
import com.dranemex.escort.mvp.activity.aboutus.AboutUsActivity;
import com.dranemex.escort.mvp.activity.discount.DiscountActivity;
import com.dranemex.escort.mvp.activity.enterprisecertification.AttestationExampleActivity;
import com.dranemex.escort.mvp.activity.enterprisecertification.EnterpriseCertificationActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.mall.IntegralMallActivity;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.ProjectDetailActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.mvp.activity.order.OrderInfoActivity;
import com.dranemex.escort.mvp.activity.push.MyPushActivity;
import com.dranemex.escort.mvp.activity.recommend.RecommendActivity;
import com.dranemex.escort.mvp.activity.vip.detail.VipWebActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.ProjectDynamicBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.ClickUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserTimeUtils;
import com.dranemex.escort.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 我的页面
 */

public class PersonFragment extends BaseLazyFragment<PersonPresenter> implements PersonView, View.OnClickListener {
    private static final String TAG = "PersonFragment";
    @BindView(R.id.vip_icon_0)
    ImageView icon0;
    @BindView(R.id.vip_icon_1)
    ImageView icon1;
    @BindView(R.id.vip_icon_2)
    ImageView icon2;
    @BindView(R.id.vip_icon_3)
    ImageView icon3;
    @BindView(R.id.vip_icon_4)
    ImageView icon4;
    @BindView(R.id.imageview_avatar)
    ImageView imageviewAvatar;
    @BindView(R.id.imageview_my_cerifi_info)
    ImageView imageviewMyCerifiInfo;
    @BindView(R.id.iv_vip1_icon)
    ImageView ivVip1Icon;
    @BindView(R.id.layout_about_us)
    LinearLayout layoutAboutUs;
    @BindView(R.id.layout_buy_vip)
    LinearLayout layoutBuyVip;
    @BindView(R.id.layout_cerifi_info)
    LinearLayout layoutCerifiInfo;
    @BindView(R.id.layout_my_coupon)
    LinearLayout layoutMyCoupon;//我的优惠券
    @BindView(R.id.layout_my_coustom_service)
    LinearLayout layoutMyCoustomService;
    @BindView(R.id.layout_my_notice_project)
    LinearLayout layoutMyNoticeProject;
    @BindView(R.id.layout_my_order)
    LinearLayout layoutMyOrder;
    @BindView(R.id.layout_my_question_feedback)
    LinearLayout layoutMyQuestionFeedback;
    @BindView(R.id.layout_my_receive_mail)
    LinearLayout layoutMyReceiveMail;
    @BindView(R.id.layout_my_setting)
    LinearLayout layoutMySetting;
    @BindView(R.id.layout_no_notice_project)
    LinearLayout layoutNoNoticeProject;
    @BindView(R.id.layout_project)
    LinearLayout layoutNoticeProject;
    @BindView(R.id.layout_vip_icons)
    LinearLayout layoutVipIcons;
    @BindView(R.id.ly_notice_type)
    View lyNoticeType;
    @BindView(R.id.ScrollView)
    ScrollView mScrollView;
    @BindView(R.id.textview_my_unused_coupon)
    TextView textviewMyUnusedCoupon; //优惠券数量
    @BindView(R.id.tv_company_cerification)
    TextView tvCompanyCerification;
    TextView tvEmail;
    @BindView(R.id.tv_my_company_info)
    TextView tvMyCompanyInfo;
    @BindView(R.id.tv_my_user_name)
    TextView tvMyUserName;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;//认证示例

    @BindView(R.id.tv_no_notice_project)
    TextView tvNoNoticeProject;
    @BindView(R.id.tv_notice_project_content)
    TextView tvNoticeProjectContent;
    @BindView(R.id.tv_recommend_code)
    TextView tvRecommendCode;
    @BindView(R.id.tv_notice_project_release_date)
    TextView tvReleaseDate; //发布时间
    @BindView(R.id.tv_up)
    TextView tvUp;    //升级文字
    @BindView(R.id.ly_upgrade)
    LinearLayout tvUpgrade; //布局升级
    @BindView(R.id.tv_vip1_time)
    TextView tvVip1Time; //到期时间
    @BindView(R.id.tv_up2)
    TextView tv_up2;
    @BindView(R.id.vip_name)
    TextView tv_vipName;//vip名字
    @BindView(R.id.tv_vip2_time)
    TextView tv_vip2_time;
    @BindView(R.id.iv_vip2_icon)
    ImageView iv_vip2_icon;
    @BindView(R.id.tv_notice_project_title)
    TextView tvNoticeProjectTitle;
    Unbinder unbinder;
    /**
     * Key of the latest notice project, set by onRequestDynamic and reset to 0 by
     * clearProjectInfo. A value of 0 makes the tv_notice_project_content click do nothing.
     */
    private long htmlKey = 0;
    private String title = "";
    /**
     * Reused across refreshes; each updateUserInfo call only overwrites the userGuid entry before
     * passing the map to getNoUserDiscount.
     */
    private Map<String, Object> discountMap = new HashMap<>();
    /**
     * The five VIP level icons in order icon0..icon4, filled by initView. handleUserInfo sets
     * imageViews[i] from the i-th VIP entry, so the order must match the layout.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Notice type from the latest onRequestDynamic. It is passed to NoticeDetailsActivity with
     * htmlKey and title, and clearProjectInfo does not reset it.
     */
    private String ggtype = "";
    /**
     * True from the guide's onShowed until its onRemoved. While true, onResume and lazyLoadData
     * skip getRegisterDiscount so a second overlay is not requested; it is also reset when the
     * user is logged out.
     */
    boolean isShowGuideView = false;
    /**
     * True only when the last person info reported checkStatus 50. It is forwarded to both
     * certification activities.
     */
    private boolean isPass = false;

    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter();
    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_person;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        // Runs once per lazily created view; it must run before updateUserInfo and handleUserInfo,
        // which read imageViews and tvEmail.
        initView();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }


    private void initView() {
        imageViews.add(icon0);
        imageViews.add(icon1);
        imageViews.add(icon2);
        imageViews.add(icon3);
        imageViews.add(icon4);
        tvEmail = findViewById(R.id.tv_my_email);
        tvEmail.setText("设置微信/邮件推送");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so that a login, logout or profile edit made in another
        // activity shows up when the user returns.
        updateUserInfo();

        MobclickAgent.onPageStart("我的");
        // The discount check runs only when logged in and no guide is already on screen. On logout
        // the flag is cleared so that a later login can check again.
        if (UserLevelUtils.isLogin()){
            if (!isShowGuideView){
                getRegisterDiscount();
            }
        }else{
            isShowGuideView = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hide/show switching does not call onResume, so the visit log and refresh happen here
        // when the fragment becomes visible. The discount guide check is not repeated on this
        // path.
        if (!hidden) {
            UserLogUtil.saveUserLog(UserLog.my.getType());
            updateUserInfo();


        }
    }

    @Override
    protected boolean isNeedReload() {
        return true;
    }

    @Override
    protected void lazyLoadData() {
        // Same guard as onResume: the discount check runs for logged-in users only while no guide
        // overlay is showing.
        if (UserLevelUtils.isLogin()){
            if (!isShowGuideView){
                getRegisterDiscount();
            }
        }else{
            isShowGuideView = false;
        }

    }

    /**
     * 查询优惠信息，需要时显示优惠券引导（每天最多一次）
     */
    private void getRegisterDiscount() {
        // Asks the server whether discount info applies to this user and, on a true result,
        // decides whether to show the coupon guide. A null body, null data, false or any error
        // shows nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        Observable<BaseResponseBean<Boolean>> observable = HttpRetrofit.createApi(NewRetrofitService.class, map).checkDiscountInfo(map);
        HttpObservers httpObservers = new HttpObservers(new ObserverOnListener<BaseResponseBean< Boolean>>() {
            @Override
            public void onSucceed(BaseResponseBean<Boolean> data) {
                if (data!=null && data.getData() !=null && data.getData()){
                    // A stored last-guide time of 0 means the guide was never removed before, so
                    // it shows without any date check.
                    if (UserTimeUtils.getDiscountGuideLastTime() == 0){
                        showGuide();
                    }else{
                        // The stored time counts as in the window when getTimesForDay0() <= last <
                        // getTimesForDay24(). If the guide was removed at a time inside this
                        // range, nothing is shown; if it was removed at an earlier time before the
                        // lower bound, it shows again.
                        boolean isInTime = DateUtils.getTimesForDay0() <= UserTimeUtils.getDiscountGuideLastTime() &&
                                UserTimeUtils.getDiscountGuideLastTime() < DateUtils.getTimesForDay24();
                        if (!isInTime){
                            showGuide();
                        }
                    }
                }
            }

            @Override
            public void onError(int code,String msg) {

            }
        }, mContext);
        // The request runs on an io thread, but results are delivered on the main thread because
        // onSucceed ends in showGuide, which touches views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpObservers);
    }

    private void showGuide() {
        // Skipped while the fragment is hidden. The scroll view is reset to the top so the
        // highlighted coupon row is on screen, and the guide is posted so it is built after
        // layoutMyCoupon has been laid out.
        if (!isHidden()){
            mScrollView.scrollTo(0,0);
            layoutMyCoupon.post(() -> NewbieGuide.with(this)
                    .setLabel("guide1")
                    .alwaysShow(true)//总是显示
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(layoutMyCoupon)
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.discount_guide_view, R.id.rl_btn)
                    )
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            // Set as soon as the overlay appears, so resumes while it is up do not
                            // start another discount request.
                            isShowGuideView = true;
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // The removal time, not the show time, is stored. The isInTime check
                            // in getRegisterDiscount compares against this value, so an overlay
                            // that is never removed records nothing.
                            UserTimeUtils.setDiscountGuideLastTime(System.currentTimeMillis());
                            isShowGuideView = false;
                        }
                    })
                    .show());
        }
    }


    /**
     * 更新用户信息
     */
    private void updateUserInfo() {

        // Clears the previous state first so no data from an earlier user or session stays
        // visible. The coupon text stays blank until onGetNoUserDiscount fills it.
        clearProjectInfo();
        textviewMyUnusedCoupon.setText("");

        // Called for both logged-in and logged-out users; the presenter fills the name, avatar and
        // expiry views before the logged-in branch adds more.
        mPresenter.setHead(tvMyUserName, mContext, imageviewAvatar,tvVip1Time);

        if (UserLevelUtils.isLogin()) {
            layoutVipIcons.setVisibility(View.VISIBLE);
            tvUpgrade.setVisibility(View.VISIBLE);

            layoutNoNoticeProject.setVisibility(View.GONE);
            layoutNoticeProject.setVisibility(View.VISIBLE);

            ivVip1Icon.setVisibility(View.VISIBLE);
            // Person info is requested 500 ms later. The guid and presenter are checked again when
            // the delay fires, so a logout or teardown in that gap skips the request. The reply
            // arrives in onPersonInfoBack.
            new Handler().postDelayed(()->{
                if (mPresenter!=null &&!TextUtils.isEmpty(UserUtils.getUserGuid())) {
                    mPresenter.requestPersonInfo();
                }
            },500);

            // The reply arrives in onRequestDynamic, which may switch the panel to the empty
            // state.
            mPresenter.requestNoticeProject();


            layoutCerifiInfo.setVisibility(View.VISIBLE);

            tvRecommendCode.setText("我的推荐码："+UserUtils.getRecommendCode());

            discountMap.put("userGuid", UserUtils.getUserGuid());
            // The count reply arrives in onGetNoUserDiscount, which sets textviewMyUnusedCoupon.
            mPresenter.getNoUserDiscount(discountMap);
        } else {
            layoutVipIcons.setVisibility(View.GONE);
            tvUpgrade.setVisibility(View.GONE);

            layoutNoNoticeProject.setVisibility(View.VISIBLE);
            tvNoNoticeProject.setText("登录后查看");
            layoutNoticeProject.setVisibility(View.GONE);

            ivVip1Icon.setVisibility(View.GONE);

            layoutCerifiInfo.setVisibility(View.GONE);

        }

    }

    /**
     * Resets the notice texts, all five VIP icons to plain white, the expiry text and the avatar
     * background. It also resets htmlKey and title, so the notice click stays inert until
     * onRequestDynamic supplies new data.
     */
    private void clearProjectInfo() {
        tvNoticeProjectTitle.setText("");
        tvNoticeProjectContent.setText("");
        icon0.setImageResource(R.color.white);
        icon1.setImageResource(R.color.white);
        icon2.setImageResource(R.color.white);
        icon3.setImageResource(R.color.white);
        icon4.setImageResource(R.color.white);
        tvVip1Time.setText("");
        htmlKey=0;
        title="";
        imageviewAvatar.setBackgroundResource(R.mipmap.default_head);
    }


    @Override
    @OnClick({R.id.iv_question, R.id.layout_my_setting, R.id.layout_recommend, R.id.tv_company_cerification,
                     R.id.tv_notice_project_content, R.id.layout_header, R.id.layout_buy_vip,
            R.id.layout_about_us, R.id.ly_upgrade,R.id.layout_jifen,
            R.id.layout_my_receive_mail, R.id.layout_ervice, R.id.layout_my_question_feedback, R.id.layout_my_order,
            R.id.layout_my_coustom_service, R.id.layout_my_coupon, R.id.layout_all_project})
    public void onClick(View v) {
        // Most entries check for a non-empty user guid and send logged-out users to
        // LoginRegisterGuideActivity. Project-related entries instead require VIP status and
        // otherwise call doForLevelVIP1.
        switch (v.getId()) {
            case R.id.layout_my_coustom_service:
                mPresenter.showCoustomServiceDialog(getActivity());
                break;
            case R.id.layout_header:
                mPresenter.toPersonInfo(getActivity());
                break;
            case R.id.layout_buy_vip:
                //登录的情况下
                if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
                    if (!ClickUtil.isFastDoubleClick()) {
                        startActivity(new Intent(mContext, VipWebActivity.class));
                    }
                } else {
                    if (!ClickUtil.isFastDoubleClick()) {
                        LoginRegisterGuideActivity.gotoActivity(mContext);
                    }
                }
                break;
            case R.id.layout_about_us:
                //关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.ly_upgrade:
                startActivity(new Intent(mContext, VipWebActivity.class));
                break;
            case R.id.layout_my_setting:
                //个人中心
                mPresenter.toPersonInfo(getActivity());
                break;
            case R.id.layout_my_receive_mail:
                //我的推送
                if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
                    startActivity(new Intent(mContext, MyPushActivity.class));
                } else {
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                }
                break;
            case R.id.layout_my_order:
                //我的订单
                if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
                    startActivity(new Intent(mContext, OrderInfoActivity.class));
                } else {
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                }
                break;

            case R.id.layout_my_coupon:
                //优惠券
                if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
                    startActivity(new Intent(mContext, DiscountActivity.class));
                } else {
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                }
                break;
            case R.id.layout_all_project:
                //全部项目
                if (UserLevelUtils.isVip()) {
                    mPresenter.toMyProject(getActivity());
                } else {
                    UserLevelUtils.doForLevelVIP1(mContext);
                }
                break;
            case R.id.layout_my_question_feedback:
                //问题反馈
                startActivity(new Intent(mContext, ErrorRecoveryActivity.class));

                break;
            case R.id.tv_notice_project_content:
                // For VIP users the details page opens only when a project has been loaded;
                // htmlKey 0 means no project, and the tap is ignored.
                if (UserLevelUtils.isVip()) {
                    if (htmlKey != 0) {
                        NoticeDetailsActivity.gotoActivity(mContext, htmlKey, title,ggtype);
                    }
                } else {
                    UserLevelUtils.doForLevelVIP1(mContext);
                }
                break;
            case R.id.layout_ervice:
                UserLevelUtils.gotoService(mContext);
                break;
            case R.id.iv_question:
                AttestationExampleActivity.gotoActivity(mContext,isPass);
                break;
            case R.id.layout_recommend: //我的推荐
                if (UserLevelUtils.isLogin()) {
                    UserLogUtil.saveUserLog(UserLog.userLog108.getType());
                    RecommendActivity.gotoActivity(getActivity());
                } else {
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                }
                break;
            case R.id.layout_jifen:
                UserLogUtil.saveUserLog(UserLog.userLog109.getType());
                IntegralMallActivity.gotoActivity(mContext);
                break;
            case R.id.tv_company_cerification:

                // Returns early for logged-out users; otherwise opens certification, passing the
                // current isPass.
                if (TextUtils.isEmpty(UserUtils.getUserGuid())){
                    LoginRegisterGuideActivity.gotoActivity(mContext);
                    return;
                }
                EnterpriseCertificationActivity.gotoActivity(mContext,isPass);
                break;
        }
    }


    @Override
    public void onRequestDynamic(ProjectDynamicBean bean) {
        // A status of 1 with a non-null ggName fills the notice panel. A status of 1 without data
        // shows the empty-state text. Any other status only shows the server message and leaves
        // the panel as updateUserInfo set it.
        if (bean.getStatus() == 1) {
            if (bean.getData() != null && bean.getData().getGgName() != null) {
                htmlKey = bean.getData().getHtmlKey();
                title = bean.getData().getGgName();
                ggtype = bean.getData().getGgType();
                //有数据进行中的项目
                layoutNoNoticeProject.setVisibility(View.GONE);
                layoutNoticeProject.setVisibility(View.VISIBLE);
                // The notice type goes into the title view and the notice name into the content
                // view, each falling back to an empty string.
                tvNoticeProjectTitle.setText(bean.getData().getGgType() != null ? bean.getData().getGgType() : "");
                tvNoticeProjectContent.setText(bean.getData().getGgName() != null ? bean.getData().getGgName() : "");
                tvReleaseDate.setText("发布时间:" + bean.getData().getFabuTime()
                );
                // The listener captures this response's bean and replaces any earlier listener. A
                // tap opens that project's detail page for VIP users and the upgrade handling for
                // others.
                lyNoticeType.setOnClickListener(v -> {
                    if (UserLevelUtils.isVip()) {
                        ProjectDetailActivity.gotoActivity(mContext, bean.getData().getBdKey());
                    } else {
                        UserLevelUtils.doForLevelVIP1(mContext);
                    }
                });

            } else {
                        layoutNoNoticeProject.setVisibility(View.VISIBLE);
                        layoutNoticeProject.setVisibility(View.GONE);
                        tvNoNoticeProject.setText("暂无进行中的项目");
            }

        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }


    }

    /**
     * 处理企业信息
     */
    private void handleCompanyInfo(LoginBean loginBean) {
        // Maps checkStatus to the certification row: 50 certified, 40 rejected, 20 or 30 under
        // review, and 10 not yet submitted. For any other value only isPass, enabled and
        // visibility change; the icon and text keep their earlier content.
        if (loginBean == null || loginBean.getData() == null) {
            return;
        }

        LoginBean.DataBean data = loginBean.getData();

        // Hidden first so that only status 10 shows the certification-example icon.
        ivQuestion.setVisibility(View.GONE);
        if (data.getCheckStatus() == 50) {
            //已经认证
            isPass = true;
            imageviewMyCerifiInfo.setImageResource(R.mipmap.my_cerification_on);
            tvMyCompanyInfo.setText(TextUtils.isEmpty(data.getCompanyName()) ? "" : data.getCompanyName());
            tvCompanyCerification.setText("编辑资料");
            tvCompanyCerification.setVisibility(View.VISIBLE);

            tvCompanyCerification.setEnabled(true);

        } else {
            //没有认证
            isPass = false;
            // Re-enabled here because an earlier 20/30 response disables the button, and a later
            // status must undo that.
            tvCompanyCerification.setEnabled(true);
            tvCompanyCerification.setVisibility(View.VISIBLE);
            if (data.getCheckStatus() == 40) {

                imageviewMyCerifiInfo.setImageResource(R.mipmap.my_cerification_off);
                tvMyCompanyInfo.setText("您的认证未审核通过,请重新提交或联系客服咨询");
                tvCompanyCerification.setVisibility(View.VISIBLE);
                tvCompanyCerification.setText("重新提交");

            } else if (data.getCheckStatus() == 20 || data.getCheckStatus() == 30) {
                imageviewMyCerifiInfo.setImageResource(R.mipmap.my_cerification_ing);
                tvMyCompanyInfo.setText("您提交的资料正在认证中,预计3个工作日");
                tvCompanyCerification.setVisibility(View.VISIBLE);
                tvCompanyCerification.setText("认证中");
                // Disabled so the button cannot be tapped while the review is pending.
                tvCompanyCerification.setEnabled(false);

            } else if (data.getCheckStatus() == 10) {

                imageviewMyCerifiInfo.setImageResource(R.mipmap.my_cerification_no);
                tvMyCompanyInfo.setText("完成企业认证，开启企业推荐功能");
                tvCompanyCerification.setVisibility(View.VISIBLE);
                tvCompanyCerification.setText("去认证");
                ivQuestion.setVisibility(View.VISIBLE);

            }

        }

    }


    /**
     * Stores the nickname and icon, then loads the avatar from the stored icon in a circle crop.
     * The same placeholder is used while loading, on error and for a null source.
     */
    public void handleUserInfo(LoginBean loginBean) {
        if (loginBean == null)
            return;
        LoginBean.DataBean dataBean = loginBean.getData();

        if (dataBean == null) return;

        UserUtils.setNickName(dataBean.getNickName());
        UserUtils.setHeadId(dataBean.getIcon());

        Glide.with(mContext).load(UserUtils.getHeadId())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.my_avatar_icon)
                        .error(R.mipmap.my_avatar_icon)
                        .fallback(R.mipmap.my_avatar_icon)
                        .fitCenter()
                        .circleCrop())
                .into(imageviewAvatar);


        // Only a non-empty email overwrites the stored one, so an empty value keeps the previous
        // email. The enable flag is always stored.
        if (!StringUtil.isEmpty(dataBean.getEmail())){
            UserUtils.setEmail(dataBean.getEmail());
        }
        UserUtils.setEnableEmail(dataBean.isEnableEmail());

        List<LoginBean.DataBean.VipList> vipList = dataBean.getUserVipList();

        // A null or empty VIP list marks the user non-VIP and shows only icon0's base icon; icons
        // 1 to 4 stay white from clearProjectInfo.
        if (vipList == null || vipList.isEmpty()) {
            UserUtils.setIsVip(false);
            tv_vipName.setText("普通用户");
            icon0.setImageResource(R.mipmap.vip_icon_0);

            return;
        }
        UserUtils.setIsVip(true);
        // The first entry supplies the level name and the expiry text, for example an end time
        // value followed by "到期".
        tv_vipName.setText(MapUtils.getLevelName(vipList.get(0).getGuid()));
        tvVip1Time.setText(vipList.get(0).getVipEndTime() + "到期");

        // One icon per VIP entry in list order. For example, two entries set icon0 and icon1 from
        // their guids, and icon2 to icon4 stay white.
        for (int i = 0; i < vipList.size(); i++) {
            imageViews.get(i).setImageResource(MapUtils.getLevelIcon(vipList.get(i).getGuid()));
        }

    }

    @Override
    public void onPersonInfoBack(LoginBean bean) {
        // On status 1 the login data is stored first, then the company row and the profile are
        // updated from the same bean. Other statuses only show the server message.
        if (bean.getStatus() == 1) {
            UserUtils.updateLoginData(bean);
            //处理企业认证信息
            handleCompanyInfo(bean);

            handleUserInfo(bean);

        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetNoUserDiscount(BaseResponseBean<Integer> responseBean) {
        // Only status 1 with non-null data changes the text. For example, 3 gives "3张未使用", while 0
        // or less shows the apply prompt. Otherwise the text stays blank as updateUserInfo left
        // it.
        if (responseBean.getStatus()==1){
            if (responseBean.getData()!=null){
                if (responseBean.getData()>0){
                    textviewMyUnusedCoupon.setText(responseBean.getData()+"张未使用");
                } else {
                    textviewMyUnusedCoupon.setText("进入可申请优惠");
                }
            }
        }
    }
}
