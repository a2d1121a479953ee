/*
 * Shows a company's two profile pages, bidder and tenderee, as swipeable tabs. The company name
 * and key come in through the launch intent. initData hands them to a BidderFragment and a
 * TendereeFragment, puts both in a ViewPager, and binds the SlidingTabLayout to that pager with
 * the titles array. The five-argument gotoActivity does not open this screen; it forwards to
 * NewCompanyInfoActivity.
 */
package com.dranemex.escort.mvp.activity.company;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ViewPagerAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.mvp.fragment.companyinfo.bidder.BidderFragment;
import com.dranemex.escort.mvp.fragment.companyinfo.tenderee.TendereeFragment;
import com.dranemex.escort.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoActivity extends BaseActivity {

    private LinearLayout mRelaBack;
    private TextView mTvTitleCenter;
    private MyViewPager mViewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private SlidingTabLayout mTabLayout;
    /**
     * The order must match the fragments list, because setViewPager pairs titles with pages by
     * index: 0 is bidder and 1 is tenderee.
     */
    String[] titles = {"投标人画像", "招标人画像"};
    private String companyName;
    /**
     * Is 0 when the launching intent carried no "companyKey" extra.
     */
    private long companyKey;


    public static void gotoActivity(Context context, String companyName, long companyKey) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("companyName", companyName);
        intent.putExtra("companyKey", companyKey);
        context.startActivity(intent);
    }

    /**
     * 转到 NewCompanyInfoActivity
     *
     * @param context
     * @param companyName
     * @param companyKey
     * @param position
     * @param isHeartSel
     */
    public static void gotoActivity(Context context, String companyName, long companyKey, int position, boolean isHeartSel) {
        // Forwards all arguments, including position and isHeartSel, to NewCompanyInfoActivity;
        // this activity is never started by this overload.
        NewCompanyInfoActivity.gotoActivity(context, companyName, companyKey, position, isHeartSel);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_company_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

        // The extras are read before initTab so both fragments receive them. initView must run
        // before initTab, iniListener and setText, since those use the views it binds.
        companyName = getIntent().getStringExtra("companyName");
        companyKey = getIntent().getLongExtra("companyKey", 0);
        initView();
        initTab();
        iniListener();
        mTvTitleCenter.setText(companyName);
    }

    private void iniListener() {
        mRelaBack.setOnClickListener(v -> finish());
    }

    private void initView() {
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mTabLayout = findViewById(R.id.tablayout_company_info);
        mViewpager = findViewById(R.id.viewpager_company_info);
    }

    private void initTab() {
        BidderFragment bidderFragment = new BidderFragment();
        // The key and name are set on each fragment before the adapter is built, so every page has
        // them from the start.
        bidderFragment.setCompanyKey(companyKey);
        bidderFragment.setCompanyName(companyName);
        TendereeFragment tendereeFragment = new TendereeFragment();
        tendereeFragment.setCompanyKey(companyKey);
        tendereeFragment.setCompanyName(companyName);
        fragments.add(bidderFragment);
        fragments.add(tendereeFragment);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, 1);
        mViewpager.setAdapter(viewPagerAdapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while switching
        // tabs rather than rebuilding them.
        mViewpager.setOffscreenPageLimit(2);
        // Binding here keeps the tab indicator and the pager in sync in both directions, using
        // titles for the labels.
        mTabLayout.setViewPager(mViewpager, titles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Page swipes reach the tab strip through setViewPager above; these callbacks add no
        // behaviour of their own.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
