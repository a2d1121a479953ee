/*
 * FragmentPagerAdapter over a list of fragments with an optional title list kept in step with it.
 * The two-argument constructor uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible
 * page is resumed; the four-argument one takes the behavior from the caller. addFragment and
 * removeFragment keep titles and fragments aligned by index. They ignore empty titles and null
 * fragments, and both refuse duplicates.
 */
package com.dranemex.escort.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dranemex.escort.utils.StringUtil;

import java.util.Collection;
import java.util.List;

public class BaseVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> mTitles;

    public BaseVPAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = list;
    }

    public BaseVPAdapter(FragmentManager fm, int APPEARANCE, List<Fragment> list, List<String> titles) {
        super(fm, APPEARANCE);
        this.fragmentList = list;
        this.mTitles = titles;
    }

    public void setDataList(List<Fragment> list, List<String> titles) {
        this.fragmentList = list;
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles every page title is "", but a title list shorter than the fragment list
        // throws IndexOutOfBoundsException here.
        if (!isNullOrEmpty(mTitles)) {return mTitles.get(position);} else {return "";}
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }


    public boolean isNullOrEmpty(Collection list) {
        return list == null || list.isEmpty();
    }


    /**
     * 提供添加Fragment的方法
     */
    public void addFragment(String title, Fragment fragment) {
        addFragment(title, fragment, true);
    }

    public void addFragment(String title, Fragment fragment, boolean needNotify) {
        if (StringUtil.isEmpty(title) || fragment == null) {
            return;
        }
        // A duplicate title or a duplicate fragment blocks the whole add, so the two lists never
        // diverge through this method.
        if (mTitles.contains(title) || fragmentList.contains(fragment)) {
            return;
        }
        mTitles.add(title);
        fragmentList.add(fragment);
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    public void removeFragment(String title, Fragment fragment) {
        if (StringUtil.isEmpty(title) || fragment == null) {
            return;
        }
        // Both the title and the fragment must be present; they are removed by value, which
        // removes the first equal entry from each list.
        if (!mTitles.contains(title) || !fragmentList.contains(fragment)) {
            return;
        }
        mTitles.remove(title);
        fragmentList.remove(fragment);
        notifyDataSetChanged();
    }
}
