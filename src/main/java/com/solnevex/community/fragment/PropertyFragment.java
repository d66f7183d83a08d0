/*
 * Shows a two-option toggle that swaps one of two child screens into the property_info container,
 * and sends the back button to a screen chosen by MyProperty.backPage. onCreateView binds the
 * layout, stores the instance in the static propertyFragment and then wires the listeners, which
 * load the first child right away.
 */
package com.solnevex.community.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.databinding.SelOrRentBinding;

public class PropertyFragment extends Fragment {

    SelOrRentBinding mBinding;
    public static PropertyFragment propertyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout and bind it
        View view = inflater.inflate(R.layout.sel_or_rent, container, false);
        mBinding = DataBindingUtil.bind(view);

        propertyFragment = this;

        checkedRadioGroup();
        return view;
    }

    void checkedRadioGroup() {
        // Loaded before the listener is attached so the container is filled without waiting for a
        // toggle change.
        load(new MyPropertyRent(MyPropertyRent.pageid)); // Default load property
        // Any checked id other than the property button counts as the sell/rent side; the checked
        // button's text turns white and the other's black.
        mBinding.toggle.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == mBinding.property.getId()) {
                mBinding.property.setTextColor(Color.WHITE);
                mBinding.sellRent.setTextColor(Color.BLACK);
                load(new MyPropertyRent(MyPropertyRent.pageid));
            } else {
                mBinding.property.setTextColor(Color.BLACK);
                mBinding.sellRent.setTextColor(Color.WHITE);
                load(new PropertyForSelOrRent(PropertyForSelOrRent.pageid));
            }
        });

        // Back navigation
        mBinding.btnBack.setOnClickListener(v -> {
            // Matching ignores case; "home" and any unmatched value both lead to MyHome.
            if (MyProperty.backPage.equalsIgnoreCase("home")) {
                HomeCommunity.home.loadFragment(new MyHome());
            } else if (MyProperty.backPage.equalsIgnoreCase("avatar")) {
                HomeCommunity.home.loadFragment(new MyAvatar());
            } else if (MyProperty.backPage.equalsIgnoreCase("profile")) {
                HomeCommunity.home.loadFragment(new MyProfile());
            } else {
                HomeCommunity.home.loadFragment(new MyHome());
            }
        });
    }

    public void back() {
        // Hands this same instance back to the activity's loader rather than a new one.
        HomeCommunity.home.loadFragment(PropertyFragment.this);
    }

    /**
     * replace removes whatever child is in property_info, and no back stack entry is added, so
     * each toggle builds a fresh child.
     */
    public void load(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.property_info, fragment);
        ft.commit();
    }
}
