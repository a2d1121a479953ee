/*
 * Screen listing a fixed set of regions in a RecyclerView with section headers, dividers and a
 * side letter index for jumping between sections. It reads a type code and an optional list of
 * already chosen region names from its Intent, pre-checks matching rows, and lets the user toggle
 * them. On the done button or back, the checked names are compared with the starting list: an
 * unchanged selection just closes the screen, while a change goes through SelectProvincePresenter
 * to be saved, and the save result comes back via onSaveProvinceData.
 */
package com.dranemex.escort.mvp.activity.province;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.net.beans.responsebeans.SaveProvinceBean;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.views.province.City;
import com.dranemex.escort.views.province.CityListAdapter;
import com.dranemex.escort.views.province.DividerItemDecoration;
import com.dranemex.escort.views.province.SectionItemDecoration;
import com.dranemex.escort.views.province.SideIndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份界面（已弃用）
 */
@Deprecated
public class SelectProvinceActivity extends BaseActivity<SelectProvincePresenter> implements SelectProvinceView, SideIndexBar.OnIndexTouchedChangedListener {

    @BindView(R.id.side_index_bar)
    SideIndexBar mSideIndexBar;
    @BindView(R.id.tv_overlay)
    TextView mTvOverlay;
    @BindView(R.id.city_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.tv_right)
    TextView mTvCompleted;
    private List<City> allCities;
    private LinearLayoutManager mLayoutManager;
    private CityListAdapter mAdapter;
    /**
     * Screen mode from the Intent extra "type"; 0, also the value when the extra is absent, turns
     * off both saving and the unsaved-changes check. The presenter maps 101 and 102 to request
     * types.
     */
    private int type;
    /**
     * Region names selected before the screen opened; it stays null when the extra is missing,
     * which also turns off the back-press comparison.
     */
    private ArrayList<String> mCities;

    @Override
    public void onSaveProvinceData(SaveProvinceBean bean) {
        // The presenter closes the screen when the response code is "1000" and otherwise shows the
        // server message as a toast.
        mPresenter.handleProvince(bean, mContext, type);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_province;
    }

    @Override
    protected SelectProvincePresenter createPresenter() {
        return new SelectProvincePresenter();
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getExtras().getInt("type", 0);
        }
        if (intent.hasExtra("cities")) {
            mCities = intent.getStringArrayListExtra("cities");
        }
        mtvTitle.setText("选择地区");
        mTvCompleted.setText("完成");
        mTvCompleted.setVisibility(View.VISIBLE);
        allCities = mPresenter.getAllCities();

        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Explicit indexes fix the drawing order: section headers at index 0, dividers after them
        // at index 1.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, allCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this), 1);

        //已经选中的text
        if (mCities != null) {
            // Each region whose name equals an entry in mCities is marked. This runs before the
            // adapter is built, so those rows are already checked when first bound.
            for (City allCity : allCities) {
                for (String city : mCities) {
                    if (allCity.getProvince().equals(city)) {
                        allCity.setChecked(true);
                    }
                }
            }
        }
        mAdapter = new CityListAdapter(this, allCities);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mSideIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(this));
        mSideIndexBar.setOverlayTextView(mTvOverlay).setOnIndexChangedListener(this);
    }

    @Override
    public void onIndexChanged(String index, int position) {
        // Only the index letter is used; the adapter finds and scrolls to the matching section
        // itself, so position is ignored.
        mAdapter.scrollToSection(index);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://后退按钮
                // With no mode or no starting list, tapping back does nothing here; otherwise
                // finfishBack either closes the screen or asks whether to save.
                if (type != 0 && mCities != null) {
                    mPresenter.finfishBack(this, allCities, mCities, type);
                }
                break;
            case R.id.tv_right://完成按钮
                // Mode 0 means there is nothing to save, so the done button is ignored.
                if (type == 0) {
                    break;
                }
                List<String> listthisActivityCities = new ArrayList<>();
                for (City allCity : allCities) {
                    if (allCity.isChecked()) {
                        listthisActivityCities.add(allCity.getProvince());
                    }
                }
                // Same size and every checked name present in mCities counts as unchanged, e.g.
                // checked [北京市, 上海市] against a starting list [上海市, 北京市] matches and the screen
                // just closes.
                if (mPresenter.equalList(listthisActivityCities, mCities)) {
                    finish();
                } else {
                    mPresenter.goCompleted(allCities, type, mContext);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a held key is handled, so holding back does not open
        // repeated dialogs.
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (type != 0 && mCities != null) {
                    mPresenter.finfishBack(this, allCities, mCities, type);
                }
                // Returns false without calling super, so the default back handling does not run
                // and leaving the screen is left to finfishBack.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
