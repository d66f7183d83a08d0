/*
 * Shows a two-tab screen whose pages, a facilities list and the user's bookings, are swiped
 * through a ViewPager linked to a TabLayout. onCreateView inflates the layout, records "booking"
 * as the host's current page, wires the back button to load the home fragment and then builds the
 * pager.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;

public class MyBooking extends Fragment{
	View view;
	ViewPager viewFragment;
	TabLayout tabLayout;
	MainPagerAdapter adapterFragment;
	/**
	 * Static, so the chosen tab outlives this instance; setupViewPager opens on this index, 0
	 * being facilities and 1 bookings.
	 */
	public static int tabid=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mybooking, container, false); 
		HomeCommunity.currentPageView="booking";
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 HomeCommunity.home.loadFragment(new MyHome());
			}
		});
		viewFragment = view.findViewById(R.id.vp_view);
		tabLayout=view.findViewById(R.id.al_tab_layout);
		setupViewPager(viewFragment);
		return view;
	}
	private void setupViewPager(ViewPager viewPager) {
		// Pages go through the child fragment manager so they belong to this fragment and are torn
		// down with it.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		adapter.addFragment(new MyFacility(), getString(R.string.facilities));
		adapter.addFragment(new Booking(), getString(R.string.my_booking));
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(tabid);
	}
}
