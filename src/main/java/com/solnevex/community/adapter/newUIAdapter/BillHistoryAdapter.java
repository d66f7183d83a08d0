/*
 * Shows bill history from a JSONArray, one row per object, reading new_item, item_price,
 * updated_at_date and updated_at_time from the entry at the row's position. The date is converted
 * from dd/MM/yyyy to dd MMM yyyy through Utils.changeTime before the raw time is appended.
 */
package com.solnevex.community.adapter.newUIAdapter;

import android.view.View;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.BillHistoryItemBinding;
import com.solnevex.community.request.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class BillHistoryAdapter extends BaseRecyclerViewAdapter<BillHistoryItemBinding> {
    /**
     * Held by reference; getItemCount reads its length each time it is called.
     */
    JSONArray jsonArray;
    public BillHistoryAdapter(JSONArray jsonArray){
        this.jsonArray=jsonArray;
    }

    @Override
    public void getViewCatcher(BillHistoryItemBinding recyclerBinding, int position) {
        // When both name and price are non-empty they go into separate views. When only one is
        // set, it goes into tvName and tvPrice is hidden. When both are empty, tvName is
        // cleared and tvPrice is hidden.
        try {
            if (!jsonArray.getJSONObject(position).getString("new_item").equals("") &&
            !jsonArray.getJSONObject(position).getString("item_price").equals("")){
                 recyclerBinding.tvName.setText(jsonArray.getJSONObject(position).getString("new_item"));
                 recyclerBinding.tvPrice.setText(jsonArray.getJSONObject(position).getString("item_price"));
                 recyclerBinding.tvPrice.setVisibility(View.VISIBLE);
            }else if (!jsonArray.getJSONObject(position).getString("new_item").equals("")){
                recyclerBinding.tvName.setText(jsonArray.getJSONObject(position).getString("new_item"));
                recyclerBinding.tvPrice.setVisibility(View.GONE);
            }else if(!jsonArray.getJSONObject(position).getString("item_price").equals("")){
                recyclerBinding.tvName.setText(jsonArray.getJSONObject(position).getString("item_price"));
                recyclerBinding.tvPrice.setVisibility(View.GONE);
            }else {
                recyclerBinding.tvName.setText("");
                recyclerBinding.tvPrice.setVisibility(View.GONE);
            }

            // tvDate gets the converted date, one space, then updated_at_time unchanged, so only
            // the date part is reformatted.
            recyclerBinding.tvDate.setText(String.format("%s %s", date(jsonArray.getJSONObject(position).getString("updated_at_date")),jsonArray.getJSONObject(position).getString("updated_at_time")));
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bill_history_item;
    }
    /**
     * Takes a dd/MM/yyyy string and returns it with a short month name, day first and year last.
     */
    private String date(String d){
        return Utils.changeTime(getAdapterContext(),d,"dd/MM/yyyy","dd MMM yyyy");

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();

    }
}
