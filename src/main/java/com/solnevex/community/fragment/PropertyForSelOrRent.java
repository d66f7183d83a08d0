/*
 * Shows the residence list supplied by RegisterResidenceRepository in a RecyclerView and opens a
 * property detail screen on tap. onCreateView binds the layout, stores this instance in a static
 * field and registers onLoadData as the repository listener. Nothing in this class starts a load,
 * so rows appear only when the repository calls back.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.AdapterProperty;
import com.solnevex.community.databinding.MyPropertyForSelOrRentBinding;
import com.solnevex.community.model.repository.RegisterResidenceRepository;
import com.solnevex.community.model.repository.ResidenceRepository;
import com.solnevex.community.model.repository.model.ResidenceList;

public class PropertyForSelOrRent extends Fragment {
    MyPropertyForSelOrRentBinding mBinding;
    RegisterResidenceRepository registerResidenceRepository;
    ResidenceRepository residenceRepository;
    public static int pageid;
    public static PropertyForSelOrRent propertyForSelOrRent;
    public PropertyForSelOrRent(){
    }
    /**
     * Writes pageid to the static field, so the value is shared by every instance and outlives
     * this one.
     */
    public PropertyForSelOrRent(int pageid){
        PropertyForSelOrRent.pageid = pageid;
    }
    @Override
    public View onCreateView(LayoutInflater
                                     inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_property_for_sel_or_rent, container, false);
        propertyForSelOrRent = this;
        mBinding=  DataBindingUtil.bind(view);
        registerResidenceRepository = RegisterResidenceRepository.getInstance(getActivity().getApplication());
        registerResidenceRepository.setRegisterResidentRepoListener(this::onLoadData);
        return view;
    }
    /**
     * Builds a fresh adapter from the list's data on each call, replacing the previous one. A tap
     * creates a DetailPropertyFragment for that unit and loads it through loadBackFragment with
     * this fragment's tag.
     */
    void onLoadData(ResidenceList residenceList){
        AdapterProperty adapterProperty= new AdapterProperty(residenceList.getData());
        adapterProperty.setPropertyDetailListener((residenceUnit)->{
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            DetailPropertyFragment fragment = new DetailPropertyFragment(residenceUnit);
            HomeCommunity.home.loadBackFragment(fragment, transaction, getTag());
        });
        mBinding.listClaims.setAdapter(adapterProperty);
        mBinding.listClaims.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
