/*
 * Shows a searchable list built from a Province list that the static start() stores in static
 * fields before launching the activity, so onCreate and onResume rely on start() having run first.
 * Each rebuild fills three parallel lists (display text, ids and the matching Province objects)
 * through loadProvince or loadProvinceFilter and hands them to a new SearchAdapter. The static
 * nameType picks the field shown and used as the id: "Unit" uses unit, "UnitUser" uses name with
 * the id from json, and other values use name (or name_th when the stored language is "th").
 * onResume rebuilds from the current search text, and each text change rebuilds it again.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.adapter.SearchAdapter;
import com.solnevex.community.model.Province;
import com.solnevex.community.request.DeviceInfo;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;

public class SearchActivity extends AppCompatActivity {
    /**
     * Points to the live instance; it is set in onCreate and cleared in onDestroy only while it
     * still refers to this instance, so a newer instance's reference is kept.
     */
    public static SearchActivity search;
    RecyclerView recyclerView;
    /**
     * list, listID and provinceFilterList stay index-aligned: entry i in each describes the same
     * record, and each rebuild assigns new lists instead of clearing the old ones.
     */
    public static ArrayList<String> list = new ArrayList<>();
    public static ArrayList<String> listID = new ArrayList<>();
    public static ArrayList<Province> provinceList = new ArrayList<>();
    public static ArrayList<Province> provinceFilterList = new ArrayList<>();
    public static ArrayList<Province> districtList = new ArrayList<>();
    SearchAdapter searchAdapter;

    /**
     * Static so that values stored by start() before the activity exists are readable once it is
     * created.
     */
    static String nameType, fileType, title;
    Context context;
    LayoutInflater inflater;
    ViewGroup container;

    /**
     * Keeps the caller's list by reference, and sets both title and nameType from the same
     * argument.
     */
    public static void start(Context context, ArrayList<Province> provinces,String names, String types)
    {
        provinceList = provinces;
        title = names;
        nameType = names;
        fileType = types;

        // Launching comes after the static fields are assigned because onResume reads them right
        // away to build the first list.
        context.startActivity(new Intent(context,SearchActivity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        recyclerView=findViewById(R.id.rev_list);

        search=this;

        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ((TextView)findViewById(R.id.edt_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        ((EditText)findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the whole list again; any text runs the filter with the box's
                // current text.
                if(s.length()>0)
                    loadProvinceFilter(nameType ,((EditText)findViewById(R.id.edt_search)).getText().toString());
                else
                    loadProvince(nameType);
            }
        });

    }


    /**
     * Keeps an entry if the query appears in the lowercased name or in the raw field for the type;
     * the query itself is not lowercased. Example: for name "Bangkok", "bang" matches through
     * "bangkok", "Bang" matches through the raw name, and "BANG" matches neither.
     */
    public void loadProvinceFilter(String name, String searchTxt)
    {
        // Overwrites the static type, so a later onResume rebuild uses this value.
        nameType =name;
        list = new ArrayList<>();
        listID = new ArrayList<>();
        provinceFilterList = new ArrayList<>();

        for (int i = 0; i < provinceList.size(); i++) {
            String name_key=provinceList.get(i).name.toLowerCase();

            String th_name =provinceList.get(i).name_th;

            if(nameType.equalsIgnoreCase("Unit")){
                // For "Unit", the unit text is both a match target and the shown text, while the
                // id is the record's id.
                if(name_key.contains(searchTxt)||provinceList.get(i).unit.contains(searchTxt))
                {
                    list.add(""+provinceList.get(i).unit);
                    listID.add(""+provinceList.get(i).id);

                    provinceFilterList.add(provinceList.get(i));
                }
            }
            else if(nameType.equalsIgnoreCase("UnitUser")){
                if(name_key.contains(searchTxt)||provinceList.get(i).name.contains(searchTxt))
                {
                    list.add("" + provinceList.get(i).name);
                    // Any failure reading user_id, including a missing key or a null json, adds an
                    // empty id so listID stays aligned with list.
                    try {
                        listID.add("" + provinceList.get(i).json.getString("user_id"));
                        Log.e("morgan", "listed  " + provinceList.get(i).json.getString("user_id"));
                    }catch (Throwable e){
                        listID.add("");
                    }
                    Log.e("morgan", "listed  " + provinceList.get(i).name);
                    provinceFilterList.add(provinceList.get(i));
                }
            }
            else if(nameType.equalsIgnoreCase("facility_title")){
                // "facility_title" matches only on the name and shows it whatever the language
                // setting is.
                if(name_key.contains(searchTxt)||provinceList.get(i).name.contains(searchTxt))
                {
                    list.add("" + provinceList.get(i).name);
                    listID.add("" + provinceList.get(i).id);

                    Log.e("morgan", "listed  " + provinceList.get(i).name);
                    provinceFilterList.add(provinceList.get(i));
                }
            }
            else{
                // The default branch also matches the Thai name.
                if(name_key.contains(searchTxt)||provinceList.get(i).name.contains(searchTxt)||th_name.contains(searchTxt))
                {
                    // With the stored language "th", the Thai name is shown, falling back to the
                    // English name when the Thai one is empty; the id and record are added the
                    // same way in both branches.
                    if(JTools.loadData(DeviceInfo.CONST_LANGUAGE,this).equalsIgnoreCase("th")){
                        if(provinceList.get(i).name_th.equalsIgnoreCase(""))
                            list.add("" + provinceList.get(i).name);
                        else
                            list.add("" + provinceList.get(i).name_th);

                        listID.add("" + provinceList.get(i).id);
                        provinceFilterList.add(provinceList.get(i));
                    }
                    else{
                        list.add("" + provinceList.get(i).name);
                        listID.add("" + provinceList.get(i).id);
                        provinceFilterList.add(provinceList.get(i));
                    }

                }
            }
        }


        // A new adapter is created on every rebuild instead of updating the existing one, so the
        // view always shows the latest lists.
        searchAdapter = new SearchAdapter(list, listID, provinceFilterList, nameType, fileType, this);
        recyclerView.setAdapter(searchAdapter);

    }


    /**
     * Lists every record without filtering; "facility_title" has no branch here, so it takes the
     * default branch and uses the language-dependent name.
     */
    public void loadProvince(String name)
    {
        nameType =name;
        list = new ArrayList<>();
        listID = new ArrayList<>();
        provinceFilterList = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            if(nameType.equalsIgnoreCase("Unit")){
                list.add("" + provinceList.get(i).unit);
                listID.add("" + provinceList.get(i).id);

                provinceFilterList.add(provinceList.get(i));
            }
            else if(nameType.equalsIgnoreCase("UnitUser")){
                list.add("" + provinceList.get(i).name);
                try {
                    // On a failure the catch adds an empty id, which keeps listID the same length
                    // as list.
                    listID.add("" + provinceList.get(i).json.getString("user_id"));
                    Log.e("morgan","listed  "+provinceList.get(i).json.getString("user_id"));
                }catch (Throwable e){
                    listID.add("");
                }
                Log.e("morgan","listed  "+ provinceList.get(i).name);
                provinceFilterList.add(provinceList.get(i));
            }
            else{
                if(JTools.loadData(DeviceInfo.CONST_LANGUAGE,this).equalsIgnoreCase("th")){
                    if(provinceList.get(i).name_th.equalsIgnoreCase(""))
                        list.add("" + provinceList.get(i).name);
                    else
                        list.add("" + provinceList.get(i).name_th);

                    listID.add("" + provinceList.get(i).id);
                    provinceFilterList.add(provinceList.get(i));
                }
                else{
                    list.add("" + provinceList.get(i).name);
                    listID.add("" + provinceList.get(i).id);
                    provinceFilterList.add(provinceList.get(i));
                }
            }
        }


        searchAdapter = new SearchAdapter(list, listID, provinceFilterList, nameType, fileType, this);
        recyclerView.setAdapter(searchAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onCreate loads no data, so the first list is built here, and returning to the activity
        // rebuilds it from whatever text the search box still holds.
        if(((EditText)findViewById(R.id.edt_search)).getText().toString().equals(""))
            loadProvince(nameType);
        else
            loadProvinceFilter(nameType ,((EditText)findViewById(R.id.edt_search)).getText().toString());


    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this instance.
        if (search == this)
            search = null;
        super.onDestroy();
    }

}
