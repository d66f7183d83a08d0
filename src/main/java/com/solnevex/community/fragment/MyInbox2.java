/*
 * Hosts two tabs, MyInbox for announcements and MyEvent for events, both built for the shared
 * role, under a header whose title depends on that role. onCreateView marks the current page as
 * "inbox", sends the back button to MyHome and opens the tab given by tabid.
 */
package com.solnevex.community.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;

@SuppressWarnings("ALL")
public class MyInbox2 extends Fragment {
    View view;

    /**
     * Static and shared by every instance; the one-argument constructor writes it, so the last
     * role set applies to every later instance, including ones built with the no-argument
     * constructor.
     */
    public static String role_id = "";
    /**
     * Index of the tab shown first: 0 is announcements and 1 is events, following the order in
     * which setupViewPager adds them.
     */
    public static int tabid;
    MainPagerAdapter2 adapterFragment;
    TabLayout tabLayout;
    ViewPager viewFragment;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.mybooking, container, false);
        HomeCommunity.currentPageView = "inbox";

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyHome());
            }
        });

        viewFragment = view.findViewById(R.id.vp_view);
        tabLayout = view.findViewById(R.id.al_tab_layout);
        
        // A role of "7", compared ignoring case, gets a fixed title; any other role uses the
        // my_inbox string.
        if(role_id.equalsIgnoreCase("7")){
            ((TextView)view.findViewById(R.id.txt_title)).setText("My Developer");
        } else {
            ((TextView)view.findViewById(R.id.txt_title)).setText(R.string.my_inbox);
        }

        setupViewPager(viewFragment);
        return view;
    }

    public MyInbox2() {
    }

    public MyInbox2(String role_id) {
        this.role_id = role_id;
    }
    private void setupViewPager(ViewPager mViewPager) {
        ViewPagerAdapter2 adapter = new ViewPagerAdapter2(getChildFragmentManager());
        adapter.addFragment(new MyInbox(role_id), getString(R.string.announcement));
        adapter.addFragment(new MyEvent(role_id), getString(R.string.event));
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);

        // The adapter is already set, so this call can select the page; ViewPager keeps an
        // out-of-range index inside the existing tabs.
        mViewPager.setCurrentItem(tabid);
    }
}
