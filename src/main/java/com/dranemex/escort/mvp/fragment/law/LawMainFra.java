/*
 * Shows a company's legal records as four tabs, or a blurred sample image for users the level
 * check rejects. Once the view exists, onViewCreateLazy creates the progress dialog and attaches
 * an adapter over the still-empty lists. The lazy-load hook then calls getNetData, which either
 * shows the blur overlay or requests the law list for companyKey. On success it fills the shared
 * fragments and titles lists in matching order and runs the tab setup again, so tabs and pages
 * line up. setCompanyKey and setCompanyName must run before the load, because the request and its
 * reply read them.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.base.BaseVPAdapter;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.utils.BitmapUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.NetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawMainFra extends BaseLazyFragment {


    @BindView(R.id.cl_content)
    View layoutContent;
    @BindView(R.id.fl_blur)
    View flBlur;
    @BindView(R.id.image_blur)
    ImageView imageBlur;
    /**
     * Holds the decoded sample image. Once it is non-null the overlay has already been prepared,
     * so later calls only make it visible again.
     */
    Bitmap bitmap;
    @BindView(R.id.btn_vip)
    View bntVip;
    @BindView(R.id.ly_apply)
    View btnApply;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private BaseVPAdapter viewPagerAdapter;
    /**
     * Pages and tab titles are paired by index, and the adapter receives both lists, so the n-th
     * title must belong to the n-th fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    private String companyName;
    private long companyKey;
    private NetDialog netDialog;

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_law_main;
    }

    @Override
    protected void lazyLoadData() {
        getNetData();
    }

    @Override
    protected void onViewCreateLazy(Bundle arguments) {
        netDialog = new NetDialog(mContext);
        initTab();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initTab() {
        // The adapter is given the shared fragments and titles lists. On the first call both lists
        // are empty; onSuccess calls this method again after filling them.
        viewPagerAdapter = new BaseVPAdapter(getChildFragmentManager(), 1, fragments, titles);
        mViewPager.setAdapter(viewPagerAdapter);
        // With four pages, a limit of three keeps every page within reach of the current one, so a
        // page is not rebuilt after it has been created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    // Users below VIP2 get a blurred sample image with upgrade / trial buttons instead of the data
    private void initImageBlur() {
        View rootView = getView();
        // getView returns null before the view is created and after it is destroyed, and there is
        // nothing to show then.
        if (rootView == null) return;
        if (bitmap != null) {
            flBlur.setVisibility(View.VISIBLE);
            return;
        }

        // A zero delay still posts the work, so the decode and blur run on a later pass of the UI
        // thread's queue rather than inside this call.
        flBlur.postDelayed(() -> {
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.example_sifa);
            imageBlur.setImageBitmap(BitmapUtils.blurBitmap(mContext, bitmap));
            flBlur.setVisibility(View.VISIBLE);
            // The real content is hidden only after the blurred image has been set.
            layoutContent.setVisibility(View.GONE);
        }, 0);


        // The listeners are set only on a pass where bitmap is still null. Later passes return
        // early, and the listeners set earlier stay in place.
        bntVip.setOnClickListener(v -> {
            UserLevelUtils.doForLevelVIP2(mContext);
        });
        btnApply.setOnClickListener(v -> {
            UserLevelUtils.applyProbation(mContext);
        });
    }


    private void getNetData() {
        // The level check runs on every lazy load, so the same fragment can show either the
        // overlay or the live data.
        if (UserLevelUtils.notV2()) {
            initImageBlur();
            return;
        }
        layoutContent.setVisibility(View.VISIBLE);
        flBlur.setVisibility(View.GONE);
        // This dialog is dismissed in the observer's onComplete.
        netDialog.show();

        Map<String, Object> map = new HashMap<>();
        // companyKey stays 0 unless setCompanyKey was called before the load.
        map.put("entKey", companyKey);
        map.put("userGuid", UserUtils.getUserGuid());

        HttpRetrofit.createApi(NewRetrofitService.class, map)
                .getLawList(map)
                .compose(HttpRetrofit.process())
                .subscribe(new HttpResponseObserver<CmpLawBean>() {
                    @Override
                    protected void onSuccess(CmpLawBean cmpLawBean) {
                        super.onSuccess(cmpLawBean);
                        // Every page shares the same bean and differs only by its type value: 1,
                        // 2, 3 and 6, in tab order. This order must match the title order built
                        // below.
                        LawContentFra fm1 = new LawContentFra();
                        fm1.setLawBean(cmpLawBean);
                        fm1.setType(1);
                        fm1.setCompanyName(companyName);

                        LawContentFra fm2 = new LawContentFra();
                        fm2.setLawBean(cmpLawBean);
                        fm2.setType(2);
                        fm2.setCompanyName(companyName);

                        LawContentFra fm3 = new LawContentFra();
                        fm3.setLawBean(cmpLawBean);
                        fm3.setType(3);
                        fm3.setCompanyName(companyName);

                        LawContentFra fm4 = new LawContentFra();
                        fm4.setLawBean(cmpLawBean);
                        fm4.setType(6);
                        fm4.setCompanyName(companyName);

                        fragments.add(fm1);
                        fragments.add(fm2);
                        fragments.add(fm3);
                        fragments.add(fm4);

                        // A null bean still gets four plain titles, so the title count matches the
                        // four pages added above. For example, if getKtAnnouncementList has 3
                        // entries and getLawSuitList is empty, the first title gets "3" in
                        // full-width parentheses and the second title stays bare.
                        if (cmpLawBean != null) {
                            if (Lists.notEmpty(cmpLawBean.getKtAnnouncementList())) {
                                titles.add("开庭公告（" + cmpLawBean.getKtAnnouncementList().size() + "）");
                            } else {
                                titles.add("开庭公告");
                            }
                            if (Lists.notEmpty(cmpLawBean.getLawSuitList())) {
                                titles.add("法律诉讼（" + cmpLawBean.getLawSuitList().size() + "）");
                            } else {
                                titles.add("法律诉讼");
                            }
                            if (Lists.notEmpty(cmpLawBean.getCourtAnnouncementList())) {
                                titles.add("法院公告（" + cmpLawBean.getCourtAnnouncementList().size() + "）");
                            } else {
                                titles.add("法院公告");
                            }
                            if (Lists.notEmpty(cmpLawBean.getCourtRegisterList())) {
                                titles.add("立案信息（" + cmpLawBean.getCourtRegisterList().size() + "）");
                            } else {
                                titles.add("立案信息");
                            }
                        } else {
                            titles.add("开庭公告");
                            titles.add("法律诉讼");
                            titles.add("法院公告");
                            titles.add("立案信息");
                        }


                        // Running the setup again creates a new adapter over the filled lists and
                        // reconnects the TabLayout, so the tabs show the new titles.
                        initTab();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog shown in getNetData is closed here once the stream completes.
                        super.onComplete();
                        if (netDialog != null) {
                            netDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError logicError) {
                        super.onLogicError(logicError);
                    }
                });
    }

    /**
     * This must be called before lazyLoadData, because the key is read only when the request map
     * is built.
     */
    public void setCompanyKey(long companyKey) {
        this.companyKey = companyKey;
    }

    /**
     * The name is copied into each page inside onSuccess, so it must be set before the reply
     * arrives.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

}
