/*
 * Lets the user pick a province from a searchable list and hands the choice back to the caller.
 * The caller sets the static triggerListener and then calls start, which stores the list in the
 * static countryList and launches this activity. onCreate builds the adapter from that list, and
 * typing in the search box narrows what the adapter shows. Tapping an item forwards it to
 * triggerListener and closes the activity.
 */
package com.solnevex.community.fragment.newUI.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.adapter.newUIAdapter.search.CountryAdapter;
import com.solnevex.community.databinding.ActivitySearchCountryBinding;
import com.solnevex.community.model.Province;

import java.util.ArrayList;

public class SearchCountryActivity extends AppCompatActivity {

    ActivitySearchCountryBinding mBinding;

    CountryAdapter countryAdapter;

    /**
     * Static so that the listener set on the instance used to call start can still be reached from
     * the new activity instance the system creates.
     */
    public static TriggerListener<Province> triggerListener;
    public void setClickAdapterListener(TriggerListener<Province> triggerListener) {
        this.triggerListener = triggerListener;
    }

    /**
     * Call this after setClickAdapterListener, because onCreate and the item click both read the
     * two static fields.
     */
    public void start(Context context, ArrayList<Province> data) {
        if (countryList != null) {
            countryList = null;
        }

        countryList = data;
        Intent i = new Intent(context, SearchCountryActivity.class);
        context.startActivity(i);
    }

    public static ArrayList<Province> countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_country);

        countryAdapter = new CountryAdapter(countryList);

        countryAdapter.setTriggerListener(val -> {
            try {
                // finish comes after the callback, so if the listener throws or was never set, the
                // error is logged and the activity stays open.
                triggerListener.onTriggerListener(val);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mBinding.revList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mBinding.revList.setAdapter(countryAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        mBinding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /**
     * Always filters the full countryList rather than the current result, so deleting characters
     * widens the list again. Matching is a case-insensitive substring test: "ON" matches "London",
     * and an empty query keeps every entry.
     */
    void filter(String text) {
        ArrayList<Province> temp = new ArrayList();
        for (Province d : countryList) {
            if (d.name.toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        countryAdapter.updateList(temp);
    }


}
