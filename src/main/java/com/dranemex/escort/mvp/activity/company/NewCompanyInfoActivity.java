/*
 * Shows one company's detail page for the company key passed in the launching Intent. initData
 * reads the extras, sets the follow button's starting look, shows a progress dialog and calls
 * getData. On success, setDta fills the header text, the former-names dialog, the rotating notice
 * flipper, the per-entry count badges and the logo. onViewClicked sends taps on the entry rows to
 * other screens with companyKey, companyName and, for shared screens, a tab index; most entries
 * first pass through vip2Restrict. The follow button goes through updateStartState, which on
 * status 1 updates the label and posts the new state with the list position on the LiveDataBus
 * channel "update_company_collect".
 */
package com.dranemex.escort.mvp.activity.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dranemex.escort.bean.HeartUpdateBean;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.companZizhi.CompanyCredentialsActivity;
import com.dranemex.escort.mvp.activity.company.info.CmpBaseInfoActivity;
import com.dranemex.escort.mvp.activity.company.info.CmpCreditActivity;
import com.dranemex.escort.mvp.activity.company.info.CmpLowActivity;
import com.dranemex.escort.mvp.activity.company.info.CmpManageActivity;
import com.dranemex.escort.mvp.activity.company.jointbidding.JointBiddingActivity;
import com.dranemex.escort.mvp.activity.company.provider.ProviderActivity;
import com.dranemex.escort.mvp.activity.companyPerson.NewCompanyPersonListActivity;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.activity.relation.SearchCmpRelationActivity;
import com.dranemex.escort.mvp.activity.search.searchresult.SearchResultModel;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CmpHomeInfo;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;
import com.dranemex.escort.views.CircleTextImage.CircleTextImageUtil;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.GlideTransform.GlideCircleBorderTransform;
import com.dranemex.escort.views.NetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 企业详情
 */
