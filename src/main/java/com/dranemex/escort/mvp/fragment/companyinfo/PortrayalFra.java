/*
 * Hosts two tabbed child pages for one company, a bidder portrait page and a tenderee portrait
 * page, in a pager driven by a tab strip. The company key and name come in through the two
 * setters. initTab copies them into both child fragments when the lazy view creation runs, so the
 * setters must be called before the view is created if the children are to receive them. No data
 * is loaded here and no presenter is created.
 */
package com.dranemex.escort.mvp.fragment.companyinfo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.base.BaseVPAdapter;
import com.dranemex.escort.mvp.fragment.companyinfo.bidder.BidderFragment;
import com.dranemex.escort.mvp.fragment.companyinfo.tenderee.TendereeFragment;
import com.dranemex.escort.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PortrayalFra extends BaseLazyFragment {

    /**
     * Kept in the same order as titles: index 0 is the bidder page and index 1 the tenderee page,
     * and the adapter pairs them by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    private BaseVPAdapter viewPagerAdapter;

    private long companyKey;
    private String companyName;

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_portrayal;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        initTab();
    }

    private void initTab(){
        BidderFragment bidderFragment = new BidderFragment();
        bidderFragment.setCompanyKey(companyKey);
        bidderFragment.setCompanyName(companyName);
        TendereeFragment tendereeFragment = new TendereeFragment();
        tendereeFragment.setCompanyKey(companyKey);
        tendereeFragment.setCompanyName(companyName);
        fragments.add(bidderFragment);
        fragments.add(tendereeFragment);
        titles.add("投标人画像");
        titles.add("招标人画像");
        viewPagerAdapter = new BaseVPAdapter(getChildFragmentManager(), 1, fragments, titles);
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 covers both pages, so neither child is torn down when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void setCompanyKey(long companyKey) {
        this.companyKey = companyKey;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
