/*
 * Lets the user pick a CourierService from a list filtered by name and hands the pick to a static
 * callback. Callers store the list through start(), which also launches the activity, and register
 * the callback with setCourierService; both are static because the launched activity is a new
 * instance. onCreate builds the adapter from the stored list, and onStart connects the adapter's
 * selection to the callback, the search box to filter() and the cancel text to finish().
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.adapter.SearchCourierAdapter;
import com.solnevex.community.model.CourierService;

import java.util.ArrayList;
import java.util.List;

public class SearchCourierActivity extends Activity {

    RecyclerView recyclerView;
    EditText search;
    TextView cancel;
    SearchCourierAdapter searchAdapter;
    /**
     * Static so the list given to start() on one instance is visible to the new instance Android
     * creates; onCreate needs it to be set.
     */
    private static List<CourierService> courierServices;
    /**
     * Callback shared across instances, so it must be set before an item is tapped.
     */
    static CourierText courierText;

    public void start(Context context, List<CourierService> couriers) {
        courierServices = couriers;
        context.startActivity(new Intent(context,SearchCourierActivity.class));
    }

    public void setCourierService(CourierText courierText) {
        SearchCourierActivity.courierText = courierText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_courier);
        recyclerView = findViewById(R.id.rev_list);
        search = findViewById(R.id.edt_search);
        cancel = findViewById(R.id.edt_cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter starts with the full list, before any text is typed.
        searchAdapter = new SearchCourierAdapter(courierServices);
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A tap forwards the chosen courier to the callback and then closes the screen.
        searchAdapter.setInputCourierText(courierService -> {
            courierText.onCourierText(courierService);
            finish();
        });

        search.addTextChangedListener(new TextWatcher() {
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

        cancel.setOnClickListener(v -> finish());
    }

    /**
     * Case-insensitive substring match on the name; for example "post" keeps "Express Post"
     * because "express post" contains "post". Empty text keeps every entry, since every string
     * contains the empty string.
     */
    void filter(String text){
        List<CourierService> temp = new ArrayList<>();
        for(CourierService d: courierServices){
            if(d.getName().toLowerCase().contains(text.toLowerCase())){
                temp.add(d);
            }
        }
        //update recyclerview
        searchAdapter.updateList(temp);
    }

    /**
     * Callback that receives the courier the user picked.
     */
    public interface CourierText{
        void onCourierText(CourierService s);
    }
}
