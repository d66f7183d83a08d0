/*
 * Lists the current user's bookings for one facility, fetched from the facility-bookings endpoint
 * and added as item_book rows to list_items. onCreateView records the page name, captures the
 * package name and the device ANDROID_ID, and wires the back button. It starts loadBooking only
 * when a facility was passed to the constructor. Each row shows a time range, a date part, a
 * status label and a QR bitmap built from ref_no. A text failure that carries http_code 500
 * finishes the activity, opens the login screen and calls clearDeviceID, which wipes the saved
 * session values and asks the server to remove this device.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookedFacilities extends Fragment {
    /**
     * Set only by the one-argument constructor. When it is null, the layout is returned with no
     * title and no request.
     */
    public Facility facility;
    /**
     * Gets one empty Facility per row that is shown, so its size equals the number of matching
     * bookings displayed.
     */
    ArrayList<Facility> facilities = new ArrayList<>();
    View view;
    /**
     * Kept so the asynchronous response handler can inflate rows against this fragment's
     * container.
     */
    LayoutInflater inflater;
    ViewGroup container;
    String deviceID;
    String packageName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.booked, container, false);
        this.inflater = inflater;
        this.container = container;
        HomeCommunity.currentPageView = "mybooking";
        try {
            // Falls back to the hosting activity when HomeCommunity.home throws, and the value is
            // sent later by clearDeviceID.
            packageName = HomeCommunity.home.getPackageName();
        } catch (Exception e) {
            packageName = getActivity().getPackageName();
            e.printStackTrace();
        }
        // Read now so that clearDeviceID can identify this device to the server.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Resets MyBooking's static tab index to 0 before loading it, and the back
                    // stack is popped if loading throws.
                    MyBooking.tabid = 0;
                    HomeCommunity.home.loadFragment(new MyBooking());
                } catch (Exception e) {
                    getFragmentManager().popBackStack();
                    e.printStackTrace();
                }
            }
        });

        if (facility == null) {
            return view;
        }

        ((TextView) view.findViewById(R.id.txt_title)).setText("" + facility.name);

        loadBooking();

        return view;
    }

    public BookedFacilities() {
    }

    public BookedFacilities(Facility facility) {
        this.facility = facility;
    }


    public void loadBooking() {
        // Only the counting list is reset here. Rows already in list_items stay, so each call
        // appends more rows.
        facilities = new ArrayList<>();

        Map<String, String> header = new HashMap<String, String>();
        // The headers carry the stored access token and language, and the form content type is
        // sent with null params.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        // user_id and residence_id come from saved data and facility_id from the passed facility,
        // all appended as query parameters.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0,
                DeviceInfo.SERVER + "/facility-bookings?" + "user_id=" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()) + "&residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()) + "&facility_id=" + facility.id
                , header, null, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        JSONArray list = null;
                        try {
                            // A response without a data array throws here, and then no rows are
                            // added.
                            list = result.getJSONArray("data");

                            for (int i = 0; i < list.length(); i++) {
                                Facility book = new Facility();
                                // This local view hides the fragment field, which is why the list
                                // container is reached through BookedFacilities.this.view.
                                final View view = inflater.inflate(R.layout.item_book, container, false);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                                String date1 = "";
                                String date2 = "";

                                // Each value is split at its first space. The text after it, from
                                // both values, forms the "start to end" range, and the text before
                                // it in start_at fills txt_name. A start_at with no space makes
                                // substring(0, -1) throw, which ends the loop at the outer catch
                                // and drops the remaining bookings.
                                date1 = list.getJSONObject(i).getString("start_at");
                                date2 = list.getJSONObject(i).getString("end_at");

                                ((TextView) view.findViewById(R.id.txt_date)).setText(date1.substring(date1.indexOf(' ') + 1) + " to " + date2.substring(date2.indexOf(' ') + 1));
                                ((TextView) view.findViewById(R.id.txt_name)).setText("" + date1.substring(0, date1.indexOf(' ')));

                                // Status "1" shows approve in green, "0" pending in yellow and "2"
                                // completed in green. "3" shows no-show and "4" rejected, both in
                                // a fixed color literal. Any other value leaves txt_time as the
                                // layout defines it.
                                if (("" + list.getJSONObject(i).getString("status")).equalsIgnoreCase("1")) {
                                    ((TextView) view.findViewById(R.id.txt_time)).setText(R.string.approve);
                                    ((TextView) view.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.green));
                                }

                                if (("" + list.getJSONObject(i).getString("status")).equalsIgnoreCase("0")) {
                                    ((TextView) view.findViewById(R.id.txt_time)).setText(R.string.pending);
                                    ((TextView) view.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.yellow));
                                }
                                if (("" + list.getJSONObject(i).getString("status")).equalsIgnoreCase("2")) {
                                    ((TextView) view.findViewById(R.id.txt_time)).setText(R.string.completed);
                                    ((TextView) view.findViewById(R.id.txt_time)).setTextColor(getResources().getColor(R.color.green));
                                }
                                if (("" + list.getJSONObject(i).getString("status")).equalsIgnoreCase("3")) {
                                    ((TextView) view.findViewById(R.id.txt_time)).setText(R.string.no_show);
                                    ((TextView) view.findViewById(R.id.txt_time)).setTextColor(0xfff80101);
                                }
                                if (("" + list.getJSONObject(i).getString("status")).equalsIgnoreCase("4")) {
                                    ((TextView) view.findViewById(R.id.txt_time)).setText(R.string.rejected);
                                    ((TextView) view.findViewById(R.id.txt_time)).setTextColor(0xfff80101);
                                }

                                ((ImageView) view.findViewById(R.id.img_qrcode)).setImageBitmap(Utils.encodeAsBitmap(getActivity(), "" + list.getJSONObject(i).getString("ref_no"), 72));

                                // The server list is filtered again by facility id, and rows for
                                // other facilities are built but never attached.
                                if (list.getJSONObject(i).getInt("facility_id") == facility.id) {
                                    ((LinearLayout) BookedFacilities.this.view.findViewById(R.id.list_items)).addView(view);
                                    facilities.add(book);
                                }
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void completedSuccess(JSONArray results) {

                    }

                    @Override
                    public void completedWithFailed(String result) {
                        try {
                            JSONObject data = new JSONObject(result);
                            // The failure body is read as JSON with message and http_code. A body
                            // that is not JSON, or that lacks these keys, only prints the
                            // exception.
                            Log.wtf("tracelog", data.get("message").toString());
                            // http_code is compared as text, so only exactly "500" takes this
                            // logout path. The activity is finished before the login screen is
                            // started, and clearDeviceID runs after that.
                            if (data.get("http_code").toString().equals("500")) {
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
                    public void completedWithFailed(JSONObject result) {
                        // A failure that arrives as JSON only shows the generic failure message.
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                }, true, true);
    }

    /**
     * Writes an empty string over each saved session key and clears the stored PIN. It then posts
     * package_name and device_id to the remove-device endpoint.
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
        SharedPrefUtil.saveString("my_pin", "", getContext());

        Map<String, String> header = new HashMap<String, String>();
        // ACCESS_TOKEN is not among the keys cleared above, so this request still carries the
        // saved bearer token.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device"
                , header, params, new JRequest.CompletedDataProcess() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        try {
                            // Only an http_code of 200 shows the success message. Other codes and
                            // both failure callbacks do nothing.
                            if (result.getInt("http_code") == 200) {
                                Toast.makeText(getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void completedSuccess(JSONArray result) {

                    }

                    @Override
                    public void completedWithFailed(String result) {
                    }

                    @Override
                    public void completedWithFailed(JSONObject result) {
                    }
                }, false, true);
    }
}
