/*
 * Lists Province entries by name as tappable RecyclerView rows. It reuses the courier list item
 * layout with the icon hidden. A tap passes the chosen Province to the TriggerListener, and
 * updateList replaces the backing list and redraws all rows.
 */
package com.solnevex.community.adapter.newUIAdapter.search;

import android.view.View;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.ItemCourierListBinding;
import com.solnevex.community.model.Province;

import java.util.ArrayList;

public class CountryAdapter extends BaseRecyclerViewAdapter<ItemCourierListBinding> {


    @Override
    public void getViewCatcher(ItemCourierListBinding binding, int position) throws Exception {
        final Province country = countryList.get(position);
        // The shared layout carries a courier icon that this list does not show.
        binding.iconCourier.setVisibility(View.GONE);
        binding.txtItem.setText(country.name);
        binding.getRoot().setOnClickListener(v -> {
            // Any exception thrown by the listener is printed rather than propagated. With no
            // listener set, the NullPointerException from the call is caught in the same way.
            try {
                triggerListener.onTriggerListener(country);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }


    ArrayList<Province> countryList;
    TriggerListener<Province> triggerListener;

    public void updateList(ArrayList<Province> countryList) {
        this.countryList = countryList;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so changes made to it appear only after a redraw such as
     * updateList.
     */
    public CountryAdapter(ArrayList<Province> designerList) {
        this.countryList = designerList;
    }

    public void setTriggerListener(TriggerListener<Province> triggerListener) {
        this.triggerListener = triggerListener;
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.item_courier_list;
    }

}
