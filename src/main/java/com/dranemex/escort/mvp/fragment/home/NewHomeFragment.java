/*
 * Builds the home screen of the app. The screen has a banner carousel, a pop-up ad, two tabbed
 * notice lists, a city picker and a grid of search entries. Setup runs once in onViewCreateLazy.
 * It registers LiveDataBus observers and starts two banner requests, whose callbacks fill the
 * carousel and show the ad. It then attaches the tab pager. Clicks arrive through onViewClicked,
 * and most of them pass a login check and then a VIP-level check before an activity is started. A
 * chosen city is kept in currentCityCode, shown in tvSelCity and broadcast on the
 * "AddressSelected" LiveDataBus channel.
 */
package com.dranemex.escort.mvp.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ViewPagerAdapter;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.bean.ScrollToTopBean;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.analysis.AnalysisActivity;
import com.dranemex.escort.mvp.activity.companysearch.CompanySearchActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.managersearch.ManagerSearchActivity;
import com.dranemex.escort.mvp.activity.personsearch.PersonSearchActivity;
import com.dranemex.escort.mvp.activity.relation.SearchCmpRelationActivity;
import com.dranemex.escort.mvp.activity.searchlist.SearchListActivity;
import com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy.NewQyXflSearchActivity;
import com.dranemex.escort.mvp.activity.yejisearch.YejiSearchActivity;
import com.dranemex.escort.mvp.activity.zizhisearch.ZizhiSearchActivity;
import com.dranemex.escort.mvp.activity.zuhesearch.ZuheSearchActivity;
import com.dranemex.escort.net.beans.responsebeans.BannersBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserLogUtil;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AddressSelector.AddressBottomDialog;
import com.dranemex.escort.views.AddressSelector.AddressSelector;
import com.dranemex.escort.views.AddressSelector.OnAddressSelectedListener;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It implements the address listener and dialog-close interfaces itself, so the one
 * AddressBottomDialog reports both selection and closing back to this fragment.
 */
