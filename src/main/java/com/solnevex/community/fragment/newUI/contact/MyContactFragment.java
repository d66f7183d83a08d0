/*
 * Hosts the user's contact screen as a two-tab pager: one tab holds the stored community contacts
 * (SolneVexContactFragment) and the other holds emergency numbers (MyEmergencyContactFragment). It
 * reuses the parcel screen's layout, sets its own title on it, and makes the back button pop the
 * activity's back stack.
 */
package com.solnevex.community.fragment.newUI.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentMyParcelBinding;
import com.solnevex.community.fragment.newUI.contact.child.MyEmergencyContactFragment;
import com.solnevex.community.fragment.newUI.contact.child.SolneVexContactFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class MyContactFragment extends Fragment {

    FragmentMyParcelBinding mBinding;
    ArrayList<FragmentList> fragmentLists = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_parcel, container, false);
        mBinding = DataBindingUtil.bind(v);
        mBinding.txtTitle.setText(R.string.my_contact);
        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());

        setupFragment(container);

        return mBinding.getRoot();
    }

    /**
     * The list field outlives the view, so clearing it first keeps exactly two entries when the
     * view is created again. The order of the adds fixes the tab order: index 0 is contacts and
     * index 1 is emergency.
     */
    private void setupFragment(ViewGroup container) {
        fragmentLists.clear();
        fragmentLists.add(new FragmentList(getString(R.string.my_mooban_contact), new SolneVexContactFragment()));
        fragmentLists.add(new FragmentList(getString(R.string.emergency), new MyEmergencyContactFragment()));

        // The child fragment manager ties the pages to this fragment's lifecycle.
        // setupWithViewPager then takes its tabs from the pager's adapter.
        mBinding.vpView.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentLists));

        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);
    }
}
