/*
 * Builds the picker's whole view in code and keeps the chosen province and city as indices into
 * the province list and into that province's children. A tap on a tab calls showLevel and a tap on
 * a row calls onItemClick. Both end by refreshing the tab texts and notifying the one adapter,
 * which reads the current level on every call to decide whether it lists provinces or cities. Once
 * the last level is picked, deliver reports the indices first and then the beans. A province the
 * user may not pick stops the flow before any index changes.
 */
package com.dranemex.escort.views.AddressSelector;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dranemex.escort.bean.AddressBean;
import com.dranemex.escort.utils.AddressParseUtil;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Province/city picker: a title bar with a close button, a tab per level and the list of the
 * level shown. Picking a city (or a province when the depth is 1) delivers the province and city
 * to the OnAddressSelectedListener. The data is AddressParseUtil's: the four-region list when
 * built with 4, the full list otherwise.
 */
public class AddressSelector {

    /**
     * Called by the close button and when a province is refused; the selector never dismisses
     * anything itself.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * Told the positions of each delivered choice in the province list and in its city list.
     */
    public interface onSelectorAreaPositionListener {
        void onSelectorAreaPosition(int provincePosition, int cityPosition);
    }

    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;

    private final Context mContext;
    private final List<AddressBean> mProvinces;
    private final LinearLayout mRootView;
    private final TextView mTvTitle;
    private final ImageView mIvClose;
    private final TextView[] mTabs = new TextView[2];
    private final View[] mIndicators = new View[2];
    private final ListView mListView;
    private final ItemAdapter mAdapter = new ItemAdapter();

    private OnAddressSelectedListener mListener;
    private OnDialogCloseListener mDialogCloseListener;
    private onSelectorAreaPositionListener mAreaPositionListener;
    private int mSelectedColor = Color.parseColor("#1E6FFF");
    private int mUnSelectedColor = Color.parseColor("#262730");
    private float mTextSize = 14;
    /**
     * How many levels are picked: 1 stops at the province, and any larger value goes on to the
     * city.
     */
    private int mSelectDeep = 2;
    private boolean mCheckVip1;

    private int mLevel = LEVEL_PROVINCE;
    /**
     * -1 means nothing is picked yet at that level. A new province resets mCityIndex to -1, so the
     * city index always refers to the current province's children.
     */
    private int mProvinceIndex = -1;
    private int mCityIndex = -1;

