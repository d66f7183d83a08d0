/*
 * Adds nothing to MainPagerAdapter: the constructor passes the manager and the list straight to
 * it.
 */
package com.solnevex.community.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class MainPagerAdapter2 extends MainPagerAdapter {

    public MainPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
