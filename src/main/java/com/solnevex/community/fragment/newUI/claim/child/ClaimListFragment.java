/*
 * Lists maintenance claims of one type, opens a claim's details in a separate activity on tap, and
 * starts a new claim form from the add button. The type id arrives through the fragment arguments,
 * selects the endpoint in getData, and is passed on to the adapter, the detail activity and the
 * form. For type "2" the response's meta flag is stored in isOtherActive, which the add button
 * later hands to the form.
 */
package com.solnevex.community.fragment.newUI.claim.child;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevex.community.R;
import com.solnevex.community.activities.ClaimDetailActivity;
import com.solnevex.community.adapter.newUIAdapter.claim.ClaimAdapter;
import com.solnevex.community.databinding.FragmentClaimListLayoutBinding;
import com.solnevex.community.fragment.FacilityClaimForm;
import com.solnevex.community.fragment.newUI.NoListYetFragment;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.model.claim.Claim;
import com.solnevex.community.request.DeviceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimListFragment extends Fragment {


    FragmentClaimListLayoutBinding mBinding;

    /**
     * Set to "1" or "2" by the claim tabs and restored from the arguments in onCreateView.
     */
    String type_id;
    ArrayList<Claim> arrayList;
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<Claim>>() {
    }.getType();
    ViewGroup v;
    /**
     * Read from the type "2" response. It stays false for type "1" and until a response has been
     * parsed, and it is the value the add button passes to the form.
     */
    boolean isOtherActive = false;

    public ClaimListFragment() {
    }

    /**
     * Keeping the id in the arguments lets the system rebuild the fragment through the empty
     * constructor and still recover the type.
     */
    public ClaimListFragment(String type_id) {
        this.type_id = type_id;
        Bundle args = new Bundle();
        args.putString("type_id", type_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            type_id = getArguments().getString("type_id");
        }
        this.v = container;
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_claim_list_layout, container, false);

        mBinding.imageNoList.setAlpha(127);
        getData();
        return mBinding.getRoot();
    }

    private void getData() {
        HashMap<String, String> authen_header = new HashMap<>();
        authen_header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        authen_header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        authen_header.put("Accept", "application/json");
        authen_header.put("Content-Type", "application/x-www-form-urlencoded");

        String endPoint = "";
        // Type "1" filters by residence. Any other type fetches type 2, by residence for a
        // property manager and otherwise by the stored address id sent as entity_id. For example,
        // a non-manager with address 12 requests /maintenances?entity_id=12&type_id=2.
        if (type_id.equalsIgnoreCase("1")) {
            endPoint = "/maintenances?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&type_id=" + type_id;
        } else if (DeviceInfo.isPropertyManager) {
            endPoint = "/maintenances?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&type_id=2";
        } else {
            endPoint = "/maintenances?entity_id=" + JTools.loadData(DeviceInfo.CONST_ADDRESS_ID, getActivity()) + "&type_id=2";
        }

        // The lambda needs an effectively final copy, because endPoint is reassigned above.
        String finalEndPoint = endPoint;
        HTTPUtils.getInstance(getActivity()).setGetResponseListener(endPoint, authen_header, response -> {
            try {
                JSONObject main = new JSONObject(response);
                Log.e("devtag", "endPoint " + finalEndPoint);
                Log.e("devtag", "GetMainTainace " + main);
                JSONArray dataArray = main.optJSONArray("data");
                if (dataArray.length() == 0) {
                    mBinding.listMenu.setVisibility(View.GONE);
                    mBinding.llNoHistory.setVisibility(View.VISIBLE);
                }

                ClaimAdapter adapter = new ClaimAdapter(dataArray, type_id);
                // The adapter reports a row position, which indexes the same dataArray to fetch
                // that claim's JSON.
                adapter.setClickListener(position -> {
                    try {
                        showDetail(dataArray.getJSONObject(position));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                mBinding.listMenu.setLayoutManager(new LinearLayoutManager(getContext()));
                mBinding.listMenu.setAdapter(adapter);

                // Only type "2" reads meta.is_other_active; optBoolean gives false when the key is
                // absent.
                if (type_id.equalsIgnoreCase("2")) {
                    isOtherActive = main.optJSONObject("meta").optBoolean("is_other_active");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        // Registered outside the response callback, so the form opens with whatever isOtherActive
        // holds at the moment of the tap.
        mBinding.addClaim.setOnClickListener(v -> changeFragment(new FacilityClaimForm(type_id, isOtherActive), R.id.new_frameLayout));

    }

    private void changeFragment(Fragment fragment, int id) {
        boolean addToBackStack = true;
        // A NoListYetFragment replaces the container without a back-stack entry, while every other
        // fragment gets one so Back returns here.
        if (fragment instanceof NoListYetFragment) {
            addToBackStack = false;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction userFragment = fragmentManager.beginTransaction();
        userFragment.replace(id, fragment);
        if (addToBackStack) {
            // Flushes any queued transactions before this one is set up and committed.
            fragmentManager.executePendingTransactions();
            userFragment.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            userFragment.addToBackStack(this.getClass().getName());
        }
        userFragment.commit();
    }

    private void showDetail(JSONObject jsonObject) {
        // The whole claim object travels as a JSON string in the "data" extra, together with the
        // type id and a hide_now flag.
        String message = jsonObject.toString();
        Intent notifDetail = new Intent(getContext(), ClaimDetailActivity.class);
        notifDetail.putExtra("data", message);
        notifDetail.putExtra("type_id", type_id);
        notifDetail.putExtra("hide_now","hide_now");
        getActivity().startActivity(notifDetail);
    }

}
