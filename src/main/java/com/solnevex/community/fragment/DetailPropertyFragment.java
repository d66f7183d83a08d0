/*
 * Shows one residence unit's name, price and sale-or-rent label, with buttons that open its 3D
 * link or floor-plan PDF in separate activities. The unit comes only through the one-argument
 * constructor. Without it the layout appears empty and only the back button, wired in onStart,
 * does anything.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.FloorPlanActivity;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.ThreeDLinkActivity;
import com.solnevex.community.databinding.DetailPropertyBinding;
import com.solnevex.community.model.repository.model.ResidenceUnit;
import com.solnevex.community.request.DeviceInfo;

import org.miriria.base.utils.JTools;

public class DetailPropertyFragment extends Fragment {

    /**
     * Stays null when the no-argument constructor is used, which the framework calls when it
     * recreates a fragment.
     */
    ResidenceUnit residenceUnit;

    DetailPropertyBinding mBinding;

    public DetailPropertyFragment(){
    }

    public DetailPropertyFragment(ResidenceUnit residenceUnit){
        this.residenceUnit = residenceUnit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String propertyType = JTools.loadData(DeviceInfo.CONST_PROPERTY_TYPE, getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.detail_property, container, false);
        // The early return leaves the labels and both link buttons unset.
        if (residenceUnit == null) {
            return mBinding.getRoot();
        }

        // A stored property type of "1" means sale and hides the contract section; any other
        // value, including "", is shown as rent.
        if(propertyType.equals("1")) {
            mBinding.typeTxt.setText("Sell");
            mBinding.typeSellRent.setText("Sell");
            mBinding.contractLayout.setVisibility(View.GONE);
        }else {
            mBinding.typeTxt.setText("Rent");
            mBinding.typeSellRent.setText("Rent");
        }

        mBinding.name.setText(residenceUnit.getUnit());
        mBinding.priceTxt.setText(residenceUnit.getPricePerUnit());

        // The link is passed to ThreeDLinkActivity under the "link" extra; when it is null, a
        // toast is shown instead.
        mBinding.threeDLink.setOnClickListener(view -> {
            if(residenceUnit.getInfoLink() != null) {
                Intent intent = new Intent(getContext(), ThreeDLinkActivity.class);
                intent.putExtra("link", (String) residenceUnit.getInfoLink());
                getActivity().startActivity(intent);
            }else {
                Toast.makeText(getContext(), "The 3D link is not available", Toast.LENGTH_LONG).show();
            }
        });

        // The PDF is passed to FloorPlanActivity under the same "link" key; when it is null, the
        // toast shows the same text as the 3D button.
        mBinding.fourPlanLink.setOnClickListener(view -> {
            if(residenceUnit.getInfoPdf() != null) {
                Intent intent = new Intent(getContext(), FloorPlanActivity.class);
                intent.putExtra("link", (String) residenceUnit.getInfoPdf());
                getActivity().startActivity(intent);
            }else {
                Toast.makeText(getContext(), "The 3D link is not available", Toast.LENGTH_LONG).show();
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {

        super.onStart();

        // The back listener is attached in onStart, so it is set even when onCreateView returned
        // early without a unit.
        mBinding.btnBack.setOnClickListener(view -> {
            HomeCommunity.home.loadFragment(new PropertyFragment());
        });
    }

}
