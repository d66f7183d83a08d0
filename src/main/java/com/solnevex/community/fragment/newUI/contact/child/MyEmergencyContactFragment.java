/*
 * Shows emergency phone numbers in five lists, one per contact type. Each list is filled by its
 * own GET request, filtered by the user's stored district. The requests run on their own and
 * asynchronously, so the lists may fill in any order, and a failed request leaves only its own
 * list empty. Tapping a number places a direct call only when the call permission is granted.
 */
package com.solnevex.community.fragment.newUI.contact.child;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.contact.ContactEmergencyAdapter;
import com.solnevex.community.databinding.FragmentMyEmergencyContactBinding;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.request.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEmergencyContactFragment extends Fragment {

    FragmentMyEmergencyContactBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_my_emergency_contact, container, false));
        // Type IDs 1 to 5 pair in order with the hospital, police, foundation, fire station and
        // other lists. Whatever comes back for a type is shown under the list it is paired with
        // here.
        getData("1", mBinding.listHospitalContact);
        getData("2", mBinding.listPoliceContact);
        getData("3", mBinding.listFoundationContact);
        getData("4", mBinding.listFireStationContact);
        getData("5", mBinding.listOtherContact);

        return mBinding.getRoot();
    }

    /**
     * Reads residence.district_id from the stored residence JSON, sends an authenticated GET for
     * that district and type, and binds the response's data array to the given list. If the stored
     * JSON is missing or lacks that path, the exception is printed and no request is sent for this
     * type.
     */
    private void getData(String typeID, RecyclerView list) {
        try {
            final String DISTRICT = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, getActivity())).getJSONObject("residence").getString("district_id");
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            // For example, district 12 and type 3 give
            // /emergency-contacts?district_id=12&type_id=3. The path is relative, and the values
            // are put in without URL encoding.
            String API =  "/emergency-contacts?district_id=" + DISTRICT + "&type_id=" + typeID;
            HTTPUtils.getInstance(getActivity()).setGetResponseListener(API, headers, (response) -> {
                try {
                    JSONArray rs = new JSONObject(response).getJSONArray("data");
                    ContactEmergencyAdapter contactEmergencyAdapter = new ContactEmergencyAdapter(rs);
                    // ACTION_CALL places the call directly rather than opening the dialer, and
                    // needs the CALL_PHONE runtime grant; without it only a toast is shown.
                    contactEmergencyAdapter.setTriggerListener(phoneNo -> {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNo));
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getContext(), "Please enable permission for call", Toast.LENGTH_LONG).show();
                        } else {
                            getContext().startActivity(intent);
                        }
                    });
                    // The layout manager is set only when the response arrives, just before the
                    // adapter, so a list whose request fails never gets one.
                    list.setLayoutManager(new LinearLayoutManager(getContext()));
                    list.setAdapter(contactEmergencyAdapter);
                } catch (JSONException e) {
                    // A response without a data array is only logged, and its list stays empty.
                    e.printStackTrace();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
