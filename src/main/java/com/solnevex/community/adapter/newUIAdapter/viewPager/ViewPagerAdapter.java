/*
 * Supplies ViewPager pages from a list of FragmentList entries, each giving a ready-made fragment
 * and a tab title. FragmentStatePagerAdapter asks getCount, getItem and getPageTitle by position.
 * getItemPosition makes notifyDataSetChanged rebuild every page except NoListYetFragment ones,
 * which stay in place. The fragment field tracks the page most recently created or made primary.
 */
package com.solnevex.community.adapter.newUIAdapter.viewPager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solnevex.community.fragment.newUI.NoListYetFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    Fragment fragment;
    /**
     * Static, so every instance shares one value, and getCount resets it to the current list size
     * on each call.
     */
    static int count;
    ArrayList<FragmentList> fragmentLists;
    private boolean mForceReinstantiateItem = false;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<FragmentList> fragmentLists) {
        super(fm);
        this.fragmentLists = fragmentLists;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the list rather than creating a new one, so a recreated
        // page gets the same fragment object back.
        fragment = fragmentLists.get(position).getFragment();
        return fragment;
    }

    @Override
    public int getCount() {
        if(count != fragmentLists.size()) {
            count = fragmentLists.size();
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop the page on the next notifyDataSetChanged and call
        // getItem for it again.
        if(object instanceof NoListYetFragment) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragment = fragmentLists.get(position).getFragment();
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentLists.get(position).getTitle();
    }
}