    public AddressSelector(Context context, int depth) {
        mContext = context;
        // Only a depth of 4 selects the four-region data; how many levels are picked is set
        // separately by setSelectDeep.
        List<AddressBean> data = depth == 4 ? AddressParseUtil.getCityListFour() : AddressParseUtil.getCityList();
        // A null list from the parser becomes an empty one, so the adapter never sees null.
        mProvinces = data == null ? new ArrayList<>() : data;

        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(Color.WHITE);

        FrameLayout titleBar = new FrameLayout(context);
        mTvTitle = new TextView(context);
        mTvTitle.setText("请选择所在地区");
        mTvTitle.setTextColor(Color.parseColor("#262730"));
        mTvTitle.setTextSize(16);
        titleBar.addView(mTvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mIvClose = new ImageView(context);
        mIvClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mIvClose.setPadding(dp(12), dp(12), dp(12), dp(12));
        titleBar.addView(mIvClose, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.END | Gravity.CENTER_VERTICAL));
        mIvClose.setOnClickListener(v -> {
            if (mDialogCloseListener != null) {
                mDialogCloseListener.dialogclose();
            }
        });
        mRootView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setPadding(dp(8), 0, dp(8), 0);
        for (int level = LEVEL_PROVINCE; level <= LEVEL_CITY; level++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(context);
            text.setText("请选择");
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(8), dp(10), dp(8), dp(8));
            View indicator = new View(context);
            indicator.setBackgroundColor(mSelectedColor);
            tab.addView(text);
            tab.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));
            tabBar.addView(tab);
            final int l = level;
            tab.setOnClickListener(v -> showLevel(l));
            mTabs[level] = text;
            mIndicators[level] = indicator;
        }
        mRootView.addView(tabBar);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        mRootView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        // Height 0 with weight 1 lets the list fill whatever height the title bar and tab bar
        // leave.
        mRootView.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Starts on the province list with nothing picked, so the city tab is hidden until a
        // province is chosen.
        showLevel(LEVEL_PROVINCE);
    }

    public View getView() {
        return mRootView;
    }

    private int dp(float dp) {
        return DensityUtils.dip2px(mContext, dp);
    }

    private void showLevel(int level) {
        // The city level cannot open before a province is picked, since cities() would then be
        // empty.
        if (level == LEVEL_CITY && mProvinceIndex < 0) return;
        mLevel = level;
        // The city tab shows only after a province is picked, and only when more than one level is
        // picked; its indicator follows the same visibility.
        mTabs[LEVEL_CITY].setVisibility(mProvinceIndex >= 0 && mSelectDeep > 1 ? View.VISIBLE : View.GONE);
        mIndicators[LEVEL_CITY].setVisibility(mTabs[LEVEL_CITY].getVisibility());
        refreshTabs();
        mAdapter.notifyDataSetChanged();
        int selected = level == LEVEL_PROVINCE ? mProvinceIndex : mCityIndex;
        // A pick of -1 is clamped to 0, so the list starts at the top when nothing is chosen at
        // this level; otherwise it scrolls to the chosen row.
        mListView.setSelection(Math.max(0, selected));
    }

    private void refreshTabs() {
        mTabs[LEVEL_PROVINCE].setText(mProvinceIndex >= 0 ? mProvinces.get(mProvinceIndex).getName() : "请选择");
        mTabs[LEVEL_CITY].setText(mCityIndex >= 0 ? cities().get(mCityIndex).getName() : "请选择");
        for (int level = LEVEL_PROVINCE; level <= LEVEL_CITY; level++) {
            mTabs[level].setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            mTabs[level].setTextColor(level == mLevel ? mSelectedColor : mUnSelectedColor);
            // The indicator of the level not shown is made transparent rather than removed, so it
            // keeps its space in the tab.
            mIndicators[level].setAlpha(level == mLevel ? 1f : 0f);
        }
    }

    /**
     * Children of the chosen province, or a new empty list when no province is chosen or it has no
     * children, so callers can size and index it without null checks.
     */
    private List<AddressBean.ChildrenBean> cities() {
        if (mProvinceIndex < 0 || mProvinces.get(mProvinceIndex).getChildren() == null) {
            return new ArrayList<>();
        }
        return mProvinces.get(mProvinceIndex).getChildren();
    }

    private void onItemClick(int position) {
        if (mLevel == LEVEL_PROVINCE) {
            // When the check is on and the province is refused, nothing changes: the indices, the
            // level and the list stay as they were.
            if (mCheckVip1 && notBoughtProvince(mProvinces.get(position))) {
                return;
            }
            // Tapping the province that is already picked keeps its chosen city; picking another
            // province clears it.
            if (position != mProvinceIndex) {
                mProvinceIndex = position;
                mCityIndex = -1;
            }
            if (mSelectDeep <= 1) {
                // Only provinces are picked: the province comes with its whole-region entry.
                mCityIndex = cities().isEmpty() ? -1 : 0;
                deliver();
            } else {
                // Example: with depth 2, tapping row 3 sets mProvinceIndex to 3 and mCityIndex to
                // -1 and opens the city list. Tapping city row 5 then sets mCityIndex to 5 and
                // delivers province 3 with its sixth child.
                showLevel(LEVEL_CITY);
            }
        } else {
            mCityIndex = position;
            refreshTabs();
            mAdapter.notifyDataSetChanged();
            deliver();
        }
    }

    /**
     * Below the qualification member (level 2), only bought provinces can be picked: another one
     * shows the buy-province tips and closes the picker. The same rule as
     * SelectProvincePopupWindow.doForVip1.
     */
    private boolean notBoughtProvince(AddressBean province) {
        // Level 2 or above passes any province; below that, only a province whose code is in the
        // bought list passes.
        if (UserLevelUtils.getHighestVipLv() >= 2) return false;
        List<String> bought = UserLevelUtils.getBuyProvinceList();
        if (bought != null && bought.contains(province.getCode())) return false;
        // The tips dialog needs a FragmentManager, so it shows only when the context is a
        // FragmentActivity, and its callback starts buyVip1. The close listener runs in either
        // case.
        if (mContext instanceof FragmentActivity) {
            DialogFragmentHelper.noBuyProvinceTips(((FragmentActivity) mContext).getSupportFragmentManager(),
                    () -> UserLevelUtils.buyVip1(mContext));
        }
        if (mDialogCloseListener != null) {
            mDialogCloseListener.dialogclose();
        }
        return true;
    }

    private void deliver() {
        // Reached only after a province is picked. A city index of -1 (depth 1 on a province
        // without children) delivers a null city.
        AddressBean province = mProvinces.get(mProvinceIndex);
        AddressBean.ChildrenBean city = mCityIndex >= 0 ? cities().get(mCityIndex) : null;
        // The position listener is told first, with the same indices that picked the beans; the
        // address listener gets the beans after it.
        if (mAreaPositionListener != null) {
            mAreaPositionListener.onSelectorAreaPosition(mProvinceIndex, mCityIndex);
        }
        if (mListener != null) {
            mListener.onAddressSelected(province, city);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        mDialogCloseListener = listener;
    }

    /**
     * The dialog is the one hosting this selector; closing it stays with OnDialogCloseListener.
     */
    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener, AddressBottomDialog dialog) {
        mAreaPositionListener = listener;
    }

    public void setTextSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        refreshTabs();
        mAdapter.notifyDataSetChanged();
    }

    public void setTextUnSelectedColor(int unSelectedColor) {
        mUnSelectedColor = unSelectedColor;
        refreshTabs();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Text size of the tabs and the rows, in sp.
     */
    public void setTextSize(float size) {
        mTextSize = size;
        refreshTabs();
        mAdapter.notifyDataSetChanged();
    }

    public void setBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public void setIndicatorBackgroundColor(int color) {
        for (View indicator : mIndicators) {
            indicator.setBackgroundColor(color);
        }
    }

    public void setIndicatorBackgroundColor(String color) {
        setIndicatorBackgroundColor(Color.parseColor(color));
    }

    /**
     * 1 picks provinces only; 2 (the default) picks a province, then one of its cities.
     */
    public void setSelectDeep(int depth) {
        // Returns the view to the province level and reapplies the city tab's visibility for the
        // new depth; the indices already picked are kept.
        mSelectDeep = depth;
        showLevel(LEVEL_PROVINCE);
    }

    public void setColseResource(int resId) {
        mIvClose.setImageResource(resId);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * When on, a province the user has not bought is refused below level 2 (see notBoughtProvince).
     */
    public void setCheckVip1(boolean checkVip1) {
        mCheckVip1 = checkVip1;
    }

    /**
     * Lists provinces or the current province's cities depending on mLevel, so
     * notifyDataSetChanged after a level change is enough to swap the rows.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLevel == LEVEL_PROVINCE ? mProvinces.size() : cities().size();
        }

        @Override
        public Object getItem(int position) {
            return mLevel == LEVEL_PROVINCE ? mProvinces.get(position) : cities().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled view can be cast back, and only its text,
            // size and colour are set again.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(dp(16), dp(12), dp(16), dp(12));
            }
            String name = mLevel == LEVEL_PROVINCE ? mProvinces.get(position).getName() : cities().get(position).getName();
            // A row takes the selected colour when its position equals the picked index of the
            // level shown; -1 matches no row.
            boolean selected = position == (mLevel == LEVEL_PROVINCE ? mProvinceIndex : mCityIndex);
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tv.setTextColor(selected ? mSelectedColor : mUnSelectedColor);
            return tv;
        }
    }
}
