/*
 * Shows a four-page guide in a PageFrameLayout, with a blue circle drawable for the page dots and
 * a banner image for the skip button, and calls NotificationsUtils.openNotification once the pages
 * are set up. The base class gets the layout from getLayout and the presenter from
 * createPresenter. Leaving this screen takes two back presses within mSecondBPTime milliseconds.
 */
package com.dranemex.escort.mvp.activity.guide;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.utils.NotificationsUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.views.guidepage.PageFrameLayout;

public class GuidePagerActivity extends BaseActivity<GuidePagerPresenter> implements GuidePagerView{
    @BindView(R.id.contentFrameLayout)
    PageFrameLayout mPageFrameLayout;
    private long mFirstBPTime = 0;//记录第一次按back的时间
    public int mSecondBPTime = 2000;//再次点击的时长范围

    @Override
    protected int getLayout() {
        return R.layout.activity_guide_pager;
    }

    @Override
    protected GuidePagerPresenter createPresenter() {
        return new GuidePagerPresenter();
    }

    @Override
    protected void initData() {
        mPageFrameLayout.setUpViews(
                new int[]{
                        R.layout.page_tab1,
                        R.layout.page_tab2,
                        R.layout.page_tab3,
                        R.layout.page_tab4
                },
                R.drawable.circle_blue,  /*小圆点 bg */
                R.mipmap.banner_off       /*跳过按钮 bg */
        );
        NotificationsUtils.openNotification(mContext);
    }
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        long timeSpan = secondTime - mFirstBPTime;
        // Because mFirstBPTime starts at 0, the first press always gives a huge span and shows the
        // toast. A second press 1500 ms later exits; one 2500 ms later shows the toast again and
        // restarts the window.
        if (timeSpan < mSecondBPTime) {
            super.onBackPressed();
        } else {
            ToastUtils.getInstanc().showToast("再点击一次退出当前程序");
            mFirstBPTime = secondTime;//更新firstTime
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
