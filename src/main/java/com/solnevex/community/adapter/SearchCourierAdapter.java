/*
 * Shows a list of courier services, each row with a logo loaded by Picasso and the service name,
 * and passes the tapped row's CourierService to a listener. The caller gives the first list to the
 * constructor, registers an InputCourierText through setInputCourierText before any row can be
 * tapped, and later swaps in a new list with updateList, which redraws every row.
 */
package com.solnevex.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.model.CourierService;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchCourierAdapter extends RecyclerView.Adapter<SearchCourierAdapter.CourierHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show on screen only after a
     * notify call, such as the one in updateList.
     */
    List<CourierService> data;
    public SearchCourierAdapter(List<CourierService> data)
    {
        this.data = data;
    }

    /**
     * Must be set before any row is tapped, because each row's click handler calls it directly.
     */
    SearchCourierAdapter.InputCourierText inputCourierText;

    public void setInputCourierText(InputCourierText inputCourierText) {
        this.inputCourierText = inputCourierText;
    }

    @NonNull
    @Override
    public SearchCourierAdapter.CourierHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_courier_list, parent,false);
        return new CourierHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCourierAdapter.CourierHolder holder, int position) {
        CourierService data = this.data.get(position);
        // The placeholder shows until the logo arrives, and loading into the same ImageView
        // replaces any earlier request for that recycled view.
        Picasso.with(holder.itemView.getContext())
                .load(data.getLogo())
                .placeholder(R.drawable.placeholder_courier)
                .into(holder.iconCourier);
        holder.txtItem.setText(data.getName());
        // The lambda captures the CourierService bound here, so the listener gets the item this
        // row shows.
        holder.itemView.setOnClickListener(v->{
          inputCourierText.onInputCourier(data);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CourierHolder extends RecyclerView.ViewHolder {
        TextView txtItem;
        ImageView iconCourier;

        public CourierHolder(@NonNull View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txt_item);
            iconCourier = itemView.findViewById(R.id.icon_courier);
        }
    }

    public interface InputCourierText{
        void onInputCourier(CourierService data);
    }

    /**
     * Swaps the reference instead of copying the list, and redraws every row, since no per-item
     * changes are worked out.
     */
    public void updateList(List<CourierService> courier) {
        this.data = courier;
        notifyDataSetChanged();
    }
}
