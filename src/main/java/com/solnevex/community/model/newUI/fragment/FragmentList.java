package com.solnevex.community.model.newUI.fragment;

import androidx.fragment.app.Fragment;

/**
 * One tab of a view pager: its title and the fragment it shows.
 */
public class FragmentList {

    private final String title;
    private final Fragment fragment;

    public FragmentList(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