public class NewHomeFragment extends BaseLazyFragment<SearchPresenter> implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {
    @BindView(R.id.tv_sel_city)
    TextView tvSelCity;
    @BindView(R.id.bg_xm)
    View bgXm;
    @BindView(R.id.bg_qy)
    View bgQy;
    @BindView(R.id.tv_search_xm)
    TextView tvSearchXm;
    @BindView(R.id.tv_search_qy)
    TextView tvSearchQy;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Image sources shown by the carousel. initBanner appends to this list and does not clear it.
     */
    List<String> bannerImages = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The titles are paired with fragments by position, so the first tab shows
     * HomeNoticeFragment.newInstance(2) and the second shows newInstance(1). Both arrays must keep
     * the same order and length.
     */
    private String[] titles = {"最新招标", "拟建项目"};
    /**
     * Null until the user picks an address, then either a city code or, for an all-of-province
     * entry, the province code.
     */
    private String currentCityCode;
    /**
     * Created on first use by showAddressDialog and reused afterwards.
     */
    private AddressBottomDialog addressDialog;


    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        // The default label "全国" is shown until a location permission event or an address choice
        // replaces it.
        tvSelCity.setText("全国");
        UserUtils.setFirstLoad(false);
        // Observers are registered before the network calls start, so scroll and permission events
        // are not missed while the banners load.
        initEvent();
        initStatusView();
        // The two requests run independently and may finish in either order. One fills the
        // carousel and the other pops up the ad.
        getBannerList();
        getBannerAD();
        initTab();
    }

    private void initTab() {
        fragments.add(HomeNoticeFragment.newInstance(2));
        fragments.add(HomeNoticeFragment.newInstance(1));

        // Child fragment manager is used because the notice pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, 1);
        mViewPager.setAdapter(adapter);

        // The tab strip takes its labels from titles instead of from the adapter, so titles must
        // list one entry per page.
        mTabLayout.setViewPager(mViewPager,titles);

    }

    private void getBannerAD() {
        Map<String, Object> body = new HashMap<>();
        // The same getBannerList endpoint serves both the ad and the carousel; only the advertGuid
        // key decides which set of banners comes back.
        body.put("advertGuid", Constant.BANNER_AD_KEY);
        Http.create(NewRetrofitService.class).getBannerList(body)
                .compose(Http.<List<BannersBean>>process())
                .subscribe(new HttpResponseObserver<List<BannersBean>>() {
                    @Override
                    protected void onSuccess(List<BannersBean> bannersBeans) {
                        super.onSuccess(bannersBeans);
                        // Only the first returned banner is shown as an ad, and an empty or null
                        // list shows nothing.
                        if (Lists.notEmpty(bannersBeans)) {
                            DialogFragmentHelper.showAD(getFragmentManager(), bannersBeans.get(0).getImage());
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // The logic-error and complete overrides only call through to
                        // HttpResponseObserver, so its default handling applies.
                        super.onLogicError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void getBannerList() {
        Map<String, Object> body = new HashMap<>();
        body.put("advertGuid", Constant.BANNER_LIST_KEY);
        Http.create(NewRetrofitService.class).getBannerList(body)
                .compose(Http.<List<BannersBean>>process())
                .subscribe(new HttpResponseObserver<List<BannersBean>>() {
                    @Override
                    protected void onSuccess(List<BannersBean> bannersBeans) {
                        super.onSuccess(bannersBeans);
                        // The whole response list is handed on, and initBanner needs it again
                        // later to resolve click positions.
                        initBanner(bannersBeans);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    private void initBanner(List<BannersBean> bannersBeans) {
        // An empty or null list leaves the banner untouched, with no height and no visibility
        // change.
        if (Lists.isEmpty(bannersBeans)) {
            return;
        }
        for (int i = 0; i < bannersBeans.size(); i++) {
            bannerImages.add(bannersBeans.get(i).getImage());
        }

        //设置banner的高度
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 32.0F)) / 3);
        mBanner.setLayoutParams(layoutParams);
        mBanner.setVisibility(View.VISIBLE);
        //1.指示器样式
        mBanner.setBannerStyle(4);
        //2.设置加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide loads each path, whether a URL or another source that Glide accepts,
                // straight into the carousel's image view.
                Glide.with(context).load(path).into(imageView);
            }
        });
        //3.图片与动画效果
        mBanner.setImages(bannerImages);
        mBanner.setBannerAnimation(Transformer.DepthPage);
        //4.自动轮播
        mBanner.isAutoPlay(true);
        // Slides advance every 4000 ms, that is, every four seconds while auto-play is on.
        mBanner.setDelayTime(4000);
        //5.位置设置
        mBanner.setIndicatorGravity(6);
        mBanner.setBannerStyle(1);
        // start is called only after the loader, images, animation and timing are all set, so the
        // carousel first renders with the full configuration.
        mBanner.start();
        //6.设置监听
        mBanner.setOnBannerListener(position -> {
            if (position <= bannersBeans.size()) {
                // Only banners marked as jumpable respond. They open their URL in a web view
                // titled "详情" and record a user log holding the banner's guid.
                if (bannersBeans.get(position).isJump()) {
                    WebViewActivity.goWebViewActivity(mContext, bannersBeans.get(position).getUrl(), "详情", false);
                    Map<String, Object> map = new HashMap<>();
                    map.put("bannerid", bannersBeans.get(position).getBanner_guid());
                    UserLogUtil.saveUserLog(map, UserLog.userLog107.getType());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause, so the Umeng analytics
        // record time spent on the "首页" page.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when the fragment is shown or hidden, and a home-visit log is
        // saved each time it becomes visible again.
        if (!hidden) {

            UserLogUtil.saveUserLog(UserLog.home.getType());
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    private void initEvent() {
        // Both observers are tied to this fragment's lifecycle, so they only deliver while it is
        // active and are removed when it is destroyed.
        LiveDataBus.get().with("scroll_to_top", ScrollToTopBean.class).observe(this, scrollToTopBean -> {
            // Only a scroll-to-top request for position 0 acts here; requests for other positions
            // are ignored.
            if (null != scrollToTopBean && scrollToTopBean.isScrollToTop() && scrollToTopBean.getPosition() == 0) {
                scrollToTop();
            }
        });
        LiveDataBus.get().with("requestPermission", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean) {
                        // When the permission event is true, the stored location city is shown, or
                        // "全国" if none is stored.
                        tvSelCity.setText(StringUtil.isEmpty(UserUtils.getLocationCity()) ? "全国" : UserUtils.getLocationCity());
                    }
                }
            }
        });
    }

    private void showAddressDialog() {
        // The dialog and its listeners are set up only once; later calls just show the same
        // instance again, which keeps its state.
        if (addressDialog == null) {
            addressDialog = new AddressBottomDialog(mContext);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setTextSize(14.0F);
            addressDialog.setDialogDismisListener(this);
            addressDialog.show();
        } else {
            addressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void dialogclose() {
        // Called through AddressSelector.OnDialogCloseListener when the selector asks to close.
        // The null check covers a close request arriving before the dialog was ever created.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_dqsj, R.id.tv_qygx, R.id.tv_qyry, R.id.tv_qyxfl, R.id.tv_qyzz, R.id.tv_xmjl, R.id.tv_zbyj, R.id.tv_zhcx, R.id.ly_location, R.id.btn_search_qy, R.id.btn_search_xm,R.id.tv_search_xm,R.id.tv_search_qy})
    public void onViewClicked(View view) {
        // Login is checked before VIP level, so a signed-out user goes to the login guide rather
        // than seeing a VIP prompt. An early return skips the start call. tv_search_xm and tv_xmjl
        // need only a login, and the location and toggle buttons need neither.
        switch (view.getId()) {
            case R.id.tv_search_xm:
                if (goLogin()) {
                    return;
                }
                start(SearchListActivity.class);
                break;
            case R.id.tv_search_qy:
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(CompanySearchActivity.class);
                break;
            case R.id.btn_search_xm:
                //切换至项目搜索
                bgXm.setVisibility(View.VISIBLE);
                bgQy.setVisibility(View.GONE);
                tvSearchXm.setVisibility(View.VISIBLE);
                tvSearchQy.setVisibility(View.GONE);
                break;
            case R.id.btn_search_qy:
                //切换至企业搜索
                bgQy.setVisibility(View.VISIBLE);
                bgXm.setVisibility(View.GONE);
                tvSearchQy.setVisibility(View.VISIBLE);
                tvSearchXm.setVisibility(View.GONE);
                break;
            case R.id.ly_location:
                showAddressDialog();
                break;
            case R.id.tv_qyzz:
                //资质搜索
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(ZizhiSearchActivity.class);
                break;
            case R.id.tv_zbyj:
                //业绩搜索
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(YejiSearchActivity.class);
                break;
            case R.id.tv_qyry:
                //人员搜索
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(PersonSearchActivity.class);
                break;
            case R.id.tv_zhcx:
                //资质组合
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(ZuheSearchActivity.class);
                break;
            case R.id.tv_xmjl:
                //项目经理
                if (goLogin()) {
                    return;
                }
                start(ManagerSearchActivity.class);
                break;
            case R.id.tv_dqsj:
                //地区数据
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(AnalysisActivity.class);
                break;
            case R.id.tv_qygx:
                //企业关系
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(SearchCmpRelationActivity.class);
                break;
            case R.id.tv_qyxfl:
                //下浮率
                if (goLogin()) {
                    return;
                }
                if (vip2Restrict()) {
                    return;
                }
                start(NewQyXflSearchActivity.class);
                break;


        }
    }

    private boolean vip1Restrict() {
        if (UserLevelUtils.notV1()) {
            UserLevelUtils.doForLevelVIP1(mContext);
            return true;
        }
        return false;
    }

    private boolean vip2Restrict() {
        // When the user is below the level checked by notV2, UserLevelUtils.doForLevelVIP2 handles
        // the prompt, and true tells the caller to stop.
        if (UserLevelUtils.notV2()) {
            UserLevelUtils.doForLevelVIP2(mContext);
            return true;
        }
        return false;
    }

    /**
     * 是否重定向登录界面
     *
     * @return true：需要登录；false：不需要登录，有账号登录状态
     */
    private boolean goLogin() {
        // On true the login guide is already launched, so the caller only needs to return.
        if (!UserLevelUtils.isLogin()) {
            LoginRegisterGuideActivity.gotoActivity(mContext);
            return true;
        }
        return false;
    }

    private void start(Class<?> cls) {
        // Opens the given activity through an explicit intent with no extras, so the target
        // screens start without any passed parameters.
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    /**
     * 滚动至头部
     */
    private void scrollToTop() {
        // The cast assumes mAppBarLayout sits directly inside a CoordinatorLayout. The scroll
        // state is read from the behavior attached to its layout params rather than from the view.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            // An offset of 0 means fully expanded. A collapsed bar, for example at -200, is moved
            // back to 0, and an already expanded bar is left alone.
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city) {
        // A city entry whose name contains "全" stands for the whole province, so the province's
        // code and name are used. Any other entry uses the city's own code and name.
        if (!city.getName().contains("全")) {
            currentCityCode = city.getCode();
            tvSelCity.setText(city.getName());
        } else {
            currentCityCode = province.getCode();
            tvSelCity.setText(province.getName());
        }

        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        // postValue delivers the code to the "AddressSelected" listeners asynchronously on the
        // main thread. The dialog is dismissed first, so it is already closing when listeners
        // react.
        LiveDataBus.get().with("AddressSelected").postValue(currentCityCode);
    }
}
