/*
 * Shows the VIP levels as three swipeable tabs, built from level pricing fetched when the screen
 * starts. initData sends the request through the presenter. onGetVipMoney builds the tabs only
 * when the response status is 1. initTab then chooses the beans for the first two levels and
 * passes them to their fragments. The third tab holds a placeholder fragment. The operation button
 * either reports that the third level cannot be bought or opens the pay screen at the current tab.
 */
package com.dranemex.escort.mvp.activity.vip.privilege;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ViewPagerAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity;
import com.dranemex.escort.mvp.fragment.vip.Vip3WaitFragment;
import com.dranemex.escort.mvp.fragment.vip.vip1.Vip1Fragment;
import com.dranemex.escort.mvp.fragment.vip.vip2.Vip2Fragment;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.ScaleInPageTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class VipPrivilegeActivity extends BaseActivity<VipPrivilegePresenter> implements VipPrivilegeView {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab titles, in the same order as the three fragments added in initTab.
     */
    String[] titles = new String[]{"VIP1", "VIP2", "VIP3"};
    private Map<String, Object> vipLevelInfoMap = new HashMap<>();


    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, VipPrivilegeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_privilege;
    }

    @Override
    protected VipPrivilegePresenter createPresenter() {
        return new VipPrivilegePresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("会员特权");
        vipLevelInfoMap.put("levelCode", 1);
        vipLevelInfoMap.put("areaCode", "0");
        vipLevelInfoMap.put("platform", "android");
        mPresenter.getVipLevelPayInfo(vipLevelInfoMap);

    }

    /**
     * Matching by levelCode fills vip1 and vip2 first. Positional checks then override those
     * matches. For example, with 7 entries vip1 is index 0 and vip2 is index 3, whatever their
     * codes. With 3 entries, vip1 is index 0, but vip2 keeps the entry whose levelCode is 2. With
     * a null or empty list, both fragments receive null.
     */
    private void initTab(List<VipLevelPayInfoBean> payInfoBeanList) {
        Vip1Fragment vip1Fragment = new Vip1Fragment();
        Vip2Fragment vip2Fragment = new Vip2Fragment();
        Vip3WaitFragment vip3WaitFragment = new Vip3WaitFragment();

        VipLevelPayInfoBean vip1 = null, vip2 = null;
        if (!Lists.isEmpty(payInfoBeanList)) {
            for (VipLevelPayInfoBean vipLevelPayInfoBean : payInfoBeanList) {
                if (vipLevelPayInfoBean.getLevelCode() == 1) {
                    vip1 = vipLevelPayInfoBean;
                } else if (vipLevelPayInfoBean.getLevelCode() == 2) {
                    vip2 = vipLevelPayInfoBean;
                }
            }

            if (payInfoBeanList.size() >= 1) {
                vip1 = payInfoBeanList.get(0);
            }

            if (payInfoBeanList.size() >= 4) {
                vip2 = payInfoBeanList.get(3);
            }

            if (payInfoBeanList.size() >= 7) {
                VipLevelPayInfoBean vip3 = payInfoBeanList.get(6);
            }

        }
        vip1Fragment.setPayInfoBean(vip1);
        vip2Fragment.setPayInfoBean(vip2);
        fragments.add(vip1Fragment);
        fragments.add(vip2Fragment);
        fragments.add(vip3WaitFragment);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, 1);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 3 keeps all three pages alive, so swiping does not recreate the fragments.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setViewPager(viewPager, titles);
        viewPager.setPageTransformer(true, new ScaleInPageTransform());
    }

    @Override
    public void onGetVipMoney(BaseResponseBean<List<VipLevelPayInfoBean>> baseResponseBean) {
        // Any status other than 1 leaves the pager empty, with no tabs.
        if (baseResponseBean.getStatus() == 1) {
            initTab(baseResponseBean.getData());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operation:
                // Tab index 2 is the third title. For that tab a dialog is shown instead of the
                // pay screen.
                if (tabLayout != null && tabLayout.getCurrentTab() == 2) {
                    DialogFragmentHelper.showContent(getSupportFragmentManager(), R.mipmap.icon_no_support, "抱歉！当前版本暂不支持VIP3购买", null);
                } else {
                    // The pager's current index is passed on, so the pay screen opens at the level
                    // the user is viewing.
                    NewVipPayActivity.Companion.open(this, viewPager.getCurrentItem(), false, false);
                }
                break;
        }
    }
}
