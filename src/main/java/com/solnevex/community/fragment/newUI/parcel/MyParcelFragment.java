/*
 * Hosts a two-tab pager of parcel screens. The first tab lists incoming parcels, and the second
 * shows a placeholder with a no-history message and parcel icon. Tabs are rebuilt each time the
 * view is created, and the back button pops the activity's back stack.
 */
package com.solnevex.community.fragment.newUI.parcel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentMyParcelBinding;
import com.solnevex.community.fragment.newUI.NoListYetFragment;
import com.solnevex.community.fragment.newUI.parcel.child.ParcelListFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class MyParcelFragment extends Fragment {
    FragmentMyParcelBinding mBinding;

    ArrayList<FragmentList> fragmentLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_parcel, container, false);
        mBinding = DataBindingUtil.bind(root);

        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        setupFragment(container);
        return mBinding.getRoot();
    }

    private void setupFragment(ViewGroup container) {
        // The list is an instance field, so clearing it stops tabs piling up when onCreateView
        // runs again for the same fragment instance.
        fragmentLists.clear();
        fragmentLists.add(new FragmentList(getString(R.string.parcel_in), new ParcelListFragment()));
        fragmentLists.add(new FragmentList(getString(R.string.parcel_out), new NoListYetFragment(getString(R.string.no_history_yet), R.drawable.new_my_parcel)));

        // Pages go to the child fragment manager so they belong to this fragment, and the tab
        // layout then builds its tabs from that adapter.
        mBinding.vpView.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentLists));
        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);
    }
}