public class NewCompanyInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_legal_person)
    TextView tvLegalPerson;
    @BindView(R.id.tv_company_money)
    TextView tvCompanyMoney;
    @BindView(R.id.tv_company_time)
    TextView tvCompanyTime;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.ly_flipper)
    LinearLayout lyFlipper;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(2131232010)
    TextView tvJgmcHis;
    @BindView(R.id.tv_qyyj)
    TextView tvQyyj;
    @BindView(R.id.tv_qyry)
    TextView tvQyry;
    @BindView(R.id.tv_qyzz)
    TextView tvQyzz;
    @BindView(R.id.tv_sdxy)
    TextView tvSdxy;
    @BindView(R.id.tv_gsxx)
    TextView tvGsxx;
    @BindView(R.id.tv_zyry)
    TextView tvZyry;
    @BindView(R.id.tv_gdxx)
    TextView tvGdxx;
    @BindView(R.id.tv_fzjg)
    TextView tvFzjg;
    @BindView(R.id.tv_qybg)
    TextView tvQybg;
    @BindView(R.id.tv_dwtz)
    TextView tvDwtz;
    @BindView(R.id.tv_ktgg)
    TextView tvKtgg;
    @BindView(R.id.tv_flss)
    TextView tvFlss;
    @BindView(R.id.tv_fygg)
    TextView tvFygg;
    @BindView(R.id.tv_laxx)
    TextView tvLaxx;
    @BindView(R.id.tv_gqcz)
    TextView tvGqcz;
    @BindView(R.id.tv_jyyc)
    TextView tvJyyc;
    @BindView(R.id.tv_dcdy)
    TextView tvDcdy;

    /** 关注 */
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * Read from the "companyName" extra in initData; getStringExtra gives null when the screen is
     * opened through the no-argument gotoActivity.
     */
    private String companyName;
    /**
     * Key sent to every request and every child screen; it is 0 when the Intent carries no
     * "companyKey" extra.
     */
    private long companyKey;
    private boolean isHeartSel;
    /**
     * Row index posted back in HeartUpdateBean; -1 when the launcher did not supply one.
     */
    private int position;
    /**
     * Created and shown in initData before getData runs, and dismissed in the request's
     * onComplete.
     */
    private NetDialog netDialog;


    /**
     * position is the row in the list that opened this screen; a follow change is posted back to it.
     * isHeartSel only sets the first look of the follow button.
     */
    public static void gotoActivity(Context context, String companyName, long companyKey, int position, boolean isHeartSel) {
        Intent intent = new Intent(context, NewCompanyInfoActivity.class);
        intent.putExtra("companyName", companyName);
        intent.putExtra("companyKey", companyKey);
        intent.putExtra("position", position);
        intent.putExtra("isHeartSel", isHeartSel);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extras, so initData falls back to companyKey 0, companyName null,
     * position -1 and isHeartSel false. A null context makes the call a no-op.
     */
    public static void gotoActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, NewCompanyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_company_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the single request is made directly in getData.
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("企业详情");
        companyName = getIntent().getStringExtra("companyName");
        // 0 is the fallback key when the extra is missing, and it is sent to the server unchanged.
        companyKey = getIntent().getLongExtra("companyKey", 0);
        position = getIntent().getIntExtra("position", -1);
        isHeartSel = getIntent().getBooleanExtra("isHeartSel", false);
        //是否关注
        if (isHeartSel) {
            tvNotice.setText("已关注");
            tvNotice.setSelected(true);
            tvNotice.setTextColor(Color.parseColor("#99636468"));
        } else {
            tvNotice.setText("+关注");
            tvNotice.setSelected(false);
            tvNotice.setTextColor(Color.parseColor("#f8302c"));
        }
        // The dialog is shown before the request so it covers the whole load; getData's onComplete
        // is the only place that closes it.
        netDialog = new NetDialog(mContext);
        netDialog.show();
        getData();
    }

    /**
     * Binds a new QBadgeView to the given text view to show num at its top-right corner, moved 8
     * dp along x. The badge has a transparent background and red text, so only the number shows.
     */
    private void crateMsg(TextView textView, int num) {
        new QBadgeView(mContext).bindTarget(textView)
                .setBadgeNumber(num)
                .setBadgeTextSize(11, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgePadding(0, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#00000000"))
                .setBadgeTextColor(Color.parseColor("#F8302C"))
                .setGravityOffset(8, 0, true);
    }

    /**
     * Several of these ids, such as ly_right, tv_gysgx, tv_ttgx, tv_qygx and iv_back, have no
     * bound field; they are wired here only for clicks.
     */
    @OnClick({R.id.ly_right, R.id.tv_qyyj,
            R.id.tv_qyry, R.id.tv_qyzz,
            R.id.tv_notice, R.id.tv_sdxy,
            R.id.tv_gysgx, R.id.tv_ttgx
            , R.id.tv_zyry, R.id.tv_gdxx,
            R.id.tv_fzjg, R.id.tv_dwtz,
            R.id.tv_qybg, R.id.tv_ktgg,
            R.id.tv_flss, R.id.tv_fygg,
            R.id.tv_laxx, R.id.tv_gqcz,
            R.id.tv_jyyc, R.id.tv_dcdy,
            R.id.tv_gsxx, R.id.tv_qygx,
            R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qygx:
                // vip2Restrict has already started the upgrade flow when it returns true, so
                // returning here just cancels the navigation. Most entries below follow the same
                // pattern.
                if (vip2Restrict()) return;
                SearchCmpRelationActivity.gotoActivity(mContext, companyName);
                break;
            case R.id.ly_right:
                //查看更多
                CompanyInfoActivity.gotoActivity(mContext, companyName, companyKey);
                break;

            //点击动态 业绩
            case R.id.tv_qyyj:
                if (vip2Restrict()) return;
                //业绩
                NewCompanyDynamicActivity.Companion.open(mContext, companyKey, companyName);
                break;
            //企业人员
            case R.id.tv_qyry:
                if (vip2Restrict()) return;
                NewCompanyPersonListActivity.goToActivity(mContext, companyKey, companyName);
                break;
            //企业资质
            case R.id.tv_qyzz:
                if (vip2Restrict()) return;
                CompanyCredentialsActivity.goToActivity(mContext, companyKey);
                break;
            //关注
            case R.id.tv_notice:
                // The current state is read from the visible label, not from isHeartSel, so it
                // reflects the last successful server change. Unfollowing asks for confirmation
                // first, and the negative button does nothing.
                if ("已关注".equals(tvNotice.getText().toString())) {
                    new AlertDialog(mContext).builder()
                            .setCancelable(false)
                            .setTitle("是否确定取消关注?")
                            .setPositiveButton("确定", view1 -> updateStartState(true))
                            .setNegativeButton("取消", view1 -> {
                            }).show();
                } else {
                    // Only adding a follow needs VIP2; removing one is allowed at any level.
                    if (UserLevelUtils.notV2()) {
                        UserLevelUtils.doForLevelVIP2(mContext);
                        return;
                    }
                    updateStartState(false);
                }
                break;
            //省点信用
            case R.id.tv_sdxy:
                if (vip2Restrict()) return;
                CmpCreditActivity.gotoActivity(mContext, companyKey, companyName);
                break;
            //公司信息
            case R.id.tv_gsxx:
                if (vip2Restrict()) return;
                // CmpBaseInfoActivity serves five entries, and the last argument picks its tab: 0
                // company info, 1 main staff, 2 shareholders, 3 branches, 4 changes, 5 outward
                // investment.
                CmpBaseInfoActivity.Companion.open(mContext, companyKey, companyName, 0);
                break;
            //供应商关系
            case R.id.tv_gysgx:
                if (vip2Restrict()) return;
                ProviderActivity.Companion.open(mContext, companyKey, companyName);
                break;
            //投投关系
            case R.id.tv_ttgx:
                if (vip2Restrict()) return;
                JointBiddingActivity.Companion.open(mContext, companyKey);
                break;
            //主要人员
            case R.id.tv_zyry:
                if (vip2Restrict()) return;
                CmpBaseInfoActivity.Companion.open(mContext, companyKey, companyName, 1);
                break;
            //股东信息
            case R.id.tv_gdxx:
                if (vip2Restrict()) return;
                CmpBaseInfoActivity.Companion.open(mContext, companyKey, companyName, 2);
                break;
            //分支机构
            case R.id.tv_fzjg:
                if (vip2Restrict()) return;
                CmpBaseInfoActivity.Companion.open(mContext, companyKey, companyName, 3);
                break;
            //对外投资
            case R.id.tv_dwtz:
                if (vip2Restrict()) return;
                CmpBaseInfoActivity.Companion.open(mContext, companyKey, companyName, 5);
                break;
            //企业变更
            case R.id.tv_qybg:
                // Changes use index 4 and outward investment uses 5, even though the cases appear
                // in the opposite order here.
                if (vip2Restrict()) return;
                CmpBaseInfoActivity.Companion.open(mContext, companyKey, companyName, 4);
                break;
            //开庭公告
            case R.id.tv_ktgg:
                if (vip2Restrict()) return;
                // CmpLowActivity tabs: 0 hearing notices, 1 lawsuits, 2 court notices, 3 case
                // filings.
                CmpLowActivity.Companion.open(mContext, companyKey, companyName, 0);
                break;
            //法律诉讼
            case R.id.tv_flss:
                if (vip2Restrict()) return;
                CmpLowActivity.Companion.open(mContext, companyKey, companyName, 1);
                break;
            //法院公告
            case R.id.tv_fygg:
                if (vip2Restrict()) return;
                CmpLowActivity.Companion.open(mContext, companyKey, companyName, 2);
                break;
            //立案信息
            case R.id.tv_laxx:
                if (vip2Restrict()) return;
                CmpLowActivity.Companion.open(mContext, companyKey, companyName, 3);
                break;
            //股权出质
            case R.id.tv_gqcz:
                if (vip2Restrict()) return;
                // CmpManageActivity tabs: 0 equity pledges, 1 operating anomalies, 2 chattel
                // mortgages.
                CmpManageActivity.Companion.open(mContext, companyKey, companyName, 0);
                break;
            //经营异常
            case R.id.tv_jyyc:
                if (vip2Restrict()) return;
                CmpManageActivity.Companion.open(mContext, companyKey, companyName, 1);
                break;
            //动产抵押
            case R.id.tv_dcdy:
                if (vip2Restrict()) return;
                CmpManageActivity.Companion.open(mContext, companyKey, companyName, 2);
                break;

        }
    }


    /**
     * Adds one flipper page per notice and then starts auto-rotation. A null or empty list returns
     * early, so lyFlipper keeps the visibility it has in the layout.
     */
    private void setCompanyDynamic(List<CmpHomeInfo.GgInfoBean> ggInfo) {
        if (Lists.isEmpty(ggInfo)) return;
        for (int i = 0; i < ggInfo.size(); i++) {
            CmpHomeInfo.GgInfoBean ggInfoBean = ggInfo.get(i);
            // The view is inflated with attachToRoot false and then added by hand, so the
            // flipper's layout params apply without attaching it twice.
            View view = getLayoutInflater().inflate(R.layout.item_flipper_companny_basic_fra,
                    flipper, false);
            TextView tv_dynamic = view.findViewById(R.id.tv_dynamic);
            TextView tv_time = view.findViewById(R.id.tv_time);
            tv_dynamic.setText(ggInfoBean.getGgName());
            // The publish time goes through DateUtils.substring with length 10 before it is shown.
            tv_time.setText(DateUtils.substring(ggInfoBean.getFabuTime(), 10));
            flipper.addView(view);
            // Every page opens the same dynamic screen, not the notice that was tapped, and
            // applies the same VIP2 gate as the performance entry.
            view.setOnClickListener(v -> {
                if (vip2Restrict()) return;
                NewCompanyDynamicActivity.Companion.open(mContext, companyKey, companyName);
            });
        }
        lyFlipper.setVisibility(View.VISIBLE);
        // 5 * 1000 ms gives a flip every 5 seconds.
        flipper.setFlipInterval(5 * 1000);
        flipper.startFlipping();
    }

    /**
     * 企业更新状态
     *
     * @param isQX true: 取消关注, false: 添加关注
     */
    private void updateStartState(boolean isQX) {
        // A single listener handles both the add and the remove request, and it branches on isQX
        // to choose the label and toast.
        HttpOnNextListener<BaseResponseBean<Object>> removeHttpOnNextListener = new HttpOnNextListener<BaseResponseBean<Object>>() {
            @Override
            public void onNext(BaseResponseBean<Object> resultBean) {
                // The label is set only when status is 1, following isQX, the request that was
                // sent, so two quick taps leave it in step with the server.
                if (resultBean.getStatus() == 1) {
                    if (isQX) {
                        tvNotice.setText("+关注");
                        tvNotice.setSelected(false);
                        tvNotice.setTextColor(Color.parseColor("#f8302c"));
                        ToastUtils.getInstanc().showToast("已取消关注");
                    } else {
                        tvNotice.setText("已关注");
                        tvNotice.setSelected(true);
                        tvNotice.setTextColor(Color.parseColor("#99636468"));
                        ToastUtils.getInstanc().showToast("关注成功");
                    }
                    // tvNotice.isSelected() has just been set by the branch above, so the posted
                    // flag is false after an unfollow and true after a follow, paired with the
                    // position received from the list.
                    LiveDataBus.get().with("update_company_collect").postValue(new HeartUpdateBean(position, tvNotice.isSelected()));
                }
            }
        };
        // Both endpoints get the same body: the user guid, the company key and name, and type "1".
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("entKey", companyKey);
        map.put("entName", companyName);
        map.put("type", "1");
        // isQX chooses the endpoint: true removes the follow and false adds it.
        if (isQX) {
            SearchResultModel.unStarCompany(map, removeHttpOnNextListener);
        } else {
            SearchResultModel.addStarCompany(map, removeHttpOnNextListener);
        }
    }

    /**
     * 检查是否vip2
     * @return true: 非VIP2，限制查询
     */
    private boolean vip2Restrict() {
        // Returns true, after starting the VIP2 upgrade flow, when the user is below VIP2; callers
        // use that result to abort.
        if (UserLevelUtils.notV2()) {
            UserLevelUtils.doForLevelVIP2(mContext);
            return true;
        }
        return false;
    }

    /**
     * Posts userGuid and companyKey to queryCompanyInfoDetail. Only onSuccess fills the page.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("companyKey", companyKey);
        Http.create(CompanyService2.class)
                .queryCompanyInfoDetail(map)
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<CmpHomeInfo>() {
                    @Override
                    protected void onSuccess(CmpHomeInfo bean) {
                        super.onSuccess(bean);
                        setDta(bean);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // The logic-error and failure callbacks only defer to the base observer,
                        // so after a failure the page keeps its layout defaults.
                        super.onLogicError(e);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The null check covers the case where netDialog was never created.
                        if (netDialog != null) {
                            netDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 填充数据
     */
    private void setDta(CmpHomeInfo bean) {
        // A null body leaves every view as the layout defines it.
        if (bean == null) return;
        // Each header value goes through StringUtil.emptyText, so a missing field shows that
        // helper's placeholder rather than blank text.
        tvCompanyName.setText(StringUtil.emptyText(bean.getJgmc()));
        tvLegalPerson.setText(StringUtil.emptyText(bean.getFddbr()));
        tvCompanyMoney.setText(StringUtil.emptyText(bean.getZczj()));
        tvCompanyTime.setText(StringUtil.emptyText(DateUtils.substring(bean.getClrq(), 10)));
        tvCompanyPhone.setText(StringUtil.emptyText(bean.getPhone()));

        // Each former name is followed by a newline, so ["A", "B"] becomes "A\nB\n". With no names
        // the builder is empty and gets "无" instead.
        StringBuilder builder = new StringBuilder();
        if (Lists.notEmpty(bean.getJgmcHis())) {
            for (int i = 0; i < bean.getJgmcHis().size(); i++) {
                builder.append(bean.getJgmcHis().get(i));
                builder.append("\n");
            }
        }
        if (StringUtil.isEmpty(builder.toString())) {
            builder.append("无");
        }

        // The lambda captures the finished builder, so every tap shows the same text in a dialog
        // titled "曾用名".
        tvJgmcHis.setOnClickListener(v -> DialogFragmentHelper.showTextContent(getSupportFragmentManager(), "曾用名", builder.toString(), 1, null));
        setCompanyDynamic(bean.getGgInfo());
        //设置风险数
        setMsgNum(bean.getSummary());

        // The text fallback prefers the alias and uses the full name only when the alias is empty.
        tvLogo.setText(StringUtil.isEmpty(bean.getAlias()) ? bean.getJgmc() : bean.getAlias());
        // The default company icon serves as placeholder, error and fallback (null model) image.
        // The loaded image is circle-cropped and given a thin #f5f5f5 border of 0.5 dp.
        Glide.with((Context) mContext).load(bean.getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.company_icon_default)
                        .error(R.mipmap.company_icon_default)
                        .fallback(R.mipmap.company_icon_default)
                        .fitCenter()
                        .circleCrop()
                        .transform(new GlideCircleBorderTransform(DensityUtil.dp2px(0.5f), Color.parseColor("#f5f5f5")))
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // With an alias, the text logo replaces the image on a tinted circle. Its
                        // background must be a GradientDrawable for this cast, and the color comes
                        // from CircleTextImageUtil.getRandomColor. Without an alias, the default
                        // icon stays in the image view.
                        if (!StringUtil.isEmpty(bean.getAlias())) {
                            tvLogo.setVisibility(View.VISIBLE);
                            ivLogo.setVisibility(View.GONE);
                            GradientDrawable myGrad = (GradientDrawable) tvLogo.getBackground();
                            myGrad.setColor(Color.parseColor(CircleTextImageUtil.getRandomColor()));
                        } else {
                            ivLogo.setImageResource(R.mipmap.company_icon_default);
                        }
                        // Returning false lets Glide still apply its error drawable to the target
                        // as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success the text logo is hidden and the image is shown, which undoes
                        // any earlier failure state.
                        tvLogo.setVisibility(View.GONE);
                        ivLogo.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(ivLogo);
    }

    /**
     * Puts a count badge on each entry row from the summary counts; a null summary adds none.
     */
    private void setMsgNum(CmpHomeInfo.SummaryBean summary) {
        if (summary == null) return;
        // A joint-bidding count of 0 makes that row INVISIBLE, so it keeps its space in the layout
        // rather than collapsing.
        if (summary.getJointBidding() == 0) {
            findViewById(R.id.ly_ttgx).setVisibility(View.INVISIBLE);
        }
        // This row has no bound field, so it is looked up here to receive its badge.
        TextView tvTtgx = findViewById(R.id.tv_ttgx);
        //业绩 企业人员
        crateMsg(tvQyyj, summary.getYeJi());
        crateMsg(tvQyry, summary.getEntStaff());
        crateMsg(tvQyzz, summary.getEntQua());
        //信用
        crateMsg(tvSdxy, summary.getXinYong());
        crateMsg(tvSdxy, summary.getXinYong());
        //投投关系
        crateMsg(tvTtgx, summary.getJointBidding());
        //企业信息
        crateMsg(tvZyry, summary.getMainStaff());
        crateMsg(tvGdxx, summary.getShareholder());
        crateMsg(tvFzjg, summary.getBranch());
        crateMsg(tvQybg, summary.getChange());
        crateMsg(tvDwtz, summary.getInvest());
        //诉讼信息
        crateMsg(tvKtgg, summary.getKtAnnouncement());
        crateMsg(tvFlss, summary.getLawSuit());
        crateMsg(tvFygg, summary.getCourtAnnouncement());
        crateMsg(tvLaxx, summary.getCourtRegister());
        //经营信息
        crateMsg(tvGqcz, summary.getEquity());
        crateMsg(tvJyyc, summary.getAbnormal());
        crateMsg(tvDcdy, summary.getMort());
    }
}
