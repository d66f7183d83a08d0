/*
 * Fetches the facilities for the stored residence with an authenticated GET and shows each one as
 * a clickable row; tapping a row opens BookFacility for that facility through HomeCommunity.home.
 * Pull-to-refresh runs the same load again, which first removes the old rows. If a failure reply
 * carries http_code 500, the activity is finished and the login screen is opened. clearDeviceID
 * then blanks the stored session values and POSTs this package name and device id to the
 * device-removal endpoint. onCreateView must run first, because it sets the view, inflater,
 * container and ids that the later steps read.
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
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.tools.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFacility extends Fragment {
    /**
     * Root layout; loadFacility and its callbacks find list_items and refresh_swipe through it, so
     * it must be set before any load.
     */
    View view;

    /**
     * Kept so rows can be inflated later inside the asynchronous callback; it is used only for
     * layout params, since attachToRoot is false.
     */
    ViewGroup container;

    LayoutInflater inflater;
    /**
     * Parsed facilities in server order, rebuilt on every load.
     */
    ArrayList<Facility> facilities = new ArrayList<Facility>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view =  inflater.inflate(R.layout.myfacility, container, false);


        this.inflater = inflater;
        this.container = container;
        // Captured now for clearDeviceID; this relies on the static HomeCommunity.home being set.
        packageName = HomeCommunity.home.getPackageName();
        // The device id is sent with the removal request if the session is rejected.
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The first load runs only after every field it reads has been assigned.
        loadFacility();

        SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the whole load; the callbacks turn the spinner off.
                loadFacility();
            }
        });

        return view;
    }

    public void loadFacility()
    {
        // The old list is emptied and then replaced, so any other holder of the old reference sees
        // it empty.
        facilities.clear();
        facilities = new ArrayList<Facility>();
        LinearLayout list_items = view.findViewById(R.id.list_items);
        // Old rows are removed before the request so a refresh does not stack duplicates.
        list_items.removeAllViews();
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
        header.put("Accept", "application/json");
        header.put("Content-Type", "application/x-www-form-urlencoded");


        // request method 0: GET
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, this.getActivity()), header, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                // getInt and getString throw on a missing or mistyped key; rows built before the
                // bad entry stay on screen and the catch below only prints the error.
                try {
                    JSONArray postList = jsonObject.getJSONArray("data");
                    for (int i = 0; i < postList.length(); i++) {

                        final Facility facility = new Facility();

                        // Every field is required; one bad entry stops parsing of the rest.
                        facility.id = postList.getJSONObject(i).getInt("id");
                        facility.name = postList.getJSONObject(i).getString("name");
                        facility.created_at = postList.getJSONObject(i).getString("created_at");
                        facility.updated_at = postList.getJSONObject(i).getString("updated_at");
                        facility.price_per_day = postList.getJSONObject(i).getInt("price_per_day");
                        facility.price_per_hour  = postList.getJSONObject(i).getInt("price_per_hour");




                        // Uses the inflater and container saved in onCreateView, since this runs
                        // after the request returns.
                        View v = inflater.inflate(R.layout.item_facility, container, false);
                        v.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     try {


                                                         // facility is a final local created for each entry,
                                                         // so each row's listener books its own facility.
                                                         HomeCommunity.home.loadFragment(new BookFacility(facility));

                                                     } catch (Throwable e) {
                                                         e.printStackTrace();
                                                     }
                                                 }
                                             });


                        ((TextView) v.findViewById(R.id.txt_title)).setText("" + postList.getJSONObject(i).getString("name"));

                        // Example: hour 200 and day 1500 give "THB 200/hour\nTHB 1500/day"; day
                        // 1500 alone gives "THB 1500/day"; both zero gives the free text.
                        String str = "";
                        if(facility.price_per_hour!=0)
                        {
                            str = "THB "+facility.price_per_hour+"/hour";
                        }
                        if(facility.price_per_day!=0)
                        {
                            // A newline is added only when an hourly line is already present.
                            if(str.equalsIgnoreCase("")) {
                                str += "THB "+facility.price_per_day+"/day";
                            }
                            else{
                                str += "\nTHB "+facility.price_per_day+"/day";
                            }
                        }

                        // Both prices are zero here, so str is still empty and ends up as just the
                        // free label.
                        if(facility.price_per_day==0&&facility.price_per_hour==0)
                        {
                            str += ""+getString(R.string.free);
                        }
                        ((TextView) v.findViewById(R.id.txt_desc)).setText(str);

                        ((LinearLayout) view.findViewById(R.id.list_items)).addView(v);

                        // Added after its row, keeping the list in step with the rows on screen.
                        facilities.add(facility);
                    }


                    // Reached only when every entry parses, so the refresh spinner is stopped here
                    // and also in the failure callbacks.
                    SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
                    mSwipeRefreshLayout.setRefreshing(false);

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // This endpoint's array replies are not handled.
            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            @Override
            public void completedWithFailed(JSONObject jsonError) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                // A structured JSON error gets only a generic toast.
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void completedWithFailed(String error) {
                ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swipe)).setRefreshing(false);
                try {
                    // The error string is expected to be JSON with message and http_code;
                    // otherwise the catch just prints the error.
                    JSONObject obj = new JSONObject(error);
                    Log.wtf("MyFacility",obj.get("message").toString());

                    // http_code is compared as text, so both the number 500 and the string "500"
                    // match.
                    if(obj.get("http_code").toString().equals("500"))
                    {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginCommunity.class));
                        Toast.makeText(getContext(), obj.get("message").toString(), Toast.LENGTH_SHORT).show();
                        try {
                            // Any exception from the session wipe and device removal is only
                            // printed.
                            clearDeviceID();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, false, true);
    }
    /**
     * Both are set in onCreateView and form the body of the device-removal request.
     */
    String packageName;
    String deviceID;


    public void clearDeviceID()
    {
        // Form fields for the removal POST.
        Map<String, String> data = new HashMap<String, String>();

        data.put("package_name", packageName);
        data.put("device_id", deviceID);

        // Stored values are overwritten with empty strings rather than removed.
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

        // The saved PIN is blanked as well.
        SharedPrefUtil.saveString("my_pin",
                "", getContext());

        Map<String, String> header = new HashMap<String, String>();
        // ACCESS_TOKEN is not among the blanked keys, so this request still carries the stored
        // bearer token.
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        // request method 1: POST
        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", header, data, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONObject jsonObject) {
                try {
                    // Success is judged by http_code inside the body; any code but 200 shows
                    // nothing.
                    int http_code = jsonObject.getInt("http_code");

                    if(http_code==200)
                    {
                        Toast.makeText(getContext(),R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void completedSuccess(JSONArray jsonArray) {

            }

            // Removal failures are silently ignored; the user has already been sent to login.
            @Override
            public void completedWithFailed(JSONObject jsonError) {

            }

            @Override
            public void completedWithFailed(String error) {

            }
        }, false, true);
    }
}
