package com.solnevex.community.fragment;

import androidx.fragment.app.FragmentManager;

/**
 * Same tab pager as ViewPagerAdapter, used by the inbox, billing and claim tab hosts.
 */
public class ViewPagerAdapter2 extends ViewPagerAdapter {

    public ViewPagerAdapter2(FragmentManager fm) {
        super(fm);
    }
}
