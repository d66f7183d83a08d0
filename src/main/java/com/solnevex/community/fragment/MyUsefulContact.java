/*
 * Shows the useful-contacts screen as five tabs in a ViewPager, each page a MyUsefulContactView
 * built with a category code. onCreateView inflates the layout, records "contact" as the current
 * page and sends the back button to the home fragment. It then sets tab margins and calls
 * setupViewPager, which fills the adapter and binds the TabLayout to the pager. setupWithViewPager
 * creates the tabs from the adapter and takes their titles from it.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;

public class MyUsefulContact extends Fragment {


    ViewPager viewFragment;
    TabLayout tabLayout;
    View view;

    MainPagerAdapter adapterFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mycontact, container, false);
        HomeCommunity.currentPageView = "contact";

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MyHome());
            }
        });
        view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        viewFragment = view.findViewById(R.id.vp_view);
        tabLayout = view.findViewById(R.id.al_tab_layout);

        // The TabLayout's first child is its internal strip holding one view per tab.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        int tabsCount = vg.getChildCount();

        // Each tab view in the strip when the loop runs gets a right margin, except the last; with
        // five tabs, indexes 0 to 3 would get it.
        for (int j = 0; j < tabsCount - 1; j++) {

            View vgTab = vg.getChildAt(j);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vgTab.getLayoutParams();

            // Layout margins are in pixels, so the space varies with screen density.
            layoutParams.rightMargin = 40;

        }
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.my_contact);
        setupViewPager(viewFragment);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages use the child fragment manager because they live inside this fragment, not
        // directly in the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Tabs appear in the order added, and each page gets its own code string: "3", "2", "1",
        // "4", then "5".
        adapter.addFragment(new MyUsefulContactView("3"), getString(R.string.foundation));
        adapter.addFragment(new MyUsefulContactView("2"), getString(R.string.police));
        adapter.addFragment(new MyUsefulContactView("1"), getString(R.string.hospital));
        adapter.addFragment(new MyUsefulContactView("4"), getString(R.string.fire_station));
        adapter.addFragment(new MyUsefulContactView("5"), getString(R.string.others)+"");
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the tabs and their titles are built from the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

}
