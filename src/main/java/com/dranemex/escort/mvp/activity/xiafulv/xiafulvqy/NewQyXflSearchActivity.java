/*
 * Hosts two search fragments in a swipeable tab pager under a fixed title, and has no presenter of
 * its own. initData sets the title and builds the tabs, pairing each fragment in the list with the
 * title at the same index. Every touch that reaches the activity is first offered to the
 * registered listeners and is then dispatched normally. This lets child screens observe touches
 * that fall outside their own views.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ViewPagerAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.mvp.fragment.search.DxXflSearchFragment;
import com.dranemex.escort.mvp.fragment.search.QyXflSearchFragment;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewQyXflSearchActivity extends BaseActivity {


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels, indexed in step with fragments; the two lists must keep the same length and
     * order.
     */
    private String[] titles = new String[]{"企业下浮率查询", "定向下浮率查询"};

    /**
     * Starts this screen from any context; a null context is ignored.
     */
    public static void gotoActivity(Context mContext) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, NewQyXflSearchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_qy_xfl_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

        tvTitleCenter.setText("企业下浮率查询");
        initTab();

    }

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     * Holds the listeners that receive each dispatched touch. Duplicates are allowed, so a
     * listener registered twice is called twice and must be unregistered twice.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    private void initTab() {

        fragments.add(new QyXflSearchFragment());
        fragments.add(new DxXflSearchFragment());

        ViewPagerAdapter adapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments, 1);
        viewpager.setAdapter(adapter1);
        tabLayout.setViewPager(viewpager, titles);

    }

    @OnClick(R.id.rela_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Listeners see the event before normal dispatch, and their return values are ignored, so they
     * cannot consume it. A listener must not register or unregister from inside onTouch, because
     * that changes the list while it is being iterated.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (Lists.notEmpty(onTouchListeners)) {
            for (MyOnTouchListener listener : onTouchListeners) {
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

}
