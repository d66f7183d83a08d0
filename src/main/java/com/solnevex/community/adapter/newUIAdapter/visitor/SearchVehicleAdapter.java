/*
 * Lists TypeVehicle names as tappable RecyclerView rows. It reuses the courier list item layout
 * with the icon hidden, and reports the tapped vehicle to a TriggerListener.
 */
package com.solnevex.community.adapter.newUIAdapter.visitor;

import android.view.View;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.ItemCourierListBinding;
import com.solnevex.community.model.newUI.TypeVehicle;

import java.util.ArrayList;

public class SearchVehicleAdapter extends BaseRecyclerViewAdapter<ItemCourierListBinding> {


    @Override
    public void getViewCatcher(ItemCourierListBinding binding, int position) throws Exception {
        final TypeVehicle vehicle = vehicleArrayList.get(position);
        // The shared layout's courier icon is hidden because vehicle rows show text only.
        binding.iconCourier.setVisibility(View.GONE);
        binding.txtItem.setText(vehicle.getName());
        // A row bound while no listener is set gets no click handler. setTriggerListener must be
        // called before the rows are bound for taps to work.
        if(triggerListener != null) {
            binding.getRoot().setOnClickListener(v -> {
                triggerListener.onTriggerListener(vehicle);
            });
        }
    }



    @Override
    public int getItemCount() {
        return vehicleArrayList.size();
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.item_courier_list;
    }


    ArrayList<TypeVehicle> vehicleArrayList;
    TriggerListener<TypeVehicle> triggerListener;

    public void setTriggerListener(TriggerListener<TypeVehicle> triggerListener) {
        this.triggerListener = triggerListener;
    }

    /**
     * The list is kept by reference, and getItemCount reads its size on each call.
     */
    public SearchVehicleAdapter(ArrayList<TypeVehicle> vehicleArrayList) {
        this.vehicleArrayList = vehicleArrayList;
    }
}
