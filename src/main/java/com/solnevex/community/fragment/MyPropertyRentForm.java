/*
 * Builds a form for putting a residence unit up for rent and posts it to the server's
 * property-detail endpoint. Repository listeners fill parallel name lists and JSON arrays, which
 * the pick dialogs and the added rows both index by position. Each added row is kept as a
 * CollectText whose item is updated when its selection changes. On submit, addPropertyData merges
 * the single dialog pick with those rows into two JSON arrays and sends them with bearer-token and
 * language headers. On success it returns to PropertyFragment.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.AmenitiesAdapter;
import com.solnevex.community.model.CollectText;
import com.solnevex.community.model.repository.AmenitiesRepository;
import com.solnevex.community.model.repository.ApplianceRepository;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPropertyRentForm extends Fragment {

    View view;
    LinearLayout contractLayout, amenitiesLayout, applianceLayout;
    /**
     * Set by the parameterised constructor only, so a fragment restored through the empty
     * constructor keeps whatever value the last construction left here.
     */
    public static int pageid;
    JSONArray applianceJsonArray, amenitiesJsonArray;
    JSONObject data;

    int type;
    String residence_unit_id;
    String amenities_id, appliance_id;
    /**
     * Row counters used as the ids handed to each added amenity or appliance row; each add click
     * increments its own counter after building the row.
     */
    int idAmenities = 0, idAppliance = 0;
    ArrayList<String> amenities = new ArrayList<>();
    ArrayList<String> appliance = new ArrayList<>();
    ArrayList<CollectText> collectAmenities = new ArrayList<>();
    ArrayList<CollectText> collectAppliance = new ArrayList<>();
    String packageName, deviceID;

    public MyPropertyRentForm() {
    }

    /**
     * Requires param1 to be JSON with an integer "id", otherwise JSONException is thrown. Unit id
     * and type are copied into the arguments Bundle because Android recreates fragments through
     * the empty constructor, and only arguments survive that.
     */
    public MyPropertyRentForm(int id, String param1, int t) throws JSONException {
        pageid = id;
        data = new JSONObject(param1);
        residence_unit_id = String.valueOf(data.getInt("id"));
        type = t;
        Bundle args = new Bundle();
        args.putString("residence_unit_id", residence_unit_id);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflaters, ViewGroup container, Bundle savedInstanceState){
        // Reads the values back from arguments so a recreated instance sees the same unit id and
        // type as the one the constructor built.
        if (getArguments() != null) {
            residence_unit_id = getArguments().getString("residence_unit_id");
            type = getArguments().getInt("type");
        }

        view = inflaters.inflate(R.layout.myproperty_rentform, container, false);

        packageName = getActivity().getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        contractLayout = view.findViewById(R.id.btn_contract);
        amenitiesLayout = view.findViewById(R.id.amenities_layout);
        applianceLayout = view.findViewById(R.id.appliance_layout);

        // Names are appended in the same order as amenitiesJsonArray, so a position chosen from
        // the name list maps back to the object at that index. An entry without a name is logged
        // and skipped.
        AmenitiesRepository.getInstance(getActivity()).setAmenitiesListener(result -> {
            amenitiesJsonArray = result;
            for (int i=0;i<result.length();i++){
                try {
                    amenities.add(result.getJSONObject(i).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.add_amenities).setOnClickListener(v -> {
            // Each click asks AmenitiesAdapter for a new row in amenitiesLayout. The view handed
            // back through setView is stored with the row and later read as that row's quantity
            // text by getAmenities.
            AmenitiesAdapter data = AmenitiesAdapter.getInstance(amenitiesLayout,container, amenitiesJsonArray, amenities,"Amenities");
            data.setView(idAmenities, (id,item,view)->{
                CollectText datas = new CollectText(idAmenities,view,item);
                collectAmenities.add(datas);
            });
            // Every collected entry whose id matches takes the id of the newly chosen item.
            data.setItemListener((id,i)->{
                for (int a=0;a<collectAmenities.size();a++) {
                    CollectText c = collectAmenities.get(a);
                    if (c.getId() == id){
                        // The stored item is the numeric "id" of the chosen object, e.g. choosing
                        // index 2 of [{"id":4},{"id":5},{"id":7}] stores 7.
                        c.setItem(amenitiesJsonArray.optJSONObject(i).optInt("id"));
                        collectAmenities.set(a,c);
                    }
                }
            });

            // Advancing after the row is set up gives the next row a distinct id for the item
            // listener to match on.
            idAmenities++;
        });

        // Mirrors the amenities setup, feeding applianceJsonArray and the appliance name list.
        ApplianceRepository.getInstance(getActivity()).setApplianceListener(result -> {
            applianceJsonArray = result;
            for (int i=0;i<result.length();i++){
                try {
                    appliance.add(result.getJSONObject(i).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.add_appliance).setOnClickListener(v -> {
            AmenitiesAdapter data = AmenitiesAdapter.getInstance(applianceLayout,container, applianceJsonArray, appliance,"Appliance");
            data.setView(idAppliance, (id,item,view)->{
                CollectText datas = new CollectText(idAppliance,view,item);
                collectAppliance.add(datas);
            });
            data.setItemListener((id,i)->{
                for (int a=0;a<collectAppliance.size();a++) {
                    CollectText c = collectAppliance.get(a);
                    if (c.getId() == id){
                        c.setItem(applianceJsonArray.optJSONObject(i).optInt("id"));
                        collectAppliance.set(a,c);
                    }
                }
            });

            idAppliance++;
        });

        // Type 0 relabels the form as a rent listing. Any other type hides the contract field and
        // fills it with "0", so submit still sends min_contract "0".
        if (type == 0){
            TextView title = view.findViewById(R.id.txt_title);
            TextView second_title = view.findViewById(R.id.second_title);
            second_title.setText("RENT");
            title.setText("Rent Property");
        }else{
            contractLayout.setVisibility(View.GONE);
            ((EditText)view.findViewById(R.id.input_contract)).setText("0");
        }

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Goes through the shared HomeCommunity instance when it can. If that throws,
                    // for example when no home activity is set, it falls back to popping this
                    // fragment off the back stack.
                    HomeCommunity.home.loadFragment(new PropertyFragment());
                }catch (Exception e){
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // Stores the picked item's id. It stays null until an item is picked, and null is what
        // gets sent.
        view.findViewById(R.id.layout_input_amenities).setOnClickListener(v -> {
            Utils.showListDialog(getActivity(),amenities,"Amenities",(position, val) -> {
                amenities_id = amenitiesJsonArray.optJSONObject(position).optString("id");
                ((TextView)view.findViewById(R.id.input_amenities)).setText(val+"");
            });
        });

        view.findViewById(R.id.layout_input_appliance).setOnClickListener(v -> {
            Utils.showListDialog(getActivity(),appliance,"Appliances",(position, val) -> {
                // Same rule as the amenity pick: appliance_id stays null until an appliance is
                // chosen.
                appliance_id = applianceJsonArray.optJSONObject(position).optString("id");
                ((TextView)view.findViewById(R.id.input_appliance)).setText(val+"");
            });
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts are passed on as-is without checks, so an empty field is sent as an
                // empty string.
                String price = ((EditText)view.findViewById(R.id.input_price)).getText().toString();
                String contract = ((EditText)view.findViewById(R.id.input_contract)).getText().toString();
                String size = ((EditText)view.findViewById(R.id.input_size)).getText().toString();
                String houseType = ((EditText)view.findViewById(R.id.input_housetype)).getText().toString();
                String a = ((TextView)view.findViewById(R.id.input_amenities)).getText().toString();
                String b = ((TextView)view.findViewById(R.id.input_appliance)).getText().toString();
                String q = ((EditText)view.findViewById(R.id.amenities_quantity)).getText().toString();
                String qa = ((EditText)view.findViewById(R.id.appliance_quantity)).getText().toString();

                addPropertyData(price, contract, size, houseType,a,b,q,qa);
            }
        });

        return view;
    }

    /**
     * Swaps the target fragment into new_frameLayout and records the transaction on the back
     * stack, so pressing back returns to this form.
     */
    private void changeFragment(Fragment fragment){

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.new_frameLayout, fragment);
        fragmentTransaction.addToBackStack(getClass().getName());
        fragmentTransaction.commit();

    }

    /**
     * Parameters map to request fields by position: sale becomes price, house_type becomes
     * size_type, and amenity_p and appliance_p are the quantities of the dialog picks.
     */
    public void addPropertyData(String sale, String contract, String size, String house_type, String amenities_, String appliance_, String amenity_p, String appliance_p){

        Map<String, String> headers = new HashMap<>();
        String accessToken = JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity());

        headers.put("Authorization", "Bearer "+accessToken);
        String lang = JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity());
        headers.put("Content-Language", lang);

        JSONObject item = new JSONObject();

        JSONObject item2 = new JSONObject();
        JSONArray list = new JSONArray();
        JSONArray appliance = new JSONArray();
        try {
            // When nothing was picked the id is null, and org.json removes a key put with null, so
            // the first entry then carries only its quantity.
            item.put("amenities_id",amenities_id);
            item.put("quantity",amenity_p);

            item2.put("home_appliance_id",appliance_id);
            item2.put("quantity",appliance_p);

            list.put(item);

            // Added rows follow the dialog pick, giving e.g.
            // [{"amenities_id":"3","quantity":"2"},{"amenities_id":7,"quantity":"1"}]. The first
            // id is a string (optString) and the rest are ints (optInt).
            for (JSONObject object : getAmenities(collectAmenities,"amenities_id")) {
                list.put(object);
            }

            appliance.put(item2);

            for (JSONObject object : getAmenities(collectAppliance,"home_appliance_id")) {
                appliance.put(object);
            }

        } catch (JSONException e) {
            // A JSONException stops filling the arrays partway, but the request below is still
            // sent with whatever was built.
            e.printStackTrace();
        }


            // Every value is a string; concatenating with "" turns a null into the text "null",
            // e.g. a missing residence_unit_id is sent as "null". The type is always sent as "1"
            // and the status as "0".
            Map<String, String> data = new HashMap<>();
            data.put("residence_unit_id", ""+residence_unit_id);
            data.put("house_size", ""+size);
            data.put("price", ""+sale);
            data.put("min_contract", ""+contract);
            data.put("size_type", ""+house_type);
            data.put("type", "1");
            data.put("status", "0");
            data.put("amenities", ""+list.toString());
            data.put("appliance", ""+appliance.toString());
            data.put("created_by", ""+JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
            data.put("amenities_other", "");
            data.put("appliance_other", "");


        // Callbacks are split by response shape: a success with an array, a success with an
        // object, a failure with a message, and a failure with an object.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER+"/property-detail", headers, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonArray) {
                // An array response is only shown as a toast, with no navigation.
                Toast.makeText(getContext(),jsonArray.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void completedSuccess(JSONObject jsonObject) {
               try {
                   // An object response counts as saved. Choosing an item in the success dialog
                   // goes back to PropertyFragment, using changeFragment if the shared home
                   // activity throws.
                   Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                       @Override
                       public void getPosition(int pos, String val) {
                           try {
                               HomeCommunity.home.loadFragment(new PropertyFragment());
                           }catch (Exception e){
                               changeFragment(new PropertyFragment());
                           }
                       }
                   });
               }catch (Exception e){
                   e.getStackTrace();
               }
            }

            @Override
            public void completedWithFailed(String s) {
                // The failure message is shown together with the map that was sent.
                Utils.showError(getActivity(), s, data );
            }

            @Override
            public void completedWithFailed(JSONObject jsonObject) {
                Toast.makeText(getActivity(),jsonObject.toString(),Toast.LENGTH_SHORT).show();
            }


        }, true, true);
    }

    /**
     * Builds one object per collected row under the given key. Quantity is read from the row's
     * view at call time, so current edits are sent; an empty collection yields an empty list.
     */
    private List<JSONObject> getAmenities(ArrayList<CollectText> amenities, String key) {
        JSONObject item;
        ArrayList<JSONObject> list = new ArrayList<>();

        for (CollectText a:amenities) {
            item = new JSONObject();
            try {
                item.put(key,a.getItem());
                item.put("quantity",a.getEditText().getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(item);
        }

        return list;
    }
}
