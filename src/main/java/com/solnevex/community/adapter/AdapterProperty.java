/*
 * RecyclerView adapter that shows one row per Residence. Each row loads the unit's info photo with
 * Picasso, using a placeholder logo when there is none, and shows the residence name and an
 * address built from unit fields. Tapping the detail icon passes that row's ResidenceUnit to the
 * PropertyDetailListener. The context is captured in onCreateViewHolder and reused by Picasso in
 * onBindViewHolder, which works because RecyclerView creates a holder before binding it.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.databinding.ItemPropertyRentSelBinding;
import com.solnevex.community.model.repository.model.Residence;
import com.solnevex.community.model.repository.model.ResidenceUnit;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterProperty extends RecyclerView.Adapter<AdapterProperty.PropertyHolder> {
      List<Residence> residents;
      PropertyDetailListener propertyDetailListener;

      /**
       * Set from each inflated row; Picasso uses it when binding.
       */
      Context context;

    public AdapterProperty(List<Residence> residents) {
        this.residents = residents;
    }

    @NonNull
    @Override
    public PropertyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

       View cellRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_rent_sel, parent, false);
       context = cellRow.getContext();
        return new PropertyHolder(cellRow);
    }
    public void setPropertyDetailListener(PropertyDetailListener propertyDetailListener){
          this.propertyDetailListener = propertyDetailListener;
    }
    @Override
    public void onBindViewHolder(@NonNull PropertyHolder holder, int position) {
          ItemPropertyRentSelBinding mBinding = holder.mBinding;
          Residence residence = residents.get(position);
          ResidenceUnit residenceUnit = residence.getResidenceUnitId();


        // For rows without a photo, any pending load on this recycled ImageView is cancelled
        // before the placeholder is set, so an earlier row's photo cannot arrive later and
        // overwrite it.
        if(residenceUnit.getInfoPhoto() != null) {
            Picasso.with(context).load((String) residenceUnit.getInfoPhoto()).placeholder(R.drawable.my_mooban_logo_small)
                    .into(mBinding.imgClaims);
        } else {
            Picasso.with(context).cancelRequest(mBinding.imgClaims);
            mBinding.imgClaims.setImageResource(R.drawable.my_mooban_logo_small);
        }

        mBinding.txtTitle.setText(residence.getResidence().getName());
        mBinding.txtDesc.setText(getAddress(residence));

        // The lambda captures this row's unit. setPropertyDetailListener must have been called
        // before any row is tapped.
        mBinding.imgDetail.setOnClickListener(v -> {
            propertyDetailListener.OnPropertyListener(residenceUnit);
        });

    }


    @Override
    public int getItemCount() {
        return residents.size();
    }

    public interface PropertyDetailListener{

        void OnPropertyListener(ResidenceUnit residenceUnit);
    }
    public class PropertyHolder extends RecyclerView.ViewHolder {

        ItemPropertyRentSelBinding mBinding;

        public PropertyHolder(@NonNull View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the already inflated row, so
            // item_property_rent_sel must be a data-binding layout.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Joins unit, street, floor and block with single spaces in that order, so unit "12", street
     * "Main", floor "3" and block "B" give "12 Main 3 B"; a null field appears as the text "null".
     */
    private String getAddress(Residence residence){
        String address;
        ResidenceUnit residenceUnit = residence.getResidenceUnitId();
        residence.getResidence();
        address = residenceUnit.getUnit() + " " + residenceUnit.getStreet() + " " + residenceUnit.getFloor() + " " + residenceUnit.getBlock();
       return address;
    }
}
