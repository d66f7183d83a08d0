/*
 * Shows a claim screen with a fixed title, a back button and two tabs of claim lists, private and
 * public, each a ClaimListFragment told which claim type to load. The tabs are hosted in a
 * ViewPager through the child fragment manager and mirrored in the tab strip.
 */
package com.solnevex.community.fragment.newUI.claim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentMyClaimLayoutBinding;
import com.solnevex.community.fragment.newUI.claim.child.ClaimListFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class MyClaimFragment extends Fragment {

    ArrayList<FragmentList> fragmentLists = new ArrayList<>();
    FragmentMyClaimLayoutBinding mBinding;
    boolean isComment = false;

    public MyClaimFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_claim_layout, container, false);

        mBinding.txtTitle.setText(R.string.my_claim);
        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        setupFragment(container);

        return mBinding.getRoot();
    }

    private void setupFragment(ViewGroup container) {
        fragmentLists.clear();
        // Type "2" is the private tab and "1" the public one; ClaimListFragment chooses its
        // endpoint from this string.
        fragmentLists.add(new FragmentList(getString(R.string._private), new ClaimListFragment("2")));
        fragmentLists.add(new FragmentList(getString(R.string._public), new ClaimListFragment("1")));

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentLists);
        mBinding.vpView.setAdapter(viewPagerAdapter);

        // Called after setAdapter so the tab strip is built from the two pages just added.
        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);
    }

}
