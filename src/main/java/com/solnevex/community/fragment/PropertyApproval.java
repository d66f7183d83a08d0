/*
 * Lists pending property registration requests for the stored residence and lets the user approve
 * or reject each one. loadRequestProperty fetches the requests, clears the list container and
 * inflates one row per entry showing the requester's name, unit and street, email and mobile. Each
 * row's approve and reject buttons call updatePropertyApproval with status "1" or "2", which
 * reloads the list on success, and pulling to refresh runs the same load. When either request
 * fails with a body whose http_code is "500", the activity is finished, the login screen is
 * started and clearDeviceID wipes the stored account data and asks the server to remove this
 * device, using the package name and device id captured in onCreateView.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyApproval extends Fragment {

    View view;
    /**
     * Kept from onCreateView so the asynchronous load callback can inflate rows later with the
     * same inflater and parent.
     */
    ViewGroup container;
    LayoutInflater layoutInflater;
    /**
     * Filled in onCreateView and read only by clearDeviceID, so that method relies on onCreateView
     * having run first.
     */
    String deviceID;
    String packageName;
    SwipeRefreshLayout swipeRefreshLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the announcement list layout; the title is replaced below and rows go into its
        // list_items container.
        view = inflater.inflate(R.layout.myannoucement, container, false);
        this.layoutInflater = inflater;
        this.container = container;
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);

        packageName = HomeCommunity.home.getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        ((TextView) view.findViewById(R.id.txt_title)).setText(getString(R.string.property_approval));
        // Only property managers get a back button, which leads to MyPMHome; for everyone else it
        // is hidden.
        if (DeviceInfo.isPropertyManager) {
            HomeCommunity.currentPageView = "communittee";
            view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                public void onClick(View vw) {
                    HomeCommunity.home.loadFragment(new MyPMHome());
                }
            });
        } else {
            view.findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
        // Initial load; the refresh listener below repeats it on a pull gesture.
        loadRequestProperty();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRequestProperty();
            }
        });

        // Hides the host activity's chat button while this screen is built; nothing in this class
        // shows it again.
        HomeCommunity.home.findViewById(R.id.btn_chat).setVisibility(View.GONE);

        return view;
    }

    /**
     * Empties list_items first, so a refresh or a reload after a decision replaces the rows
     * instead of appending duplicates, then requests the residence's registration list with the
     * stored token and language.
     */
    public void loadRequestProperty() {
        ((LinearLayout) view.findViewById(R.id.list_items)).removeAllViews();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER + "/register-property?" + "residence_id" + "=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()),
                headers, null,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(org.json.JSONObject obj_) {
                        try {
                            // Each element needs a user object with name, email and contact_no, a
                            // residence_unit_id object with unit and street, and an id. A missing
                            // key throws, which stops the loop, keeps the rows already added and
                            // skips the spinner reset below.
                            JSONArray jsonArray = obj_.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Final copy of the loop index so the click listeners can look up
                                // this row's id when tapped.
                                final int tempid = i;
                                View inflaterView = layoutInflater.inflate(R.layout.item_annoucement, container, false);

                                JSONObject residence_unit_id = jsonArray.getJSONObject(i).getJSONObject("residence_unit_id");
                                // residence_unit_id holds an object here; its unit and street are
                                // joined as "unit, street" for the row text.
                                String owner = residence_unit_id.getString("unit") + ", " + residence_unit_id.getString("street");
                                ((TextView) inflaterView.findViewById(R.id.txt_desc)).setText(jsonArray.getJSONObject(i).getJSONObject("user").getString("name") + " " + getString(R.string.has_requested) + " " + owner + "\n" +
                                        "Email: " + jsonArray.getJSONObject(tempid).getJSONObject("user").getString("email") + "\n" +
                                        "Mobile: " + jsonArray.getJSONObject(tempid).getJSONObject("user").getString("contact_no"));
                                inflaterView.findViewById(R.id.btn_on).setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View vw) {
                                        try {
                                            // Approve sends status 1 and reject below sends 2;
                                            // errors are swallowed, so a failed tap shows nothing.
                                            updatePropertyApproval(jsonArray.getJSONObject(tempid).getString("id"), "1");
                                        } catch (Throwable t) {
                                            t.getStackTrace();
                                        }
                                    }
                                });
                                inflaterView.findViewById(R.id.btn_off).setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View vw) {
                                        try {
                                            updatePropertyApproval(jsonArray.getJSONObject(tempid).getString("id"), "2");
                                        } catch (Throwable t) {
                                            t.getStackTrace();
                                        }
                                    }
                                });
                                ((LinearLayout) view.findViewById(R.id.list_items)).addView(inflaterView);
                            }
                            // Stops the pull-to-refresh spinner once every row has been added.
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray array) {
                    }

                    @Override
                    public void completedWithFailed(String resp_) {
                        // On a string failure the spinner is stopped first, then the body is
                        // parsed as JSON; its message is logged, and an http_code of "500" sends
                        // the user back to login.
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject response = new JSONObject(resp_);
                            Log.wtf("debugtag", response.get("message").toString());
                            // Order: finish the activity, open LoginCommunity, then clear stored
                            // data; a failure inside clearDeviceID is only logged.
                            if (response.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject resp_) {
                        swipeRefreshLayout.setRefreshing(false);
                        // JSON failure stops the spinner and shows the generic failure toast, with
                        // no logout.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }

    /**
     * Sends the chosen status for one registration id in the request body with the same auth
     * headers; success reloads the whole list so the rows reflect the server's current data.
     */
    public void updatePropertyApproval(String ID, String status) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("status", status + "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 2,
                DeviceInfo.SERVER + "/register-property/" + ID, headers, reqData,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(org.json.JSONObject obj_) {
                        try {
                            loadRequestProperty();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray array) {
                    }

                    // Same "500" handling as the list load, without a spinner to reset.
                    @Override
                    public void completedWithFailed(String resp_) {
                        try {
                            JSONObject response = new JSONObject(resp_);
                            Log.wtf("debugtag", response.get("message").toString());
                            if (response.get("http_code").toString().equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(), LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedWithFailed(JSONObject resp_) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }

    /**
     * Overwrites each stored login, residence and ownership key with an empty string and clears
     * the saved PIN, then posts package_name and device_id to remove-device. The access token is
     * not among the cleared keys, so it is still available for the Authorization header.
     */
    public void clearDeviceID() {
        Map<String, String> dataReq = new HashMap<>();
        dataReq.put("package_name", packageName);
        dataReq.put("device_id", deviceID);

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
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // Only the JSON success callback does anything: the logout toast appears when the body's
        // http_code equals 200, and a missing or non-integer http_code is just logged.
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1,
                DeviceInfo.SERVER + "/devices/remove-device", headers, dataReq,
                new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(org.json.JSONObject obj_) {
                        try {
                            int httpcode = obj_.getInt("http_code");
                            if (httpcode == 200) {
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray array) {

                    }

                    @Override
                    public void completedWithFailed(String resp_) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject resp_) {
                    }
                }, false, true);
    }
}
