/*
 * Lists facilities from a JSONArray. Each bind copies id, name, both timestamps and both prices
 * into a new Facility, and a tap hands that Facility to the ClickListener. The row shows the name
 * and the hourly price after the R.string.baht text; for example, a price_per_hour of 200 shows as
 * that text, a space, then 200/hour.
 */
package com.solnevex.community.adapter.newUIAdapter.booking;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterFacilityItemLayoutBinding;
import com.solnevex.community.model.Facility;

import org.json.JSONArray;

public class FacilitiesItemAdapter extends BaseRecyclerViewAdapter<AdapterFacilityItemLayoutBinding> {

    JSONArray jsonArray;
    /**
     * Optional, but it must be set before rows are bound: a row bound while it is null gets no
     * click handler.
     */
    ClickListener clickListener;

    public FacilitiesItemAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void getViewCatcher(AdapterFacilityItemLayoutBinding recyclerBinding, int position) throws Exception {

        // Built before any view is touched, so if id or a price can't be read as an int, the row
        // keeps its recycled content and the base class logs the error.
        Facility facility = new Facility();
        facility.id = jsonArray.getJSONObject(position).getInt("id");
        facility.name = jsonArray.getJSONObject(position).getString("name");
        facility.created_at = jsonArray.getJSONObject(position).getString("created_at");
        facility.updated_at = jsonArray.getJSONObject(position).getString("updated_at");
        facility.price_per_day = jsonArray.getJSONObject(position).getInt("price_per_day");
        facility.price_per_hour = jsonArray.getJSONObject(position).getInt("price_per_hour");

        recyclerBinding.txtNameFacility.setText(jsonArray.getJSONObject(position).getString("name"));
        recyclerBinding.textPrice.setText(getStringResource(R.string.baht) + " " + facility.price_per_hour + "/hour");

        if (clickListener != null) {
            recyclerBinding.getRoot().setOnClickListener(view -> {
                clickListener.onClickListener(facility);
            });
        }

    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_facility_item_layout;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }


    public interface ClickListener {
        void onClickListener(Facility facility);
    }
}
