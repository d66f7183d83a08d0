/*
 * Builds a screen with a back button and two tabs, facilities and my bookings, each a child
 * fragment shown in a ViewPager whose tab strip is bound to the pager. The back button pops the
 * activity's fragment back stack.
 */
package com.solnevex.community.fragment.newUI.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentBookingLayoutBinding;
import com.solnevex.community.fragment.newUI.booking.child.FragmentListBooking;
import com.solnevex.community.fragment.newUI.booking.child.FragmentListFacilities;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class MyBookingFragment extends Fragment {
    /**
     * Tab pages in display order; cleared before each rebuild so a recreated view does not add
     * duplicate tabs.
     */
    ArrayList<FragmentList> fragmentLists = new ArrayList<>();

    FragmentBookingLayoutBinding mBinding;


    public MyBookingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_booking_layout, container, false);

        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        setupFragment(container);

        return mBinding.getRoot();
    }

    private void setupFragment(ViewGroup container) {
        fragmentLists.clear();
        fragmentLists.add(new FragmentList(getString(R.string.facilities), new FragmentListFacilities()));
        fragmentLists.add(new FragmentList(getString(R.string.my_booking), new FragmentListBooking()));

        // The child fragment manager owns the tab fragments, so their lifecycle is nested under
        // this fragment rather than the activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentLists);
        mBinding.vpView.setAdapter(viewPagerAdapter);

        // Tabs are created from the adapter's pages, so this must follow setAdapter.
        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);
    }

}
