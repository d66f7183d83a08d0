/*
 * RecyclerView adapter that lists billing types, one row per entry in billingTypes. Each row shows
 * the type name, falling back to expenses_type when the name is empty or null, and the amount
 * followed by " Baht". Each created holder is appended to BillingHolderList, and the newest one is
 * also kept in billingHolder, so both follow creation order, not binding order. On every bind the
 * row checkbox is set checked and hidden.
 */
package com.solnevex.community.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.model.BillingType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AdapterBillingType extends RecyclerView.Adapter<AdapterBillingType.BillingHolder> {

    public List<BillingType> billingTypes;
    public AddBillingListener addBillingListener;
    /**
     * Grows by one on each onCreateViewHolder call. Recycled holders are rebound without being
     * added again, so its size counts holders created, not items, and nothing here removes
     * entries.
     */
    public ArrayList<BillingHolder> BillingHolderList = new ArrayList<>();

    public AdapterBillingType( List<BillingType> billingTypes) {
        this.billingTypes = billingTypes;

    }
    public void setAddBillingListener(AddBillingListener addBillingListener) {
        this.addBillingListener = addBillingListener;
    }


    @NonNull
    @Override
    public BillingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View cellRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_biilyng_type, viewGroup, false);
        Log.e("wesley","recycle View");
        billingHolder= new BillingHolder(cellRow);
        BillingHolderList.add(billingHolder);
        return billingHolder;
    }
/**
 * Overwritten on each onCreateViewHolder call, so it always holds the most recently created
 * holder.
 */
public BillingHolder billingHolder;
    @Override
    public void onBindViewHolder(@NonNull BillingHolder holder, int i) {
        final BillingType billingType = billingTypes.get(i);
        // The amount is joined to the currency text, so an amount that prints as 1500 yields "1500
        // Baht".
        String price = billingType.getAmount()+" Baht";


        // Prefixing "" turns a null name into "null", so this one pair of checks covers null, the
        // literal text "null" and the empty string.
        if (("" + billingType.getTypeName()).equalsIgnoreCase("") || ("" + billingType.getTypeName()).equalsIgnoreCase("null")) {
            holder.nameBilling.setText(billingType.expenses_type);

        } else {
            holder.nameBilling.setText(billingType.getTypeName());

        }



        holder.priceBilling.setText(price);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        // Holders are recycled, so the checkbox state is reset on every bind rather than carried
        // over from a previous row.
        holder.check_box.setChecked(true);
        holder.check_box.setVisibility(View.GONE);
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });


    }

    @Override
    public int getItemCount() {
        return billingTypes.size();
    }

    public  interface AddBillingListener {

        /**
         * Implementations may throw JSONException, which callers of onBilling must handle.
         */
        void onBilling(BillingType billingType, BillingHolder billingHolder) throws JSONException;
    }
    public class BillingHolder extends RecyclerView.ViewHolder {
        public TextView nameBilling,priceBilling;

        public LinearLayout mainLayout;
        public CheckBox check_box;
        public BillingHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            nameBilling = itemView.findViewById(R.id.name_billing_type);
            priceBilling = itemView.findViewById(R.id.price_billing_type);
            check_box = itemView.findViewById(R.id.check_box);
        }
    }
}
