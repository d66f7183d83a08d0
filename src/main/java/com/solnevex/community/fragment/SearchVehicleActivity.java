/*
 * Shows a fixed list of six vehicle types and, when the user taps one, hands it to a static
 * TriggerListener and closes. The listener must be set through setClickAdapterListener before the
 * activity is created, because collectData attaches the tap handler only if a listener exists at
 * that time. The list is built in code, not loaded from elsewhere, and the cancel button simply
 * closes the screen.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.adapter.newUIAdapter.visitor.SearchVehicleAdapter;
import com.solnevex.community.databinding.ActivitySearchVehicleBinding;
import com.solnevex.community.model.newUI.TypeVehicle;

import java.util.ArrayList;

public class SearchVehicleActivity extends AppCompatActivity {

    ActivitySearchVehicleBinding mBinding;
    /**
     * Static so that a listener set on one instance reaches the instance that start() launches.
     */
    static TriggerListener<TypeVehicle> triggerListener;
    ArrayList<TypeVehicle> vehicleArrayList = new ArrayList<>();

    public void start(Context context) {

        context.startActivity(new Intent(context,
                SearchVehicleActivity.class));

    }

    public void setClickAdapterListener(TriggerListener<TypeVehicle> triggerListener) {
        SearchVehicleActivity.triggerListener = triggerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_vehicle);
        collectData();
    }

    private void collectData() {

        // Each type pairs a numeric id (1 to 6) with its label. The list is an instance field, so
        // a recreated activity builds a new list instead of adding duplicates.
        vehicleArrayList.add(new TypeVehicle(1, "Car"));
        vehicleArrayList.add(new TypeVehicle(2, "Truck"));
        vehicleArrayList.add(new TypeVehicle(3, "Motor Bike"));
        vehicleArrayList.add(new TypeVehicle(4, "Van"));
        vehicleArrayList.add(new TypeVehicle(5, "Taxi"));
        vehicleArrayList.add(new TypeVehicle(6, "Pick Up"));

        SearchVehicleAdapter adapter = new SearchVehicleAdapter(vehicleArrayList);

        // Without a listener, the adapter gets no trigger handler, so a tap neither forwards the
        // choice nor closes the screen from here.
        if (triggerListener != null) {
            adapter.setTriggerListener(typeVehicle -> {
                triggerListener.onTriggerListener(typeVehicle);
                finish();
            });
        }

        mBinding.edtCancel.setOnClickListener(v -> finish());
        mBinding.revList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mBinding.revList.setAdapter(adapter);
    }
}
