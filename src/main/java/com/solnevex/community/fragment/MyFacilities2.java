/*
 * Shows a two-tab claims screen that reuses the booking layout, retitled with the claims string,
 * holding FacilityClaim pages built with "1" and "2" under the public and private titles. The back
 * button goes to the property-manager home when DeviceInfo.isPropertyManager is set and to the
 * regular home otherwise, and the host activity's chat button is hidden while this screen is
 * built.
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
import com.solnevex.community.request.DeviceInfo;

public class MyFacilities2 extends Fragment{
	View view;
	ViewPager viewFragment;
	TabLayout tabLayout;
	MainPagerAdapter3 adapterFragment;
	/**
	 * Static start tab read by setupViewPager: 0 opens the public page, 1 the private one.
	 */
	public static int tabid=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mybooking, container, false); 
		HomeCommunity.currentPageView="booking";
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(DeviceInfo.isPropertyManager){
					HomeCommunity.home.loadFragment(new MyPMHome());
				}else{
					HomeCommunity.home.loadFragment(new MyHome());
				}
			}
		});
		viewFragment = view.findViewById(R.id.vp_view);
		tabLayout=view.findViewById(R.id.al_tab_layout);
		((TextView) view.findViewById(R.id.txt_title)).setText(R.string.my_claim);
		setupViewPager(viewFragment);

		/*hide button chat*/
		try {
			// Errors here, such as the host lacking the chat button, are printed so the screen
			// still appears.
			HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);
		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter3 adapter = new ViewPagerAdapter3(getChildFragmentManager());
		adapter.addFragment(new FacilityClaim("1"), getString(R.string._public));
		adapter.addFragment(new FacilityClaim("2"), getString(R.string._private));
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(tabid);
	}
}
