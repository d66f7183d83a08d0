/*
 * Lists the user's SOS records fetched from the server and offers a way to clear the stored login
 * and unregister this device. onCreateView marks the page as "SOSM", reads the package name and
 * ANDROID_ID for clearDeviceID, publishes the instance through the static sos field, wires the
 * back and details buttons and starts the GET. Its JSON callback fills sosList and only then
 * attaches the adapter. clearDeviceID sends the two ids read in onCreateView, so it needs that
 * method to have run first.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.SosAdapter;
import com.solnevex.community.model.SosM;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class SOSFragment extends Fragment {

    public static SOSFragment sos;
    View view;
    RecyclerView rv;
    private SosAdapter sosAdapter;
    public ArrayList<SosM> sosList = new ArrayList<>();
    String packageName;
    String deviceID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sosm, container, false);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens; the
        // details screen switches to ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        HomeCommunity.currentPageView = "SOSM";

        rv = view.findViewById(R.id.sos_list);

        packageName = HomeCommunity.home.getPackageName();
        // Kept only to name this device in the remove-device request.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        sos = this;

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCommunity.home.loadFragment(new MySCHome());
            }
        });

        view.findViewById(R.id.btn_sos_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null leaves the details screen without any alert data to fill in.
                HomeCommunity.home.loadFragment(new SOSFragmentDetails(null));
            }
        });

        loadSosList();

        return view;
    }

    //Load sos list
    private void loadSosList() {

        Map<String, String> headers = new HashMap<String, String>();
        // Token and language are read from stored preferences each time the list is requested.
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        // Method 0: GET
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/sos-management?user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()), headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonarray) {

            }

            @Override
            public void completedSuccess(JSONObject obj) {

                try {
                    // A response without a "data" array throws here and is only logged. If a later
                    // element fails, earlier ones remain in sosList but no adapter is attached.
                    JSONArray array = obj.getJSONArray("data");
                    Log.e("test", array.toString());
                    for (int i = 0; i < array.length(); i++) {
                        SosM bm = new SosM();
                        // Each SosM carries its raw JSON element without parsing it here.
                        bm.jsonObject = array.getJSONObject(i);

                        Log.e("alex", "sosm " + i);

                        // Appends to whatever sosList already holds.
                        sosList.add(bm);
                    }

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    // The layout manager and adapter are set only after the loop, so the
                    // RecyclerView stays empty until a response parses fully.
                    rv.setLayoutManager(mLayoutManager);
                    sosAdapter = new SosAdapter(getContext(), sosList, rv);
                    rv.setAdapter(sosAdapter);

                } catch (Exception e) {
                    Log.e("SOSFragment", "Failed to load SOS list", e);
                }
            }

            // Failures leave the list empty and show no message.
            @Override
            public void completedWithFailed(JSONObject obj) {

            }

            @Override
            public void completedWithFailed(String result) {

            }
        }, true, true);
    }

    /**
     * Wipes the saved login, linked ids and the "my_pin" preference by writing empty strings, then
     * asks the server to remove this device. params uses the package name and ANDROID_ID read in
     * onCreateView. ACCESS_TOKEN is not among the cleared keys, so the request still carries the
     * bearer token.
     */
    public void clearDeviceID() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", packageName);
        params.put("device_id", deviceID);

        JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());

        JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());

        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());

        JTools.saveData(DeviceInfo.isOwner, "", getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());

        JTools.saveData(DeviceInfo.addTenantID, "", getActivity());

        SharedPrefUtil.saveString("my_pin","",getContext());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // Method 1: POST
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", headers, params, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray jsonarray) {

            }

            @Override
            public void completedSuccess(JSONObject obj) {
                try {
                    int http_code = obj.getInt("http_code");
                    // Success is judged from http_code in the body; another code shows nothing,
                    // and a missing key throws and is only printed.
                    if (http_code == 200) {
                        Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject obj) {

            }

            @Override
            public void completedWithFailed(String result) {

            }
        }, false, true);
    }

}
