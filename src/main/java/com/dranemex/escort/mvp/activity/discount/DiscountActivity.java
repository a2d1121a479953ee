/*
 * Shows the user's coupons in three tabs. Each tab is a DiscountFragment given its own type, and a
 * ViewPager pages between them, with tab labels taken from titles. The back button finishes the
 * screen.
 */
package com.dranemex.escort.mvp.activity.discount;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ViewPagerAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.mvp.fragment.discount.DiscountFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Labels are matched to pages by index, so their order must follow the order in which initTab
     * adds the fragments.
     */
    String[] titles = {"未使用", "已使用", "已过期"};

    @Override
    protected int getLayout() {
        return R.layout.activity_discount;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        initTab();
        tvTitleCenter.setText("我的优惠券");
    }


    private void initTab() {

        DiscountFragment discountFragment1 = new DiscountFragment();
        // Each fragment gets its type right after construction, before it reaches the pager
        // adapter.
        discountFragment1.setType(DiscountFragment.TYPE_VIP1);
        DiscountFragment discountFragment2 = new DiscountFragment();
        discountFragment2.setType(DiscountFragment.TYPE_VIP2);
        DiscountFragment discountFragment3 = new DiscountFragment();
        discountFragment3.setType(DiscountFragment.TYPE_VIP3);
        fragments.add(discountFragment1);
        fragments.add(discountFragment2);
        fragments.add(discountFragment3);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is moved to resumed;
        // the others stay started.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
                fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 3 covers every page here, so once the three pages are created they are kept
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setViewPager(viewPager, titles);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
