package com.dranemex.escort.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dranemex.escort.base.BaseVPAdapter;

import java.util.List;

/**
 * Pager adapter over a fragment list. The tab titles are given to the tab layout, so none are kept
 * here and getPageTitle returns "".
 */
public class ViewPagerAdapter extends BaseVPAdapter {

    /**
     * behavior is a FragmentPagerAdapter behavior, e.g. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT (1).
     */
    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, int behavior) {
        // The super constructor takes behavior before the fragment list, unlike this one. Titles
        // are null because the tab layout supplies its own.
        super(fm, behavior, fragments, null);
    }
}
