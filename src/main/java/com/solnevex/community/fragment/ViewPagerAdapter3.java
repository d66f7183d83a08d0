package com.solnevex.community.fragment;

import androidx.fragment.app.FragmentManager;

/**
 * Same tab pager as ViewPagerAdapter, used by the inbox, billing and claim tab hosts.
 */
public class ViewPagerAdapter3 extends ViewPagerAdapter {

    public ViewPagerAdapter3(FragmentManager fm) {
        super(fm);
    }
}
